/*
 * A holder for one channel's filter choices. The shown code has no setters and only reads these
 * fields, and each getter returns its field as stored, which may be null.
 */
package com.zenvaria.model;

import java.util.List;

/**
 * The filter criteria of one channel: its types, areas and years.
 */
public class FilterOptions {

    private MovieType channel;
    private List<MovieType> typeList;
    private List<MovieType> areaList;
    private List<Integer> yearList;

    public MovieType getChannel() {
        return channel;
    }

    public List<MovieType> getTypeList() {
        return typeList;
    }

    public List<MovieType> getAreaList() {
        return areaList;
    }

    public List<Integer> getYearList() {
        return yearList;
    }
}
