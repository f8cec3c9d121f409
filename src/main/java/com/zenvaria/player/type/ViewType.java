package com.zenvaria.player.type;

/**
 * 视图类型
 */
public enum ViewType {
    /**
     * 未知视图类型
     */
    UNKNOWN_VIEW,
    /**
     * SURFACE 类型
     */
    SURFACE_VIEW,
    /**
     * TEXTURE 类型
     */
    TEXTURE_VIEW;
}
