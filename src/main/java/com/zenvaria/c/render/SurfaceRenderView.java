/*
 * SurfaceView implementation of RenderView that relays SurfaceHolder callbacks to a
 * RenderSurfaceListener and takes its measured size from that listener. setSurfaceListener must
 * come before the first measure pass, because onMeasure calls the listener directly.
 */
package com.zenvaria.c.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, RenderView {

    private RenderSurfaceListener listener;

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachTo(ViewGroup container) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Index 0 makes this the first child drawn, so children already in the container stay on
        // top of the video.
        container.addView(this, 0, lp);
    }

    @Override
    public void detachFrom(ViewGroup container) {
        container.removeView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored; the listener's size is taken as is.
        int[] size = listener.getRenderViewSize();
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void setSurfaceListener(RenderSurfaceListener listener) {
        // The callback is registered before the listener is stored, but any event in between is
        // dropped by the null checks below.
        getHolder().addCallback(this);
        this.listener = listener;
    }

    @Override
    public void clearSurfaceListener() {
        // The listener is cleared before the callback is removed, so a late event is ignored
        // rather than forwarded.
        listener = null;
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null)
            listener.onSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null)
            listener.onSurfaceChanged(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener's boolean result is dropped because SurfaceHolder.Callback returns void.
        if (listener != null)
            listener.onSurfaceDestroyed(holder.getSurface());
    }

    @Override
    public Bitmap captureBitmap() {
        return null;
    }
}
