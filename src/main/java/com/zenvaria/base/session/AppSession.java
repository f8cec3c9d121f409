/*
 * Wraps the user prefs file: getUserId and setUserId read and write one string key, and load
 * reports completion right away.
 */
package com.zenvaria.base.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvaria.base.request.callback.ResultCallback;
import com.zenvaria.prefs.PrefsKeys;

/**
 * The session of the current user: the user id, kept in the user prefs, and the loading of the
 * user's session.
 */
public class AppSession {

    private static final String KEY_USER_ID = "userId";

    private final SharedPreferences prefs;

    public AppSession(Context context) {
        // The prefs are opened once in the constructor, and every instance reads the same named
        // file.
        prefs = context.getSharedPreferences(PrefsKeys.USER, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Returns null until an id has been saved.
        return prefs.getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        // apply writes to disk in the background, but a getUserId right after already sees the new
        // value in memory.
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * The session holds nothing beyond the user id, so it is loaded at once.
     */
    public void load(ResultCallback callback) {
        callback.onResult(true);
    }
}
