/*
 * Shows one of two inflated child layouts, a half-screen one and a fullscreen one, chosen by a
 * fullscreen flag. It moves this view to a root container through ViewReparenter, and back again,
 * when the mode changes. Each state hook inherited from BaseVideoView is forwarded to a Full or
 * Half variant, chosen by the flag at call time. setFullscreen flips the flag before replaying the
 * player state, so the replay reaches the variants for the new mode.
 */
package com.zenvaria.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sunshine.turbo.R;
import com.zenvaria.c.viewparent.ViewReparenter;

public abstract class DualLayoutVideoView extends BaseVideoView {
    private View halfScreenView;
    private View fullScreenView;
    private boolean fullscreen;
    /**
     * originalParent, originalIndex and savedLayout are captured when entering fullscreen and read
     * only when leaving it.
     */
    private ViewParent originalParent;
    private int originalIndex;
    private ViewReparenter.LayoutSnapshot savedLayout;

    public DualLayoutVideoView(Context context) {
        this(context, null);
    }

    public DualLayoutVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualLayoutVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HqVideoView);
        final int halfscreenLayoutId = a.getResourceId(R.styleable.HqVideoView_halfscreen_layout_id, 0);
        final int fullscreenLayoutId = a.getResourceId(R.styleable.HqVideoView_fullscreen_layout_id, 0);
        fullscreen = a.getBoolean(R.styleable.HqVideoView_isFullscreen, false);
        a.recycle();

        // init view
        if (halfscreenLayoutId != 0) {
            halfScreenView = inflate(getContext(), halfscreenLayoutId, null);
            addView(halfScreenView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (fullscreenLayoutId != 0) {
            fullScreenView = inflate(getContext(), fullscreenLayoutId, null);
            addView(fullScreenView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // Runs the override below, which sets visibility for the starting mode; the fields it
        // reads are already set at this point.
        keepScreenOff();
    }

    @Override
    public void keepScreenOff() {
        super.keepScreenOff();
        updateViewVisibility();
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }


    @Override
    public void setFullscreen(boolean fullscreen) {
        // No-op when the view cannot be moved or is already in that mode; the fullscreen flag then
        // stays as it was, and so do the saved parent, index and layout.
        if(!ViewReparenter.isAttachable(this) || fullscreen == this.fullscreen){
            return;
        }
        this.fullscreen = fullscreen;
        if (this.fullscreen) {
            // Parent and index are captured before moveToRoot takes the view away, so leaving
            // fullscreen can put it back in the same slot.
            originalParent = getParent();
            originalIndex = ((ViewGroup) originalParent).indexOfChild(this);
            savedLayout = ViewReparenter.snapshotLayoutParams(this);
            ViewReparenter.moveToRoot(this);
            // In fullscreen, the view fills its new parent with no margins.
            ViewReparenter.LayoutSnapshot layoutSnapshot = new ViewReparenter.LayoutSnapshot();
            layoutSnapshot.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutSnapshot.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutSnapshot.leftMargin = 0;
            layoutSnapshot.topMargin = 0;
            layoutSnapshot.rightMargin = 0;
            layoutSnapshot.bottomMargin = 0;
            ViewReparenter.restoreLayoutParams(this, layoutSnapshot);
        } else {
            // Restores the parent, index and layout params saved on entry.
            ViewReparenter.reattach(this, originalParent, originalIndex, savedLayout);
        }
        //layout
        this.requestLayout();
        updateViewVisibility();
        // Comes after the flag change, so the replayed state reaches the variant for the new mode.
        super.setFullscreen(fullscreen);
        post(()->{
            // The measured size is valid only after the requested layout pass, hence the post
            // before the render view is resized.
            setRenderSize(getMeasuredWidth(), getMeasuredHeight());
        });
    }


    /**
     * The half layout shows only in half mode and the full layout only in fullscreen; a layout
     * that was never inflated is skipped.
     */
    protected void updateViewVisibility() {
        if (halfScreenView != null) {
            halfScreenView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
        if (fullScreenView != null) {
            fullScreenView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
    }

    ///////////
    // Abstract
    ///////////

    @Override
    protected final void onPlayingClear() {
        // Reads the flag at call time, as the dispatchers below also do.
        if (fullscreen) {
            onPlayingClearFull();
        } else {
            onPlayingClearHalf();
        }
    }

    @Override
    protected final void onPlayingShow() {
        if (fullscreen) {
            onPlayingShowFull();
        } else {
            onPlayingShowHalf();
        }
    }

    @Override
    protected final void onPreparing() {
        if (fullscreen) {
            onPreparingFull();
        } else {
            onPreparingHalf();
        }
    }

    @Override
    protected void onPrepared() {
        if (fullscreen) {
            onPreparedFull();
        } else {
            onPreparedHalf();
        }
    }

    @Override
    protected final void onSeekingClear() {
        if (fullscreen) {
            onSeekingClearFull();
        } else {
            onSeekingClearHalf();
        }
    }

    @Override
    protected final void onSeekingShow() {
        if (fullscreen) {
            onSeekingShowFull();
        } else {
            onSeekingShowHalf();
        }
    }

    @Override
    protected final void onPaused() {
        if (fullscreen) {
            onPausedFull();
        } else {
            onPausedHalf();
        }
    }

    /**
     * Subclasses implement one variant per mode for each of the seven dispatched states.
     */
    protected abstract void onPlayingClearFull();
    protected abstract void onPlayingShowHalf();
    protected abstract void onPlayingShowFull();
    protected abstract void onPreparedFull();
    protected abstract void onPreparedHalf();
    protected abstract void onPlayingClearHalf();
    protected abstract void onPreparingHalf();
    protected abstract void onPreparingFull();

    protected abstract void onSeekingClearHalf();
    protected abstract void onSeekingClearFull();
    protected abstract void onSeekingShowHalf();
    protected abstract void onSeekingShowFull();
    protected abstract void onPausedHalf();
    protected abstract void onPausedFull();

}
