/*
 * A source record linking one playable URL and its episode name to the video whose id is held in
 * demandId.
 */
package com.zenvaria.model;

/**
 * One playable source of a video: an episode with its URL.
 */
public class SourceEntity {

    private int id;
    private int demandId;
    private String sourceUrl;
    private String selectionName;

    public int getId() {
        return id;
    }

    public int getDemandId() {
        return demandId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSelectionName() {
        return selectionName;
    }

    @Override
    public String toString() {
        return "SourceEntity{id=" + id + ", demandId=" + demandId + ", sourceUrl='" + sourceUrl
                + "', selectionName='" + selectionName + "'}";
    }
}
