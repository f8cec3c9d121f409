/*
 * A SeekBar that adds the GonProperties size, padding and margin accessors by forwarding each one
 * to a GonDelegate wrapped around this view. Both shorter constructors chain into the
 * three-argument one, which runs SeekBar's own setup, then creates the delegate and passes it the
 * context and attributes. Setting layout params first shows them to the delegate, then lets
 * SeekBar install them. No Gon value is stored on the view itself; every getter returns what the
 * delegate reports.
 */
package com.zenvaria.support.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zenvaria.support.gonzalez.api.GonProperties;
import com.zenvaria.support.gonzalez.helper.GonDelegate;

public class GonSeekBar extends SeekBar implements GonProperties {
    /**
     * Assigned once, in the three-argument constructor, after the SeekBar superclass constructor
     * has returned; it is null until then.
     */
    private GonDelegate helper;

    /**
     * Null attributes flow through both chained constructors, so initAttrs receives null as well.
     */
    public GonSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Chains into the three-argument constructor so that delegate setup happens in exactly one
     * place.
     */
    public GonSeekBar(Context context, AttributeSet attrs) {
        // The theme's seek bar style, as SeekBar's own two-argument constructor uses.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * Order matters: super must complete, then initHelper creates the delegate, and only then can
     * initAttrs be called on it.
     */
    public GonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
        helper.initAttrs(context, attrs);
    }

    private void initHelper() {
        // Binds the delegate to this view; no other code assigns the field.
        helper = new GonDelegate(this);
    }

    /**
     * Forwards the params to the delegate before super.setLayoutParams stores them and requests
     * layout.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        helper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * Width and height travel together in one delegate call rather than through the separate width
     * and height setters.
     */
    @Override
    public void setGonSize(int width, int height) {
        helper.setGonSize(width, height);
    }

    /**
     * The single padding value is forwarded as is; the delegate decides how it spreads across the
     * four sides.
     */
    @Override
    public void setGonPadding(int padding) {
        helper.setGonPadding(padding);
    }

    @Override
    public void setGonPadding(int left, int top, int right, int bottom) {
        helper.setGonPadding(left, top, right, bottom);
    }

    @Override
    public void setGonMargin(int margin) {
        helper.setGonMargin(margin);
    }

    @Override
    public int getGonPaddingTop() {
        return helper.getGonPaddingTop();
    }

    @Override
    public void setGonPaddingTop(int paddingTop) {
        helper.setGonPaddingTop(paddingTop);
    }

    @Override
    public int getGonMarginBottom() {
        return helper.getGonMarginBottom();
    }

    @Override
    public void setGonMarginBottom(int marginBottom) {
        helper.setGonMarginBottom(marginBottom);
    }

    @Override
    public int getGonWidth() {
        return helper.getGonWidth();
    }

    @Override
    public void setGonWidth(int width) {
        helper.setGonWidth(width);
    }

    @Override
    public int getGonHeight() {
        return helper.getGonHeight();
    }

    @Override
    public void setGonHeight(int height) {
        helper.setGonHeight(height);
    }

    @Override
    public int getGonPaddingLeft() {
        return helper.getGonPaddingLeft();
    }

    @Override
    public void setGonPaddingLeft(int paddingLeft) {
        helper.setGonPaddingLeft(paddingLeft);
    }

    @Override
    public int getGonPaddingRight() {
        return helper.getGonPaddingRight();
    }

    @Override
    public void setGonPaddingRight(int paddingRight) {
        helper.setGonPaddingRight(paddingRight);
    }

    @Override
    public int getGonPaddingBottom() {
        return helper.getGonPaddingBottom();
    }

    @Override
    public void setGonPaddingBottom(int paddingBottom) {
        helper.setGonPaddingBottom(paddingBottom);
    }

    @Override
    public int getGonMarginLeft() {
        return helper.getGonMarginLeft();
    }

    @Override
    public void setGonMarginLeft(int marginLeft) {
        helper.setGonMarginLeft(marginLeft);
    }

    @Override
    public int getGonMarginTop() {
        return helper.getGonMarginTop();
    }

    @Override
    public void setGonMarginTop(int marginTop) {
        helper.setGonMarginTop(marginTop);
    }

    @Override
    public int getGonMarginRight() {
        return helper.getGonMarginRight();
    }

    @Override
    public void setGonMarginRight(int marginRight) {
        helper.setGonMarginRight(marginRight);
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        helper.setGonMargin(left, top, right, bottom);
    }
}
