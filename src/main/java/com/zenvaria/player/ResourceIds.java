package com.zenvaria.player;

import com.sunshine.turbo.R;

/**
 * The player's styleable ids, taken from the app's resources.
 */
public final class ResourceIds {

    public static final class styleable {
        public static final int[] HqVideoView = R.styleable.HqVideoView;
        public static final int HqVideoView_halfscreen_layout_id = R.styleable.HqVideoView_halfscreen_layout_id;
        public static final int HqVideoView_fullscreen_layout_id = R.styleable.HqVideoView_fullscreen_layout_id;
        public static final int HqVideoView_isFullscreen = R.styleable.HqVideoView_isFullscreen;
    }
}
