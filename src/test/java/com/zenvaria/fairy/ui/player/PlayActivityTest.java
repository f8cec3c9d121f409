/*
 * Tests build the player screen from an intent holding two episode sources as JSON, episode index
 * 0 and a title, and every MediaPlayer reports 60000 ms of media. How far a test gets depends on
 * the io scheduler set before start: trampoline delivers the backend's heartbeat refusal at once,
 * while a TestScheduler nobody advances leaves the request pending, so the test can pass the
 * answer to onSourceChecked itself. Time moves only through the main looper's idleFor and, in one
 * test, a TestScheduler set as the computation scheduler. tearDown destroys the screen, resets the
 * Rx hooks and restores the default time zone.
 */
package com.zenvaria.fairy.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.player.type.PlayerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The player screen as the app joins it: its injection, PlayPresenter, the backend replacement
 * (which refuses the play heartbeat) and the MediaPlayer shadow as the device. The tries past the
 * licence check hold the heartbeat request back and give the screen's own positive answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * Both sources share demandId 10; the selection names "1" and "2" show up in the title row.
     */
    private static final String EP1 = "http://media.backend.example/vod/10/1.mp4";
    private static final String EP2 = "http://media.backend.example/vod/10/2.mp4";
    private static final String SOURCES = "[{\"id\":1001,\"demandId\":10,\"sourceUrl\":\"" + EP1 + "\",\"selectionName\":\"1\"},"
            + "{\"id\":1002,\"demandId\":10,\"sourceUrl\":\"" + EP2 + "\",\"selectionName\":\"2\"}]";

    /**
     * Taken when the class loads, so tearDown can restore the zone that one test changes for the
     * whole JVM.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private ActivityController<PlayActivity> controller;

    @Before
    public void setUp() {
        TestBackend.use();
        // Every MediaPlayer sees 60000 ms of media and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Every test goes through start(), so controller is set by the time tearDown runs.
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        TimeZone.setDefault(ZONE);
    }

    /** A screen past the licence check: the heartbeat request is held back and answered yes. */
    private PlayActivity startPlaying() {
        // Each io scheduler lookup gets a new TestScheduler that is never advanced, so the
        // heartbeat request is never sent and no refusal comes back.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        PlayActivity activity = start();
        // Passes a positive answer straight to the screen; idleFor(3000) then lets playback
        // prepare and start on the main looper.
        activity.onSourceChecked(true);
        idleFor(3000);
        return activity;
    }

    private PlayActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("source", SOURCES).putExtra("epIndex", 0).putExtra("title", "Weekend Kitchen");
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        return controller.get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void press(PlayActivity activity, int keyCode) {
        // Sends both halves of a press because some keys act only on key-up; idleFor(100) then
        // runs what they posted.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idleFor(100);
    }

    @Test
    public void refusedHeartBeatClosesTheScreen() {
        // With trampoline, the backend's refusal arrives during start, and the screen shows a
        // toast and finishes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PlayActivity activity = start();
        idleFor(100);
        assertTrue(activity.isFinishing());
        assertEquals("something error...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsTheEpisodeSeeksAndMovesToTheNext() {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler is replaced by a clock the test advances by hand, so a
        // heartbeat fires only at advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        PlayActivity activity = startPlaying();
        assertEquals(EP1, activity.videoView.getVideoUrl());
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, activity.videoView.getPlayerState());
        // a zone half an hour off UTC shifts no minutes of the 60 s duration
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.view_fullscreen_video_duration_tv)).getText().toString());

        // OK goes fullscreen; right and left then seek 15 s on key-up
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.videoView.isFullscreen());
        long before = activity.videoView.getCurrentPosition();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right moves the position at least 14 s past where it was; left then brings it back below
        // before + 5000, so it went back by more than 10 s.
        assertTrue(activity.videoView.getCurrentPosition() >= before + 14000);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.videoView.getCurrentPosition() < before + 5000);

        // OK in fullscreen pauses and resumes
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerState.PLAYER_STATE_PAUSED, activity.videoView.getPlayerState());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, activity.videoView.getPlayerState());

        // near the end the next episode is reported; its positive answer plays it
        activity.videoView.seekTo(55000);
        idleFor(5000);
        assertEquals(1, activity.episodeIndex);
        assertEquals("Weekend Kitchen  2", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        // a heartbeat before the next episode plays saves no old position under its index
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idleFor(100);
        // The key ends with the demandId 10; the default 0 is returned when nothing was saved.
        assertEquals(0, AppPrefs.getInstance().getInt("requestHeartBeatEpIndex10", 0));
        // Only this positive answer for the new episode starts EP2.
        activity.onSourceChecked(true);
        idleFor(1000);
        assertEquals(EP2, activity.videoView.getVideoUrl());
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, activity.videoView.getPlayerState());
    }

    @Test
    public void returningToTheScreenGoesOnFromThePositionReached() {
        PlayActivity activity = startPlaying();
        // 3 s in startPlaying, 10 s here and 1 s after resume add up to 14 s of looper time; at
        // least 12000 ms shows that playback went on after resume instead of starting again from
        // zero.
        idleFor(10000);
        controller.pause().resume();
        idleFor(1000);
        assertTrue(activity.videoView.getCurrentPosition() >= 12000);
    }
}
