package com.zenvaria.c.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sunshine.turbo.R;

/**
 * A FrameLayout that clips its children to a rounded rectangle inset by the padding.
 */
public class RoundCornerLayout extends FrameLayout {

    private RectF cornerRect;
    private Path cornerPath;
    private float cornerRadius;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The path objects exist once a radius is positive. The resize and draw paths rely on that.
     */
    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
        setRoundCorner(ta.getFloat(R.styleable.RoundCornerFrameLayout_corner_radius, 0));
        ta.recycle();
    }

    /**
     * The radius is given in dp and stored in px. For example, 8 at density 2.0 becomes 16 px.
     * The first positive radius makes the path objects and shapes them to the current size.
     */
    public void setRoundCorner(float radius) {
        cornerRadius = radius * getResources().getDisplayMetrics().density;
        if (cornerRadius > 0 && cornerPath == null) {
            // Without this a ViewGroup can skip draw(), and the clip would never be applied.
            setWillNotDraw(false);
            cornerRect = new RectF();
            cornerPath = new Path();
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    /**
     * The clip shape is rebuilt on every size change so that it tracks the new bounds and padding.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cornerRadius > 0) {
            cornerRect.left = getPaddingLeft();
            cornerRect.top = getPaddingTop();
            cornerRect.right = w - getPaddingRight();
            cornerRect.bottom = h - getPaddingBottom();
            cornerPath.reset();
            cornerPath.addRoundRect(cornerRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    /**
     * The canvas is saved and restored around the clip so that it does not leak into later drawing
     * by the parent.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius > 0) {
            canvas.save();
            canvas.clipRect(cornerRect);
            canvas.clipPath(cornerPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
