/*
 * Lazily created singleton that holds the application Context for code that has none of its own.
 */
package com.zenvaria.base.app;

import android.content.Context;

/**
 * Holds the application Context; the application sets it first thing in onCreate.
 */
public final class AppConfig {

    private Context context;

    private AppConfig() {
    }

    private static class Holder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    public static AppConfig getInstance() {
        return Holder.INSTANCE;
    }

    public void setContext(Context context) {
        // Keeping the application context instead of the one passed in means an Activity is never
        // held for the life of the process; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null until setContext has run.
     */
    public Context getContext() {
        return context;
    }
}
