/*
 * TextureView implementation of RenderView that relays SurfaceTexture events to a
 * RenderSurfaceListener, sizes itself from that listener and can copy the current frame into a
 * Bitmap. As with the SurfaceView variant, the listener must be set before measuring, because
 * onMeasure calls it directly.
 */
package com.zenvaria.c.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * TextureView-backed render view. The SurfaceTexture is wrapped in one Surface when it becomes
 * available, and every later callback passes that same Surface.
 */
public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener, RenderView {

    private RenderSurfaceListener listener;
    /**
     * Stays null until the texture first becomes available.
     */
    private Surface textureSurface;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachTo(ViewGroup container) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        container.addView(this, 0, lp);
    }

    @Override
    public void detachFrom(ViewGroup container) {
        container.removeView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = listener.getRenderViewSize();
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void setSurfaceListener(RenderSurfaceListener listener) {
        // The view registers itself as the texture listener; events that arrive while the listener
        // field is null are skipped.
        setSurfaceTextureListener(this);
        this.listener = listener;
    }

    @Override
    public void clearSurfaceListener() {
        listener = null;
        setSurfaceTextureListener(null);
    }

    @Override
    public Bitmap captureBitmap() {
        // A zero width or height, as before layout, gives null, since Bitmap.createBitmap rejects
        // zero dimensions.
        if (getWidth() > 0 && getHeight() > 0) {
            // RGB_565 uses two bytes per pixel, so a 1920x1080 frame needs 1920 × 1080 × 2 =
            // 4,147,200 bytes, half of what ARGB_8888 would take.
            return getBitmap(Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565));
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        textureSurface = new Surface(surface);
        if (listener != null) {
            listener.onSurfaceCreated(textureSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (listener != null) {
            listener.onSurfaceChanged(textureSurface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (listener != null) {
            // The listener's answer tells TextureView whether it may release the SurfaceTexture
            // itself after this call.
            return listener.onSurfaceDestroyed(textureSurface);
        }
        // With no listener, false means TextureView does not release the SurfaceTexture on its
        // own.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (listener != null) {
            listener.onSurfaceUpdated(textureSurface);
        }
    }
}
