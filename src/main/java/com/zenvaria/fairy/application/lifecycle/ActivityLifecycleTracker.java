/*
 * Feeds the shared ActivityStack from activity lifecycle callbacks once this singleton is
 * registered with the Application. Each BaseActivity is pushed when it is created and removed when
 * it is destroyed. Other activities are ignored, and so are all the other callbacks. The current
 * activity name is therefore that of the newest created BaseActivity not yet destroyed, which need
 * not be the one in the foreground.
 */
package com.zenvaria.fairy.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenvaria.fairy.application.cache.ActivityStack;
import com.zenvaria.fairy.ui.base.BaseActivity;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        return SingletonHolder.instance;
    }

    @Nullable
    public String getCurrentActivityName() {
        BaseActivity activity = ActivityStack.getInstance().peek();
        // This is null when no BaseActivity is tracked or the top entry's activity has been
        // collected. Otherwise it is the fully qualified class name.
        return activity == null ? null : activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseActivity) {
            ActivityStack.getInstance().push((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseActivity) {
            // Removal is by identity, so destroying an activity that was never pushed leaves the
            // stack unchanged.
            ActivityStack.getInstance().remove((BaseActivity) activity);
        }
    }

    private static class SingletonHolder {
        private static ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

}
