/*
 * Process-wide singleton over one private SharedPreferences file. The holder class creates it on
 * the first getInstance call, using the context from AppConfig, so AppConfig must already hold a
 * context by then. Getters read with either a given default or a fixed one. Every put and clear
 * goes through one shared editor and is persisted immediately, returning this so calls can be
 * chained.
 */
package com.zenvaria.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zenvaria.base.app.AppConfig;

import java.util.Set;

public class AppPrefs {

    public SharedPreferences preferences;
    /**
     * A single editor reused for every write; since each write applies or commits at once, no
     * change is left pending in it.
     */
    public SharedPreferences.Editor editor;

    private AppPrefs() {
        //单例初始化
        preferences = AppConfig.getInstance().getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns a boxed Boolean, but it is never null because the primitive result is autoboxed.
     */
    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing key yields 2 here, unlike the zero defaults of the other one-argument getters.
        return preferences.getInt(key, 2);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0.0F);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public AppPrefs putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.putString(key, value).apply();
        return this;
    }

    public AppPrefs putInt(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public AppPrefs putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
        return this;
    }

    public AppPrefs putLong(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    public AppPrefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AppPrefs putStringSet(String key, Set<String> values) {
        // Unlike the other puts this uses commit, so the disk write happens synchronously on the
        // calling thread and its result is discarded.
        editor.putStringSet(key, values);
        editor.commit();
        return this;
    }

    public AppPrefs clear() {
        // Removes every key in the file, not only those written through this class.
        editor.clear().apply();
        return this;
    }


    /**
     * The JVM initializes Holder only once, on the first getInstance call, so concurrent first
     * callers still get one instance.
     */
    private static class Holder {
        private static AppPrefs INSTANCE = new AppPrefs();
    }

    public static AppPrefs getInstance() {
        return Holder.INSTANCE;
    }
}
