/*
 * Process-wide singleton, created by the holder class on the first getInstance, that keeps the
 * analytics settings and the user id. init copies the context and debug flag from the builder.
 * setUserId stores the id and logs it only when init has turned debug on, so calls before init
 * never log, because debug starts false.
 */
package com.zenvaria.analytics.core;

import android.content.Context;

import com.zenvaria.support.analytics.AnalyticsConfigBuilder;
import com.zenvaria.support.log.Logger;

/**
 * App-wide analytics: the user id that events are reported under. Page sessions go to Umeng
 * (MobclickAgent) from the screens.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Context context;
    private boolean debug;
    private String userId;

    private Analytics() {
    }

    private static class Holder {
        private static final Analytics INSTANCE = new Analytics();
    }

    public static Analytics getInstance() {
        return Holder.INSTANCE;
    }

    public void init(AnalyticsConfigBuilder builder) {
        context = builder.getContext();
        debug = builder.isDebug();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (debug) {
            Logger.debug(TAG, "user: " + userId);
        }
    }
}
