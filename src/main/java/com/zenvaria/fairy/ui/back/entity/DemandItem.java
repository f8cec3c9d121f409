/*
 * Wraps one ReviewDemand from the list response, fixed at construction, and carries a begin time
 * and title set afterwards; time is 0 and title null until their setters run.
 */
package com.zenvaria.fairy.ui.back.entity;

import com.zenvaria.api.response.ReviewDemandListResponse;

/**
 * One row of the catch-up list: a programme, its begin time and the title shown for it. The
 * placeholder of an empty day has no programme, so it has no play info either.
 */
public class DemandItem {

    private final ReviewDemandListResponse.ReviewDemand demand;
    private long time;
    private String title;

    public DemandItem(ReviewDemandListResponse.ReviewDemand demand) {
        this.demand = demand;
    }

    public ReviewDemandListResponse.ReviewDemand getDemand() {
        return demand;
    }

    /**
     * What plays the programme: its url, demand id and source id; null for the placeholder.
     */
    public ReviewDemandListResponse.ReviewDemand getPlayInfo() {
        // Returns the same object as getDemand, so a null here marks the placeholder.
        return demand;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
