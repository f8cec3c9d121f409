/*
 * Checks the state sequence PlayerImpl reports over Robolectric's ShadowMediaPlayer. The shadow's
 * media info provider gives every source 60 s of media with no preparation delay, and schedules an
 * error one second into playback for BROKEN only. setUp registers one listener that records state
 * changes, errors and attachPlayer calls. Each test opens a url with setDataSource then prepare,
 * and advances the main looper's clock with idleFor so the shadow's prepared, playing and error
 * events are delivered.
 */
package com.zenvaria.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.zenvaria.player.type.PlayerState;
import com.zenvaria.player.view.PlayerEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The state rules of the one Player on android.media.MediaPlayer (Robolectric's shadow is the
 * device).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerImplTest {
    private static final String BROKEN = "http://media.example/broken.mp4";
    private final List<PlayerState> states = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private int attached;
    private PlayerImpl player;

    @Before
    public void setUp() {
        // The provider is given DataSource values, so the broken url is turned into one the same
        // way in order to compare equal below.
        DataSource broken = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(BROKEN));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(60000, 0);
            if (source.equals(broken)) {
                // An error (what 1, extra -1004) fires 1000 ms into playback of the broken source.
                info.scheduleErrorAtOffset(1000, 1, -1004);
            }
            return info;
        });
        player = new PlayerImpl(RuntimeEnvironment.getApplication());
        PlayerEventListener listener = new PlayerEventListener() {
            @Override
            public void attachPlayer(Player p) {
                attached++;
            }

            @Override
            public void detachPlayer() {
            }

            @Override
            public void onPlayerStateChanged(PlayerState state) {
                states.add(state);
            }

            @Override
            public void onError(Throwable ex) {
                errors.add(ex);
            }
        };
        player.setPlayerEventListener(listener);
        // The same listener is set a second time, and the first test later opens a second source;
        // attached must still be 1 after both, so neither step may attach the player again.
        player.setPlayerEventListener(listener);
    }

    private void open(String url) throws Exception {
        player.setDataSource(url);
        // No start call follows prepare, yet the tests expect PLAYING_CLEAR after idling, so
        // playback must begin on its own once the source is prepared.
        player.prepare();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void newSourceWhilePlayingResetsAndPlaysIt() throws Exception {
        open("http://media.example/a.mp4");
        // Advancing the looper 5000 ms also advances the shadow's playback clock, hence a position
        // of at least 4000 ms.
        idleFor(5000);
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, player.getPlayerState());
        assertTrue(player.getCurrentPosition() >= 4000);

        states.clear();
        open("http://media.example/b.mp4");
        idleFor(100);
        assertEquals("http://media.example/b.mp4", player.getVideoUrl());
        // Switching source while playing reports IDLE twice, then PREPARING, PREPARED and
        // PLAYING_CLEAR for the new url.
        assertEquals("[PLAYER_STATE_IDLE, PLAYER_STATE_IDLE, PLAYER_STATE_PREPARING, PLAYER_STATE_PREPARED,"
                + " PLAYER_STATE_PLAYING_CLEAR]", states.toString());
        // The new source starts near zero instead of keeping the roughly 5 s reached on a.mp4.
        assertTrue(player.getCurrentPosition() < 1000);
        assertEquals(1, attached);
    }

    @Test
    public void seekWhilePreparingIsAppliedOncePrepared() throws Exception {
        open("http://media.example/a.mp4");
        // A seek issued while preparing leaves the state at PREPARING; it is held until the source
        // is prepared, so playback starts at 20000 ms or later.
        player.seekTo(20000);
        assertEquals(PlayerState.PLAYER_STATE_PREPARING, player.getPlayerState());
        idleFor(100);
        assertEquals(PlayerState.PLAYER_STATE_PLAYING_CLEAR, player.getPlayerState());
        assertTrue(player.getCurrentPosition() >= 20000);
    }

    @Test
    public void errorIsReportedAsStateAndToTheListener() throws Exception {
        open(BROKEN);
        // The error is due 1 s into playback, and 3 s of idling is enough to reach it.
        idleFor(3000);
        assertEquals(PlayerState.PLAYER_STATE_ERROR, player.getPlayerState());
        // One scheduled media error must give exactly one onError call.
        assertEquals(1, errors.size());
    }
}
