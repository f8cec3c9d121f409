/*
 * A preview record for one live channel: the id of the channel it belongs to, a numeric preview
 * type that is not interpreted here, and the URL to load.
 */
package com.zenvaria.model;

/**
 * A preview of a live channel.
 */
public class PreviewEntity {

    private int liveId;
    private int previewType;
    private String previewUrl;

    public int getLiveId() {
        return liveId;
    }

    public int getPreviewType() {
        return previewType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String toString() {
        return "PreviewEntity{liveId=" + liveId + ", previewType=" + previewType + ", previewUrl='" + previewUrl + "'}";
    }
}
