/*
 * Common interface for surface-backed video views: adding to and removing from a container, layout
 * access, surface listener wiring and frame capture.
 */
package com.zenvaria.c.render;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface RenderView {

    void attachTo(ViewGroup container);

    void detachFrom(ViewGroup container);

    ViewGroup.LayoutParams getLayoutParams();

    void requestLayout();

    void setSurfaceListener(RenderSurfaceListener listener);

    void clearSurfaceListener();

    Bitmap captureBitmap();
}
