/*
 * Collects the Context and debug flag used to set up analytics; each setter returns the builder so
 * calls chain, and the getters read the values back unchanged.
 */
package com.zenvaria.support.analytics;

import android.content.Context;

public class AnalyticsConfigBuilder {

    /**
     * Stays null, and debug false, until the matching setter runs.
     */
    Context context;
    boolean debug;

    public AnalyticsConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public AnalyticsConfigBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
