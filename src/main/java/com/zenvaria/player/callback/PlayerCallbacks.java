/*
 * Static no-op hooks, one per lifecycle event of a PlayerCallback; none of them changes its
 * arguments.
 */
package com.zenvaria.player.callback;

public abstract class PlayerCallbacks {
    public static void onCreate(PlayerCallback playerCallback) {
    }

    public static void onError(PlayerCallback playerCallback, Throwable th) {
    }

    /**
     * Returns the given array itself, so callers get their own sizes back unchanged.
     */
    public static int[] adjustSize(PlayerCallback playerCallback, int[] sizes) {
        return sizes;
    }

    public static void onResume(PlayerCallback playerCallback) {
    }

    public static void onPause(PlayerCallback playerCallback) {
    }

    public static void onDestroy(PlayerCallback playerCallback) {
    }

    public static void onStart(PlayerCallback playerCallback) {

    }

    public static void onStop(PlayerCallback playerCallback) {

    }

    public static void onRelease(PlayerCallback playerCallback) {
    }
}
