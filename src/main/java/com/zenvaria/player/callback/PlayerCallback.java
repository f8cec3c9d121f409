/*
 * The contract from a video view to its screen: one notification for each playback stage, an error
 * hook that carries the Throwable, and adjustSize, which returns an int array from the one it is
 * given.
 */
package com.zenvaria.player.callback;

/**
 * What a video view reports to its screen (BaseVideoView.setHqVideoViewListener). The static
 * defaults are in PlayerCallbacks.
 */
public interface PlayerCallback {

    void onVideoPreparing();

    void onVideoPrepared();

    void onVideoPlaying();

    void onVideoPaused();

    void onVideoSeeking();

    void onVideoStopped();

    void onVideoCompleted();

    void onVideoError(Throwable error);

    int[] adjustSize(int[] sizes);
}
