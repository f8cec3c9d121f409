/*
 * Drives the home screen under Robolectric against the test backend, with RxJava's io scheduler
 * swapped for trampoline so backend calls finish on the thread that subscribes. setUp builds one
 * started MainActivity, runs the main looper until idle, and keeps the application component's
 * MediaApi so tests can compare what the screen shows with what the same calls return. The helpers
 * read the text of each row in a RecyclerView, click a view and take the intent it started, and
 * probe a local TCP port. tearDown takes the screen through pause, stop and destroy unless a test
 * has already done so and cleared controller, then resets the Rx hooks.
 */
package com.zenvaria.fairy.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sunshine.turbo.R;
import com.sun.net.httpserver.HttpServer;
import com.zenvaria.TestBackend;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.back.BackActivity;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.LogoutDialog;
import com.zenvaria.fairy.ui.dialog.UpdateDialog;
import com.zenvaria.fairy.ui.history.HistoryActivity;
import com.zenvaria.fairy.ui.list.ListActivity;
import com.zenvaria.fairy.ui.live.LiveActivity;
import com.zenvaria.fairy.ui.setting.SettingActivity;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The qualifiers fix a landscape 960x540 mdpi screen; texts() reads only the rows a list currently
 * has as children, so this size decides which rows are compared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainActivityTest {

    private MediaApi api;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        // Trampoline runs io work at once on the subscribing thread, so by the time setup and
        // idle() return, the screen's requests have already been answered.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The same MediaApi the screen uses, called directly by the tests to build the expected
        // values.
        api = FairyApplication.instance.appComponent.mediaApi();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what the screen posted to the main thread during setup, such as list updates,
        // before any test looks at the views.
        idle();
    }

    @After
    public void tearDown() {
        // controller is null when a test has already destroyed the screen, which keeps it from
        // being destroyed twice.
        if (controller != null) controller.pause().stop().destroy();
        // Removes the scheduler hook so the next test starts with RxJava's default schedulers.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // Runs every main-looper task due now; it does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of view textId in each child row, each followed by ';', so rows "A" and "B"
     * give "A;B;" and an empty list gives "".
     */
    private String texts(int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append(';');
        }
        return shown.toString();
    }

    private static boolean p2pProxyAnswers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 9906), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Intent click(View view) {
        view.performClick();
        idle(); // the tabs take the next click only after the main thread has run
        // getNextStartedActivity removes the intent it returns, so each click yields only the
        // activity it started itself, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHomeScreenShowsTheMoviesTypesTipsDaysAndANewerRelease() throws Exception {
        StringBuilder movies = new StringBuilder();
        // Both calls go to the same backend, so the expected titles come in the same order the
        // adapter shows them.
        for (ListMovieInfoEntity movie : api.getIndexList().blockingFirst().getData()) {
            movies.append(movie.getTitle()).append(';');
        }
        assertEquals(movies.toString(), texts(R.id.rv, R.id.adapter_movie_ftv));
        // The row order fixed here is what aTypeOpensLiveBackOrTheListOfItsChannel relies on when
        // it clicks rows 0, 1 and 3.
        assertEquals("Live TV;Catch-up;Movies;Series;Variety;Anime;", texts(R.id.typeRv, R.id.tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_tip_ll).getVisibility());
        assertEquals("Welcome! New films are added every week.        Press OK on a poster to see its details.",
                ((TextView) activity.findViewById(R.id.activity_main_tip_tv)).getText().toString());
        assertEquals(activity.getString(R.string.main_vip_time_tips) + "：0",
                ((TextView) activity.findViewById(R.id.activity_main_last_day_tv)).getText().toString());
        // The backend's version answer makes the screen open an UpdateDialog as it starts; the
        // update tests below take this same dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // What the list screen reads back.
        assertEquals(new Gson().toJson(api.getChannelListByParent(0).blockingFirst()), AppPrefs.getInstance().getString("typejson"));
        assertEquals(new Gson().toJson(api.getFilterCriteria().blockingFirst()), AppPrefs.getInstance().getString("filterjson"));

        // Clicking the first poster opens DetailActivity with the id 1 as an extra.
        Intent detail = click(((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(0));
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        // The proxy must answer while the screen lives and stop answering after the screen is
        // destroyed.
        assertTrue(p2pProxyAnswers());
        controller.pause().stop().destroy();
        controller = null;
        boolean answers = true;
        // Polls for up to 5 s because the port closes on another thread; the loop ends at the
        // first refused connect, and if every probe still connects, answers stays true and the
        // assert fails.
        for (long end = System.currentTimeMillis() + 5_000; answers && System.currentTimeMillis() < end; ) {
            answers = p2pProxyAnswers(); // the port closes once the proxy's thread has left accept
        }
        assertFalse(answers);
        // the clock stops with the screen
        activity.timeTv.setText("");
        Thread.sleep(1100);
        idle();
        assertEquals("", activity.timeTv.getText().toString());
    }

    @Test
    public void aTypeOpensLiveBackOrTheListOfItsChannel() {
        RecyclerView types = activity.findViewById(R.id.typeRv);
        Intent live = click(types.getChildAt(0));
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        Intent back = click(types.getChildAt(1));
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        // Row 3 is "Series", which opens ListActivity with the channel id 2 and that name as its
        // title.
        Intent list = click(types.getChildAt(3));
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("id", 0));
        assertEquals("Series", list.getStringExtra("title"));
    }

    @Test
    public void eachTabOpensItsScreen() {
        Intent search = click(activity.findViewById(R.id.activity_main_tab_search_tv));
        assertEquals(ListActivity.class.getName(), search.getComponent().getClassName());
        // The search tab opens the list screen with the id 1314.
        assertEquals(1314, search.getIntExtra("id", 0));
        Intent favourites = click(activity.findViewById(R.id.activity_main_tab_collect_tv));
        assertEquals(HistoryActivity.class.getName(), favourites.getComponent().getClassName());
        // The default true means this passes only when the extra is actually set to false; the
        // history check below uses the opposite default for the same reason.
        assertFalse(favourites.getBooleanExtra("isHistory", true));
        Intent history = click(activity.findViewById(R.id.activity_main_tab_his_tv));
        assertTrue(history.getBooleanExtra("isHistory", false));
        Intent settings = click(activity.findViewById(R.id.activity_main_tab_setting_tv));
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void theExitTabAsksAndOnYesEveryScreenFinishes() {
        // A second live screen shows that Yes finishes other activities too, not only the main
        // screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.activity_main_tab_logout_tv));
        LogoutDialog dialog = (LogoutDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the screen running.
        dialog.findViewById(R.id.dialog_logout_cancel_ftv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.activity_main_tab_logout_tv));
        // The second click opens a new dialog, so it is fetched again before pressing Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logout_sure_ftv).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(settings.isFinishing());
    }

    /** OK on the update dialog; the installer's intent once the download is done, or null. */
    private static Intent downloadAndInstall(UpdateDialog dialog) throws InterruptedException {
        dialog.findViewById(R.id.dialog_sure_ftv).performClick();
        Intent install = null;
        // Checks every 20 ms for up to 10 s, running the main looper each time so work posted by
        // the download can run; the installer is started from the application, so its shadow holds
        // the intent, and null comes back on timeout.
        for (long end = System.currentTimeMillis() + 10_000; install == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            install = shadowOf(FairyApplication.instance).getNextStartedActivity();
        }
        return install;
    }

    @Test
    public void theUpdateIsDownloadedWithProgressAndHandedToTheInstallerOnce() throws Exception {
        Application app = FairyApplication.instance;
        // With the install permission already granted, OK goes straight to downloading.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        Intent install = downloadAndInstall(dialog);
        // The progress text and the bar both reach 100 only when the whole file is in.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.pb)).getText().toString());
        assertEquals(100, ((SeekBar) dialog.findViewById(R.id.dialog_sure_seb)).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri apk = install.getData();
        // The apk is offered through the file provider, and the Uri's last path segment names the
        // file kept under the cache's download directory.
        assertEquals("content://com.sunshine.turbo.fileprovider/download/20250101.apk", apk.toString());
        // The downloaded file must match, byte for byte, the stub update.apk the backend serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/update.apk").toPath()),
                Files.readAllBytes(new File(app.getCacheDir(), "download/" + apk.getLastPathSegment()).toPath()));
        // Waiting another 200 ms without a second started intent shows the installer is opened
        // only once.
        Thread.sleep(200);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // a release whose size the server does not tell is handed on too, once it is all in
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no length
            try (OutputStream out = exchange.getResponseBody()) {
                // 5000 zero bytes, after which closing the stream ends the chunked body.
                out.write(new byte[5000]);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        // A dialog made by hand from a response whose updateUrl points at the local server.
        dialog = new UpdateDialog(activity, new Gson().fromJson(
                "{\"code\":0,\"data\":{\"timestamp\":\"2\",\"updateType\":1,\"updateUrl\":\"" + url + "\"}}",
                AppVersionResponse.class));
        dialog.show();
        try {
            assertEquals(Intent.ACTION_VIEW, downloadAndInstall(dialog).getAction());
        } finally {
            // Stops the server in finally, even when the assertion fails; 0 means no wait for open
            // exchanges.
            server.stop(0);
        }
    }

    @Test
    public void withoutTheInstallPermissionUpdateOpensItsSettingAndDownloadsNothing() {
        Application app = FairyApplication.instance;
        // Without the permission, OK must send the user to the system setting for installs from
        // unknown sources.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ResolveInfo setting = new ResolveInfo();
        setting.activityInfo = new ActivityInfo();
        setting.activityInfo.packageName = "com.android.settings";
        setting.activityInfo.name = "UnknownSources";
        // The settings intent is registered so that it resolves to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), setting);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_sure_ftv).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.getAction());
        // The progress text stays empty, so no download was started.
        assertEquals("", ((TextView) dialog.findViewById(R.id.pb)).getText().toString());
    }
}
