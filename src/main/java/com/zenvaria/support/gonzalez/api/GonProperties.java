/*
 * Declares a getter and setter for width, height, and each of the four paddings and margins. It
 * adds shorthand setters that set both sizes at once, or all four sides at once.
 */
package com.zenvaria.support.gonzalez.api;

/**
 * Size, padding and margin of a view in design units (a 1920x1080 screen); the view scales
 * them to the real screen through ScaleHelper.
 */
public interface GonProperties {
    /**
     * In GonDelegate the getters return the stored design-unit value, not pixels, and
     * Integer.MIN_VALUE for a value never set.
     */
    int getGonWidth();

    void setGonWidth(int width);

    int getGonHeight();

    void setGonHeight(int height);

    int getGonPaddingLeft();

    void setGonPaddingLeft(int paddingLeft);

    int getGonPaddingTop();

    void setGonPaddingTop(int paddingTop);

    int getGonPaddingRight();

    void setGonPaddingRight(int paddingRight);

    int getGonPaddingBottom();

    void setGonPaddingBottom(int paddingBottom);

    int getGonMarginLeft();

    void setGonMarginLeft(int marginLeft);

    int getGonMarginTop();

    void setGonMarginTop(int marginTop);

    int getGonMarginRight();

    void setGonMarginRight(int marginRight);

    int getGonMarginBottom();

    void setGonMarginBottom(int marginBottom);

    void setGonSize(int width, int height);

    /**
     * GonDelegate gives the one value to all four sides, and setGonMargin(int) works the same way.
     */
    void setGonPadding(int padding);

    void setGonPadding(int left, int top, int right, int bottom);

    void setGonMargin(int margin);

    void setGonMargin(int left, int top, int right, int bottom);
}
