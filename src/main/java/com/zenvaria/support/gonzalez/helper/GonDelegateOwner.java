/*
 * Gives any view a full set of Gon properties by forwarding each one to the GonDelegate the view
 * returns. The view supplies only getGonDelegate and routes its own setLayoutParams through the
 * delegate's applyLayoutParams. Every rule about units, unset values and when a change takes
 * effect is therefore GonDelegate's.
 */
package com.zenvaria.support.gonzalez.helper;

import com.zenvaria.support.gonzalez.api.GonProperties;

/**
 * A Gon view that keeps its Gon values in a GonDelegate: every Gon accessor forwards to it.
 */
public interface GonDelegateOwner extends GonProperties {
    /**
     * Each default method calls this afresh, so it must return the same delegate every time. The
     * views shown create it in their constructor and never replace it.
     */
    GonDelegate getGonDelegate();

    @Override
    default int getGonWidth() {
        // Returns design units as stored, or Integer.MIN_VALUE when no width was given.
        return getGonDelegate().getGonWidth();
    }

    @Override
    default void setGonWidth(int width) {
        // Reaches the layout at once only when the view already has params; otherwise it waits for
        // setLayoutParams.
        getGonDelegate().setGonWidth(width);
    }

    @Override
    default int getGonHeight() {
        return getGonDelegate().getGonHeight();
    }

    @Override
    default void setGonHeight(int height) {
        getGonDelegate().setGonHeight(height);
    }

    @Override
    default int getGonPaddingLeft() {
        // Like every padding getter here, returns the unscaled design value.
        return getGonDelegate().getGonPaddingLeft();
    }

    @Override
    default void setGonPaddingLeft(int paddingLeft) {
        // Padding setters take effect on the view at once, with or without params.
        getGonDelegate().setGonPaddingLeft(paddingLeft);
    }

    @Override
    default int getGonPaddingTop() {
        return getGonDelegate().getGonPaddingTop();
    }

    @Override
    default void setGonPaddingTop(int paddingTop) {
        getGonDelegate().setGonPaddingTop(paddingTop);
    }

    @Override
    default int getGonPaddingRight() {
        return getGonDelegate().getGonPaddingRight();
    }

    @Override
    default void setGonPaddingRight(int paddingRight) {
        getGonDelegate().setGonPaddingRight(paddingRight);
    }

    @Override
    default int getGonPaddingBottom() {
        return getGonDelegate().getGonPaddingBottom();
    }

    @Override
    default void setGonPaddingBottom(int paddingBottom) {
        getGonDelegate().setGonPaddingBottom(paddingBottom);
    }

    @Override
    default int getGonMarginLeft() {
        return getGonDelegate().getGonMarginLeft();
    }

    @Override
    default void setGonMarginLeft(int marginLeft) {
        // Margins have an effect only when the view's params are MarginLayoutParams.
        getGonDelegate().setGonMarginLeft(marginLeft);
    }

    @Override
    default int getGonMarginTop() {
        return getGonDelegate().getGonMarginTop();
    }

    @Override
    default void setGonMarginTop(int marginTop) {
        getGonDelegate().setGonMarginTop(marginTop);
    }

    @Override
    default int getGonMarginRight() {
        return getGonDelegate().getGonMarginRight();
    }

    @Override
    default void setGonMarginRight(int marginRight) {
        getGonDelegate().setGonMarginRight(marginRight);
    }

    @Override
    default int getGonMarginBottom() {
        return getGonDelegate().getGonMarginBottom();
    }

    @Override
    default void setGonMarginBottom(int marginBottom) {
        getGonDelegate().setGonMarginBottom(marginBottom);
    }

    @Override
    default void setGonSize(int width, int height) {
        // Sets both sizes with a single layout request.
        getGonDelegate().setGonSize(width, height);
    }

    @Override
    default void setGonPadding(int padding) {
        // Sets all four sides to the same value.
        getGonDelegate().setGonPadding(padding);
    }

    @Override
    default void setGonPadding(int left, int top, int right, int bottom) {
        getGonDelegate().setGonPadding(left, top, right, bottom);
    }

    @Override
    default void setGonMargin(int margin) {
        // Sets all four margins to the same value.
        getGonDelegate().setGonMargin(margin);
    }

    @Override
    default void setGonMargin(int left, int top, int right, int bottom) {
        // Sets all four margins in one update, with no layout request until every side is stored.
        getGonDelegate().setGonMargin(left, top, right, bottom);
    }
}
