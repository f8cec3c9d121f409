package com.zenvaria.player.type;

/**
 * 视频长宽比
 */
public enum AspectRatio {
    /**
     * 16:9
     */
    T16_9,
    /**
     * 4:3
     */
    T4_3,
    /**
     * STRETCH
     */
    STRETCH,
    /**
     * CENTER
     */
    CENTER,
    /**
     * CENTER_CROP
     */
    CENTER_CROP,
    /**
     * UNKNOWN TYPE
     */
    UNKNOWN_TYPE;
}
