/*
 * Wraps a named SharedPreferences file opened with a caller-chosen mode, using the context held by
 * AppConfig. Unlike AppPrefs, the put and clear methods only stage changes in one shared editor,
 * and nothing is persisted until the caller invokes commit or apply. putStringSet is the
 * exception: it commits at once, which also persists every change staged before it. Getters read
 * directly from the file and fall back to a given or fixed default.
 */
package com.zenvaria.prefs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.zenvaria.base.app.AppConfig;

import java.util.Map;
import java.util.Set;

public class Prefs {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * The lint warning is suppressed because the editor is created here and committed later by the
     * caller.
     */
    @SuppressLint("CommitPrefEdits")
    public Prefs(String name, int mode) {
        preferences = AppConfig.getInstance().getContext().getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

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
        // A missing key yields 0 here, whereas AppPrefs returns 2 for the same call.
        return preferences.getInt(key, 0);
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return preferences.getStringSet(key, null);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public Prefs putString(String key, String value) {
        // Staged only; the value is not visible to readers until commit or apply.
        editor.putString(key, value);
        return this;
    }

    public Prefs putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public Prefs putFloat(String key, float value) {
        editor.putFloat(key, value);
        return this;
    }

    public Prefs putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public Prefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public void commit() {
        // Synchronous disk write on the calling thread; the success flag is discarded.
        editor.commit();
    }

    public void apply() {
        // Updates memory at once and writes to disk in the background, without reporting the
        // result.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Prefs putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        // Commits the whole editor, so for example putInt("a", 1).putStringSet("s", set) persists
        // both values at this point.
        editor.commit();
        return this;
    }

    public Prefs clear() {
        // Staged like the puts; when the editor is committed, the clear is applied before the puts
        // staged in the same batch, so those puts survive.
        editor.clear();
        return this;
    }
}
