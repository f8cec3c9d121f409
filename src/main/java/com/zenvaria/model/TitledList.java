/*
 * Pairs a row title with its MovieType entries. Both are fixed at construction because there are
 * no setters, and getList returns the list that was passed in, not a copy.
 */
package com.zenvaria.model;

import java.util.List;

/**
 * A filter row: its title and its entries.
 */
public class TitledList {

    private List<MovieType> list;
    private String title;

    public TitledList(List<MovieType> list, String title) {
        this.list = list;
        this.title = title;
    }

    public List<MovieType> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "TitledList{title='" + title + "', list=" + list + '}';
    }
}
