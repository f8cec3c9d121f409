/*
 * Callback contract a render view uses to report surface lifecycle events and to ask for its
 * measured size as a {width, height} array.
 */
package com.zenvaria.c.render;

import android.view.Surface;

public interface RenderSurfaceListener {

    void onSurfaceCreated(Surface surface);

    void onSurfaceChanged(Surface surface, int width, int height);

    void onSurfaceUpdated(Surface surface);

    boolean onSurfaceDestroyed(Surface surface);

    int[] getRenderViewSize();
}
