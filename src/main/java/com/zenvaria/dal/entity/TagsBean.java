/*
 * Plain value type with an int id and a title and no setters, filled from JSON by field name;
 * implementing Serializable lets it be written with Java serialization.
 */
package com.zenvaria.dal.entity;

import java.io.Serializable;

/**
 * A tag on a video: ids starting with 1 are levels, with 2 languages, and 4 marks something new
 * (see ListMovieInfoEntity).
 */
public class TagsBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "TagsBean{id=" + id + ", title='" + title + "'}";
    }
}
