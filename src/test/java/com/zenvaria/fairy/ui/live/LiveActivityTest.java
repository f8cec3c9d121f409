/*
 * Plays the live screen through its key handler and timers and checks which channel and which
 * source url the video view is given. IO runs inline while the computation scheduler is a
 * TestScheduler. Every timed step here, from the number-entry wait to the 15 s start timeout and
 * the dialog's auto-close, moves only when timePasses advances it. ShadowMediaPlayer sets, per
 * url, how long preparing takes, which lets one sports source hang for the timeout case. State
 * that outlives a test (the ClickUtils static, ForceTV and the RxJava hooks) is reset around every
 * test.
 */
package com.zenvaria.fairy.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.forcetech.android.ForceTV;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.fairy.util.ClickUtils;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The live screen against the backend stand-in: channel 11 (News One, number 1) has the sources
 * news1 http, news1 p2p, news1 on live2; channel 12 (World News) is number 2; channel 21 (Sports
 * One) has two http sources.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private static final String NEWS1 = "http://live.backend.example/news1/index.m3u8";
    private static final String SPORTS1 = "http://live.backend.example/sports1/index.m3u8";
    private static final String SPORTS1_LIVE2 = "http://live2.backend.example/sports1/index.m3u8";

    private final TestScheduler timers = new TestScheduler();
    /**
     * Kept so that tearDown can end the screen's lifecycle; it stays null when a test never starts
     * the screen.
     */
    private ActivityController<LiveActivity> controller;
    private LiveActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        // every url prepares in 100 ms, except sports1 on the first server, which never does
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000,
                ds.equals(DataSource.toDataSource(SPORTS1)) ? -1 : 100));
        // The reset also runs before each test, so a test starts clean even after an earlier one
        // failed partway through.
        resetKeyDebounce();
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
        ForceTV.stop();
        RxJavaPlugins.reset();
        resetKeyDebounce();
    }

    /**
     * ClickUtils keeps the time of the last accepted key in a static, while the clock starts anew
     * in every test: put it back to its first value.
     */
    private static void resetKeyDebounce() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            // The field is private, so access must be lifted before setLong; the receiver is null
            // because the field is static.
            last.setAccessible(true);
            last.setLong(null, -500);
        } catch (ReflectiveOperationException e) {
            // A renamed or retyped field shows up as a failed test rather than an ignored
            // exception.
            throw new AssertionError(e);
        }
    }

    private void start(int lastChannel) {
        // Stored before setup so the screen finds it when it starts; with -1 the test expects the
        // first channel, 11, to play.
        AppPrefs.getInstance().putInt("lastLiveChannelId", lastChannel);
        controller = Robolectric.buildActivity(LiveActivity.class).setup();
        activity = controller.get();
        // 200 ms covers the 100 ms prepare delay set above, so a normal source is already playing
        // when the test looks.
        idle(200);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void timePasses(long ms) {
        timers.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        // idle(0) runs what the timer callbacks posted to the main looper without moving its
        // clock.
        idle(0);
    }

    private void key(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Each key is followed by 600 ms of main-looper time, so consecutive keys are spaced 600
        // ms apart.
        idle(600);
    }

    @Test
    public void treeLoadsAndFirstChannelPlaysItsFirstSource() {
        start(-1);
        assertEquals(3, activity.columns.size());
        assertEquals(11, activity.currentChannel.getId());
        assertEquals(NEWS1, activity.videoView.getVideoUrl());
        assertTrue(activity.videoView.getPlayerState().name().startsWith("PLAYER_STATE_PLAYING"));
        assertEquals(11, AppPrefs.getInstance().getInt("lastLiveChannelId", -1));
        assertEquals("Source 1/3  News One", activity.channelText.getText().toString());
    }

    /** A number typed before the channel tree has come finds no channel and says so. */
    @Test
    public void aNumberBeforeTheChannelsHaveComeFindsNone() {
        // A TestScheduler that is never advanced holds the channel request forever, so the tree
        // never arrives.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        start(-1);
        key(KeyEvent.KEYCODE_5);
        timePasses(3000);
        assertEquals(activity.getString(R.string.noavailable), ShadowToast.getTextOfLatestToast());
        // After the 3 s wait the typed number is cleared even though nothing matched.
        assertEquals("", activity.numberText.getText().toString());
    }

    @Test
    public void lastChannelIsPlayedAgain() {
        start(21);
        assertEquals(21, activity.currentChannel.getId());
        assertEquals(SPORTS1, activity.videoView.getVideoUrl());
    }

    @Test
    public void upDownAndDigitsChangeChannel() {
        start(-1);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(12, activity.currentChannel.getId());
        assertEquals("http://live.backend.example/world/index.m3u8", activity.videoView.getVideoUrl());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(NEWS1, activity.videoView.getVideoUrl());
        // up from the first channel of the column wraps to its last
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(12, activity.currentChannel.getId());

        key(KeyEvent.KEYCODE_1);
        assertEquals("1", activity.numberText.getText().toString());
        // At 2999 ms the pending number has not fired; the last millisecond completes the 3000 ms
        // wait and switches to number 1, id 11.
        timePasses(2999);
        assertEquals(12, activity.currentChannel.getId());
        timePasses(1);
        assertEquals(11, activity.currentChannel.getId());
        assertEquals(NEWS1, activity.videoView.getVideoUrl());
        assertEquals("", activity.numberText.getText().toString());

        // 1 and 2 typed within 3 s make 12, and no channel has that number
        key(KeyEvent.KEYCODE_1);
        timePasses(2000);
        key(KeyEvent.KEYCODE_2);
        // Nothing switches to number 2 alone across the 2000 + 3000 ms, so the two digits were
        // taken together as 12.
        timePasses(3000);
        assertEquals(11, activity.currentChannel.getId());
        assertEquals(activity.getString(R.string.noavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftRightAndStartTimeoutChangeSource() {
        start(21);
        // Sports1 on the first server never finishes preparing, so the player stays in PREPARING.
        assertEquals("PLAYER_STATE_PREPARING", activity.videoView.getPlayerState().name());
        // the loading hint carries the download speed once a second
        idle(1000);
        // The regex accepts any number of digits for the speed, since its value is not fixed here.
        assertTrue(activity.loadingText.getText().toString().matches("Switching source 1/2\\(\\d+KB/s\\)"));
        // sports1 does not start within 15 s: the next source plays
        timePasses(14999);
        assertEquals(SPORTS1, activity.videoView.getVideoUrl());
        // The 15000th millisecond trips the start timeout. sourceIndex then reads 2, the same
        // number the text shows as Source 2/2.
        timePasses(1);
        assertEquals(SPORTS1_LIVE2, activity.videoView.getVideoUrl());
        assertEquals(2, activity.sourceIndex);
        idle(600);

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT from the second of two sources goes back to the first, and LEFT returns to the
        // second.
        assertEquals(SPORTS1, activity.videoView.getVideoUrl());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(SPORTS1_LIVE2, activity.videoView.getVideoUrl());
        assertEquals("Source 2/2  Sports One", activity.channelText.getText().toString());
    }

    @Test
    public void channelDialogOpensAndClosesByItself() {
        start(-1);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.channelDialog.isShowing());
        // 4000 of the dialog's 5000 ms have passed when the key arrives.
        timePasses(4000);
        // a key in the dialog gives it another 5 s
        activity.channelDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Runs the posted key handling so the dialog's timer restarts before time moves again.
        idle(0);
        timePasses(4000);
        assertTrue(activity.channelDialog.isShowing());
        timePasses(1000);
        // The dialog closes 5000 ms after the key, counted as 4000 + 1000.
        assertFalse(activity.channelDialog.isShowing());
    }

    @Test
    public void p2pSourceIsAskedOfTheProxyAndPlayedFromItsLocalUrl() {
        ForceTV.a();
        start(-1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("http://127.0.0.1:9906/news1.ts", activity.videoView.getVideoUrl());
        assertEquals("Source 2/3  News One", activity.channelText.getText().toString());
    }
}
