/*
 * A plain value with an id and three names. It is filled either through the empty constructor and
 * the setters or all at once through the four-argument constructor, and getLocalizedName passes
 * the three names on to LanguageCode.pickName.
 */
package com.zenvaria.model;

import com.zenvaria.common.locale.LanguageCode;

/**
 * A channel, type, area or year entry with its name in three languages.
 */
public class MovieType {

    private int id;
    private String cnName;
    private String twName;
    private String enName;

    public MovieType() {
    }

    /**
     * The arguments are ordered id, simplified, traditional, English, while pickName takes
     * simplified, English, traditional; the order must be kept when calling either one.
     */
    public MovieType(int id, String cnName, String twName, String enName) {
        this.id = id;
        this.cnName = cnName;
        this.twName = twName;
        this.enName = enName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setTwName(String twName) {
        this.twName = twName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    /**
     * The same rule as ListMovieInfoEntity.getTitle: Chinese, English, otherwise traditional
     * Chinese.
     */
    public String getLocalizedName() {
        return LanguageCode.pickName(cnName, enName, twName);
    }

    @Override
    public String toString() {
        // Prints all four fields, the names in constructor order.
        return "MovieType{id=" + id + ", cnName='" + cnName + "', twName='" + twName + "', enName='" + enName + "'}";
    }
}
