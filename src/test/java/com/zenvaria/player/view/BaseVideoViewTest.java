/*
 * Exercises ShortVideoView over the player it obtains through PlayerManager, with
 * ShadowMediaPlayer giving every source 60 s of media. The view's PlayerCallback is a dynamic
 * proxy that records only the Throwables passed to onVideoError and ignores every other call, so
 * the tests count the failures reported to the screen. tearDown resets RxJavaPlugins because one
 * test replaces the io scheduler, and the replacement would otherwise stay in effect for later
 * tests in the same JVM.
 */
package com.zenvaria.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvaria.fairy.ui.live.video.ShortVideoView;
import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.callback.PlayerCallback;
import com.zenvaria.player.core.PlayerImpl;
import com.zenvaria.player.type.PlayerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The video view on the one Player (the MediaPlayer shadow is the device): what it plays and
 * what it tells its screen of failures.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Throwable> errors = new ArrayList<>();
    private ShortVideoView view;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        view = new ShortVideoView(app, null);
        view.setHqVideoViewListener((PlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onVideoError")) {
                        errors.add((Throwable) args[0]);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void resumePositionIsForTheNextVideoOnly() {
        // 20000 ms goes to a.mp4 only: it starts at that point or later, while b.mp4, played next,
        // starts near zero.
        view.setSeekToPos(20000);
        view.play("http://media.example/a.mp4");
        idleFor(100);
        assertTrue(view.getCurrentPosition() >= 20000);
        view.play("http://media.example/b.mp4");
        idleFor(100);
        assertTrue(view.getCurrentPosition() < 1000);
    }

    @Test
    public void urlFailingAgainAfterItsReplaySettlesInError() throws Exception {
        String dead = "http://media.example/dead.mp4";
        // onError is later called on the player returned here and the view's state is expected to
        // follow, so the view must play this url through this same instance.
        PlayerImpl player = (PlayerImpl) PlayerManager.getInstance().openPlayer(dead, app);
        view.play(dead);
        // The first error on this url leads to one replay: the view goes back to PREPARING instead
        // of ERROR.
        player.onError(null, 1, -1004);
        assertEquals(PlayerState.PLAYER_STATE_PREPARING, view.getPlayerState());
        // A second error on the same url is not replayed and the view settles in ERROR; both
        // errors reach the callback, hence a count of 2.
        player.onError(null, 1, -1004);
        assertEquals(PlayerState.PLAYER_STATE_ERROR, view.getPlayerState());
        assertEquals(2, errors.size());
    }

    @Test
    public void failedChannelRequestIsReported() {
        // Trampoline runs io work at once on the calling thread, so the channel request for the
        // p2p url and its failure both finish before the assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        view.play("p2p://p2p.example:9907");
        idleFor(100);
        assertEquals(1, errors.size());
    }
}
