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
    private static final String EP1 = "http://media.backend.example/vod/10/1.mp4";
    private static final String EP2 = "http://media.backend.example/vod/10/2.mp4";
    private static final String SOURCES = "[{\"id\":1001,\"demandId\":10,\"sourceUrl\":\"" + EP1 + "\",\"selectionName\":\"1\"},"
            + "{\"id\":1002,\"demandId\":10,\"sourceUrl\":\"" + EP2 + "\",\"selectionName\":\"2\"}]";

    private ActivityController<PlayActivity> controller;

    @Before
    public void setUp() {
        TestBackend.use();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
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
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idleFor(100);
    }

    @Test
    public void refusedHeartBeatClosesTheScreen() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PlayActivity activity = start();
        idleFor(100);
        assertTrue(activity.isFinishing());
        assertEquals("something error...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsTheEpisodeSeeksAndMovesToTheNext() {
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        PlayActivity activity = start();
        activity.onSourceChecked(true);
        idleFor(3000);
        assertEquals(EP1, activity.videoView.getVideoUrl());
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, activity.videoView.getPlayerState());

        // OK goes fullscreen; right and left then seek 15 s on key-up
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.videoView.isFullscreen());
        long before = activity.videoView.getCurrentPosition();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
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
        activity.onSourceChecked(true);
        idleFor(1000);
        assertEquals(EP2, activity.videoView.getVideoUrl());
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, activity.videoView.getPlayerState());
    }
}
