/*
 * Application entry point that sets up global state on each process start: the static instance,
 * the app config context, view utilities and activity tracking. In the main process it also sets
 * up libraries, the dependency graph, network interceptors, the player configuration and Bugly
 * crash reporting. Every process then installs the local crash handler. It holds the per-user
 * PlayerSession and a static phone-mode flag mirrored to preferences.
 */
package com.zenvaria.fairy.application;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.zenvaria.analytics.core.Analytics;
import com.zenvaria.base.app.AppConfig;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.base.request.callback.ResultCallback;
import com.zenvaria.fairy.BuildConfig;
import com.zenvaria.fairy.application.network.request.DeviceInfoFilter;
import com.zenvaria.fairy.application.network.request.HeaderFilter;
import com.zenvaria.fairy.application.network.request.MapParamsFilter;
import com.zenvaria.fairy.application.network.response.ResponseLogger;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.inject.app.AppComponent;
import com.zenvaria.fairy.inject.app.AppComponentBuilder;
import com.zenvaria.fairy.inject.app.AppModule;
import com.zenvaria.fairy.inject.session.PlayerSession;
import com.zenvaria.fairy.inject.session.PlayerSessionBuilder;
import com.zenvaria.fairy.util.DefaultPlayerPicker;
import com.zenvaria.fairy.util.DeviceInitializer;
import com.zenvaria.fairy.util.ProcessUtil;
import com.zenvaria.fairy.util.ViewUtils;
import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.config.PlayerConfig;
import com.zenvaria.player.type.AspectRatio;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.type.ViewType;
import com.zenvaria.support.analytics.AnalyticsConfigBuilder;
import com.zenvaria.support.debug.DebugLog;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.http.InterceptorChain;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.log.SupportConfigItem;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

public class FairyApplication extends Application {

    /**
     * Set at the start of onCreate; static users such as CrashHandler read it afterwards.
     */
    public static FairyApplication instance;
    /**
     * Nine hours in seconds: 9 × 3600 = 32400.
     */
    public static int timeZoneOffsetSeconds = (int) TimeUnit.HOURS.toSeconds(9);
    public AppComponent appComponent;
    public PlayerSession playerComponent;
    public Context appContext;
    /**
     * In-memory copy only; setPhoneMode also persists it under "setIsPhone".
     */
    private static boolean phoneMode;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = instance;
        AppConfig.getInstance().setContext(this);
        ViewUtils.init();
        registerActivityLifecycleCallbacks(com.zenvaria.fairy.application.lifecycle.ActivityLifecycleTracker.getInstance());

        // Other processes skip this block, so appComponent and playerComponent stay null there.
        if (ProcessUtil.isMainProcess(this)) {
            initLibraries();
            initPlayer();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }

        // Installed after the main-process setup, so it chains to whatever default handler is in
        // place at this moment.
        CrashHandler.getInstance().install();

    }

    private void initPlayer() {
        int playerTypeSaved = AppPrefs.getInstance().getInt("playerType", PlayerType.UNKNOWN_PLAYER.ordinal());
        PlayerType mDefaultPlayer;
        // On first run DefaultPlayerPicker chooses and the choice is saved for later starts; any
        // saved value other than EXO_PLAYER or IJK_PLAYER_SOFT gives SYSTEM_PLAYER.
        if (playerTypeSaved == PlayerType.UNKNOWN_PLAYER.ordinal()) {
            mDefaultPlayer = DefaultPlayerPicker.pick();
            AppPrefs.getInstance().putInt("playerType", mDefaultPlayer.ordinal());
        } else if (playerTypeSaved == PlayerType.EXO_PLAYER.ordinal()) {
            mDefaultPlayer = PlayerType.EXO_PLAYER;
        } else if (playerTypeSaved == PlayerType.IJK_PLAYER_SOFT.ordinal()) {
            mDefaultPlayer = PlayerType.IJK_PLAYER_SOFT;
        } else {
            mDefaultPlayer = PlayerType.SYSTEM_PLAYER;
        }

        // Any stored value that matches neither T16_9 nor T4_3 gives STRETCH.
        int playerSizeSaved = AppPrefs.getInstance().getInt("playerSize");
        AspectRatio playerSize;
        if (playerSizeSaved == AspectRatio.T16_9.ordinal()) {
            playerSize = AspectRatio.T16_9;
        } else if (playerSizeSaved == AspectRatio.T4_3.ordinal()) {
            playerSize = AspectRatio.T4_3;
        } else {
            playerSize = AspectRatio.STRETCH;
        }

        // All three player types are enabled, and the saved or picked one is the only default.
        PlayerManager.getInstance().setConfig(new PlayerConfig.Builder()
                .setPlayerTypes(PlayerType.EXO_PLAYER,
                        PlayerType.SYSTEM_PLAYER, PlayerType.IJK_PLAYER_SOFT)
                .setDebug(false)
                .setViewType(ViewType.SURFACE_VIEW)
                .setAspectRatio(playerSize)
                .setLogLevel(1)
                .setDefaultPlayerTypes(new PlayerType[]{mDefaultPlayer})
                .build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    private void initLibraries() {
        ScaleHelper.getInstance().setDisplayMetrics(getResources().getDisplayMetrics());
        Analytics.getInstance().init(new AnalyticsConfigBuilder()
                .setContext(this)
                .setDebug(BuildConfig.DEBUG));

        // The component must exist before restoreCurrentUser, which reads the user manager from
        // it.
        appComponent = AppComponentBuilder.builder()
                .appModule(new AppModule(this))
                .build();

        DebugLog.setEnabled(BuildConfig.DEBUG);
        Logger.setConfig(new SupportConfigItem());
        Logger.setEnabled(BuildConfig.LOG_ENABLED);
        ScheduleHelper.register();

        InterceptorChain.getInstance()
                .add(new HeaderFilter())
                .add(new DeviceInfoFilter())
                .add(new MapParamsFilter())
                .add(new ResponseLogger());
        restoreCurrentUser();
        DeviceInitializer.init(this);
        // Reapplies the stored phone flag, which also writes it back to preferences.
        setPhoneMode(AppPrefs.getInstance().getBoolean("setIsPhone"));
    }

    public void restoreCurrentUser() {
        // Rebuilds the session for the stored user id; with a null callback no session load
        // starts.
        setCurrentUser(appComponent.userManager().getUserId(), null);
    }

    public void setCurrentUser(String userId, @Nullable ResultCallback resultCallback) {
        // Each call builds a new PlayerSession and replaces the previous one.
        playerComponent = PlayerSessionBuilder.builder()
                .appComponent(appComponent)
                .build();

        appComponent.userManager().setUserId(userId);
        Analytics.getInstance().setUserId(userId);

        // Session data loads only when a callback is given.
        if (resultCallback != null) {
            playerComponent.sessionLoader().load(resultCallback);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide trimming runs only in the main process and on the main thread.
        if (ProcessUtil.isMainProcess(this) && Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(this).trimMemory(level);
        }
    }

    public static void setPhoneMode(boolean phoneMode) {
        // The value is persisted before the field is set, so preferences and the field agree after
        // each call.
        AppPrefs.getInstance().putBoolean("setIsPhone", phoneMode);
        FairyApplication.phoneMode = phoneMode;
    }

    public static boolean isPhoneMode() {
        return phoneMode;
    }
}
