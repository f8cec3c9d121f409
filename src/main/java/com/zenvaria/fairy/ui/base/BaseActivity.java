/*
 * Gives each screen a lazily built ActivityComponent tied to itself and the app's component,
 * device checks that decide how lists and scanning behave, and the toast that every BaseView
 * message ends in.
 */
package com.zenvaria.fairy.ui.base;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.inject.activity.ActivityComponent;
import com.zenvaria.fairy.inject.activity.ActivityComponentBuilder;
import com.zenvaria.fairy.inject.activity.ActivityModule;
import com.zenvaria.support.mvp.view.BaseView;

/**
 * Base of every screen. It is the BaseView its presenter reports to, and builds the screen's
 * component on first use.
 */
public abstract class BaseActivity extends Activity implements BaseView {

    /**
     * Built on first use and kept for the life of this activity object, so every inject call from
     * this screen uses the same component.
     */
    private ActivityComponent activityComponent;

    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            // Needs the Application to be a FairyApplication with appComponent already set;
            // otherwise the cast or the builder's null check fails here.
            activityComponent = ActivityComponentBuilder.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(((FairyApplication) getApplication()).appComponent)
                    .build();
        }
        return activityComponent;
    }

    /**
     * A TV is a device in television mode or one without a touch screen, driven by a remote.
     */
    public boolean isTvMode() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // Either test is enough: a device in television mode, or one with no touch screen in
        // normal mode, both count as a TV.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /**
     * On a TV the remote needs a focused list; a touch screen loads the first entry directly.
     */
    public boolean shouldFocusList() {
        return isTvMode();
    }

    /**
     * Screens load the first page of a list when they show it; nothing turns that off.
     */
    public boolean isLoadDisabled() {
        return false;
    }

    /**
     * Scanning a code needs a camera.
     */
    public boolean isScanDisabled() {
        return !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(@StringRes int resId) {
        // The string resource is resolved here, so every message ends up as the same short toast.
        showToast(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }
}
