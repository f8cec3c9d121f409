/*
 * Single-method callback with a success flag; AppSession.load calls it at once with true.
 */
package com.zenvaria.base.request.callback;

/**
 * Told when the session of a user has loaded.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
