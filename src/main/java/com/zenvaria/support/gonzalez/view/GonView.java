package com.zenvaria.support.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaria.support.gonzalez.api.GonProperties;
import com.zenvaria.support.gonzalez.helper.GonDelegate;

/**
 * A plain view sized in design units.
 */
public class GonView extends View implements GonProperties {
    private GonDelegate helper;

    public GonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new GonDelegate(this);
        helper.initAttrs(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper scales the Gon size and margins into params before super stores them.
        helper.applyLayoutParams(params);
        super.setLayoutParams(params);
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
    public void setGonSize(int width, int height) {
        helper.setGonSize(width, height);
    }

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
    public void setGonMargin(int left, int top, int right, int bottom) {
        helper.setGonMargin(left, top, right, bottom);
    }
}
