/*
 * Subclasses DualLayoutVideoView and forwards each fullscreen state hook one-to-one to a
 * VideoListener, leaving the half-screen hooks empty. Every forward checks for a null listener, so
 * hooks that fire before setShortVideoViewListener are dropped. canSeek gates key seeking by
 * player state. fastForward and fastBackward pair markActive with the listener's seek-bar step,
 * and setRefreshRate passes its rate on as the step size.
 */
package com.zenvaria.fairy.ui.live.video;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.player.view.DualLayoutVideoView;

/**
 * The on-demand video view. In fullscreen its overlay hooks go to the screen's VideoListener,
 * which draws the status icon, seek bar and loading view; left/right only move the seek bar, and
 * the screen seeks when the key is released.
 */
public class ShortVideoView extends DualLayoutVideoView {
    /**
     * Null until setShortVideoViewListener is called; a later call replaces it, and later hooks go
     * to the newest one.
     */
    private VideoListener videoListener;

    public ShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShortVideoViewListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Opens the url again from its start.
     */
    public void reload(String url) {
        playUrl(url);
    }

    /**
     * True once the video is prepared and until it stops, completes or fails.
     */
    public boolean canSeek() {
        // Only the five states listed return true; every other state falls to false.
        switch (getPlayerState()) {
            case PLAYER_STATE_PLAYING_CLEAR:
            case PLAYER_STATE_PLAYING_SHOW:
            case PLAYER_STATE_PAUSED:
            case PLAYER_STATE_SEEKING_CLEAR:
            case PLAYER_STATE_SEEKING_SHOW:
                return true;
            default:
                return false;
        }
    }

    /**
     * markActive stops the progress refresh, so it does not move the seek bar back while the key
     * is held; the next playing state restarts it.
     */
    public void fastForward() {
        markActive();
        if (videoListener != null) {
            videoListener.showForward();
        }
    }

    /**
     * Like fastForward, this stops the progress refresh with markActive, then lets the listener
     * step the seek bar backward.
     */
    public void fastBackward() {
        markActive();
        if (videoListener != null) {
            videoListener.showBackward();
        }
    }

    @Override
    protected void setRefreshRate(int fps) {
        if (videoListener != null) {
            videoListener.setupProgress(fps);
        }
    }

    @Override
    protected void onPlayingClearFull() {
        // Each fullscreen hook calls the one listener method for the same state and is skipped
        // when no listener is set.
        if (videoListener != null) {
            videoListener.changeUiToFullscreenPlayingClear();
        }
    }

    @Override
    protected void onPlayingShowFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenPlayingShow();
        }
    }

    @Override
    protected void onPreparedFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenPrepared();
        }
    }

    @Override
    protected void onPreparingFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenPreparing();
        }
    }

    @Override
    protected void onSeekingClearFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenSeekingClear();
        }
    }

    @Override
    protected void onSeekingShowFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenSeekingShow();
        }
    }

    @Override
    protected void onPausedFull() {
        if (videoListener != null) {
            videoListener.changeUiToFullscreenPaused();
        }
    }

    // The half-screen view has no overlay; setFullscreen replays the state for the full one.

    @Override
    protected void onPlayingClearHalf() {
    }

    @Override
    protected void onPlayingShowHalf() {
    }

    @Override
    protected void onPreparedHalf() {
    }

    @Override
    protected void onPreparingHalf() {
    }

    @Override
    protected void onSeekingClearHalf() {
    }

    @Override
    protected void onSeekingShowHalf() {
    }

    @Override
    protected void onPausedHalf() {
    }

    /**
     * What the screen draws for each state of the fullscreen overlay, and the seek-bar steps.
     */
    public interface VideoListener {
        /**
         * Each of the seven state methods is called only from the matching on...Full hook.
         */
        void changeUiToFullscreenPlayingClear();

        void changeUiToFullscreenPlayingShow();

        void changeUiToFullscreenPrepared();

        void changeUiToFullscreenPreparing();

        void changeUiToFullscreenSeekingClear();

        void changeUiToFullscreenSeekingShow();

        void changeUiToFullscreenPaused();

        /**
         * Called with every progress tick; the value is the seek bar's key step.
         */
        void setupProgress(int seekIncrement);

        /**
         * showBackward and showForward are called only from fastBackward and fastForward.
         */
        void showBackward();

        void showForward();
    }
}
