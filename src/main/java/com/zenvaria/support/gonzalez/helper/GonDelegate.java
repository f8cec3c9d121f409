/*
 * Stores a view's Gon values in design units and writes them, scaled by ScaleHelper, onto the real
 * view. Padding goes straight onto the view through setPadding, in initAttrs and in every padding
 * setter. Size and margins go into layout params: applyLayoutParams is called from the owning
 * view's setLayoutParams, and the size and margin setters also write into params the view already
 * holds. Each field stays UNSET unless a layout attribute or a setter gives it a value, and an
 * UNSET field never overwrites what the view or its params already hold.
 */
package com.zenvaria.support.gonzalez.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sunshine.turbo.R;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.api.GonProperties;

/**
 * Holds a view's Gon values in design units and puts them, scaled, on the view: padding at once,
 * size and margins on its layout params. A value never set leaves the view's own value alone.
 */
public class GonDelegate implements GonProperties {
    /**
     * Marks a value as not given. A getter returns this value for such a field, and passing it to
     * a setter counts as not given.
     */
    private static final int UNSET = Integer.MIN_VALUE;

    /**
     * The view whose padding and layout params this delegate writes to.
     */
    private final View view;

    private int width = UNSET;
    private int height = UNSET;
    private int paddingLeft = UNSET;
    private int paddingTop = UNSET;
    private int paddingRight = UNSET;
    private int paddingBottom = UNSET;
    private int marginLeft = UNSET;
    private int marginTop = UNSET;
    private int marginRight = UNSET;
    private int marginBottom = UNSET;

    public GonDelegate(View view) {
        this.view = view;
    }

    /**
     * Reads the gon_* attributes of the layout.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        // Reads from the gon_* attribute set and must be recycled after the reads below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GonProperties);
        width = a.getInt(R.styleable.GonProperties_gon_width, UNSET);
        height = a.getInt(R.styleable.GonProperties_gon_height, UNSET);
        // The shorthand becomes the fallback for each side. Example: gon_padding=20 and
        // gon_paddingTop=40 give top 40 and the other three sides 20. With neither attribute set,
        // a side stays UNSET.
        int padding = a.getInt(R.styleable.GonProperties_gon_padding, UNSET);
        paddingLeft = a.getInt(R.styleable.GonProperties_gon_paddingLeft, padding);
        paddingTop = a.getInt(R.styleable.GonProperties_gon_paddingTop, padding);
        paddingRight = a.getInt(R.styleable.GonProperties_gon_paddingRight, padding);
        paddingBottom = a.getInt(R.styleable.GonProperties_gon_paddingBottom, padding);
        // Margins follow the same fallback from gon_margin to each side.
        int margin = a.getInt(R.styleable.GonProperties_gon_margin, UNSET);
        marginLeft = a.getInt(R.styleable.GonProperties_gon_marginLeft, margin);
        marginTop = a.getInt(R.styleable.GonProperties_gon_marginTop, margin);
        marginRight = a.getInt(R.styleable.GonProperties_gon_marginRight, margin);
        marginBottom = a.getInt(R.styleable.GonProperties_gon_marginBottom, margin);
        a.recycle();
        // Padding needs no layout params, so it is applied now. Size and margins wait for
        // setLayoutParams, because the view constructor runs before it has params.
        applyPadding();
    }

    /**
     * Writes the scaled size and margins into params; the view calls it before storing them.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        // Example: width 960 at factor 0.667 gives 640 pixels. Only fields that have a value
        // overwrite params.
        if (width != UNSET) params.width = scale(width);
        if (height != UNSET) params.height = scale(height);
        // Margins exist only on MarginLayoutParams. With plain LayoutParams the margin values are
        // kept but never written.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft != UNSET) margins.leftMargin = scale(marginLeft);
            if (marginTop != UNSET) margins.topMargin = scale(marginTop);
            if (marginRight != UNSET) margins.rightMargin = scale(marginRight);
            if (marginBottom != UNSET) margins.bottomMargin = scale(marginBottom);
        }
    }

    private int scale(int size) {
        return ScaleHelper.getInstance().scale(size);
    }

    private void applyPadding() {
        // A side left UNSET keeps the view's current padding, for example one set by
        // android:padding, so sides can be mixed.
        view.setPadding(paddingLeft == UNSET ? view.getPaddingLeft() : scale(paddingLeft),
                paddingTop == UNSET ? view.getPaddingTop() : scale(paddingTop),
                paddingRight == UNSET ? view.getPaddingRight() : scale(paddingRight),
                paddingBottom == UNSET ? view.getPaddingBottom() : scale(paddingBottom));
    }

    /**
     * A size or margin set from code reaches params the view already has; otherwise it waits
     * for the params the parent gives.
     */
    private void updateLayoutParams() {
        // Before the view has params, the value is only stored. It takes effect when
        // setLayoutParams later runs applyLayoutParams.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // The params object is changed in place rather than passed to setLayoutParams again,
            // so requestLayout is needed to make the parent measure with the new values.
            applyLayoutParams(params);
            view.requestLayout();
        }
    }

    @Override
    public int getGonWidth() {
        return width;
    }

    @Override
    public void setGonWidth(int width) {
        // Setting UNSET here does not restore the original size; the params keep their last pixel
        // value.
        this.width = width;
        updateLayoutParams();
    }

    @Override
    public int getGonHeight() {
        return height;
    }

    @Override
    public void setGonHeight(int height) {
        this.height = height;
        updateLayoutParams();
    }

    @Override
    public int getGonPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public void setGonPaddingLeft(int paddingLeft) {
        // Padding setters apply at once whether or not the view has params.
        this.paddingLeft = paddingLeft;
        applyPadding();
    }

    @Override
    public int getGonPaddingTop() {
        return paddingTop;
    }

    @Override
    public void setGonPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        applyPadding();
    }

    @Override
    public int getGonPaddingRight() {
        return paddingRight;
    }

    @Override
    public void setGonPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        applyPadding();
    }

    @Override
    public int getGonPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public void setGonPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        applyPadding();
    }

    @Override
    public int getGonMarginLeft() {
        return marginLeft;
    }

    @Override
    public void setGonMarginLeft(int marginLeft) {
        // The margin setters share updateLayoutParams with the size setters, so they take effect
        // at once only when the view already has params.
        this.marginLeft = marginLeft;
        updateLayoutParams();
    }

    @Override
    public int getGonMarginTop() {
        return marginTop;
    }

    @Override
    public void setGonMarginTop(int marginTop) {
        this.marginTop = marginTop;
        updateLayoutParams();
    }

    @Override
    public int getGonMarginRight() {
        return marginRight;
    }

    @Override
    public void setGonMarginRight(int marginRight) {
        this.marginRight = marginRight;
        updateLayoutParams();
    }

    @Override
    public int getGonMarginBottom() {
        return marginBottom;
    }

    @Override
    public void setGonMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        updateLayoutParams();
    }

    @Override
    public void setGonSize(int width, int height) {
        // Stores both values before a single update, so the parent gets one layout request instead
        // of two.
        this.width = width;
        this.height = height;
        updateLayoutParams();
    }

    @Override
    public void setGonPadding(int padding) {
        // One value goes to all four sides, and the work is done once in the four-value form.
        setGonPadding(padding, padding, padding, padding);
    }

    @Override
    public void setGonPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // All four sides are written in one setPadding call.
        applyPadding();
    }

    @Override
    public void setGonMargin(int margin) {
        // One value goes to all four margins through the four-value form.
        setGonMargin(margin, margin, margin, margin);
    }

    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // All four margins are written in one params update.
        updateLayoutParams();
    }
}
