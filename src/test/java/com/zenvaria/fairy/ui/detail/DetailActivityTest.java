/*
 * Opens the detail screen for video 9 after storing a saved position in AppPrefs, then follows the
 * play button and an episode click into the Intents they start. The position is kept under two
 * keys suffixed with the video id, and the test checks that it reaches PlayActivity as an episode
 * index and a millisecond offset. The sources travel as a Gson-encoded list.
 */
package com.zenvaria.fairy.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.fairy.ui.player.PlayActivity;
import com.zenvaria.model.SourceEntity;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The detail screen as the app joins it (its injection, MediaApiClient, the backend replacement):
 * it shows a video and its episodes and starts PlayActivity where the last playback stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheVideoAndResumesItsSavedEpisode() {
        // what PlayActivity saved for video 9: episode index 1 at 120 s
        AppPrefs.getInstance().putInt("requestHeartBeat9", 120).putInt("requestHeartBeatEpIndex9", 1);
        // The "id" extra selects video 9, matching the "9" suffix on both preference keys written
        // above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", 9);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Drains the main looper so the reply posted to it fills the title and the episode row
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        String title = ((TextView) activity.findViewById(R.id.detail_title_tv)).getText().toString();
        assertEquals("Mountain Clinic", title);
        LinearLayout episodes = activity.findViewById(R.id.detail_episode_ll);
        assertEquals(3, episodes.getChildCount());

        activity.findViewById(R.id.detail_play_tv).performClick();
        // getNextStartedActivity removes the Intent it returns, so the later call sees only the
        // one started by the episode click.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("epIndex", -1));
        // The 120 stored in seconds arrives in milliseconds: 120 × 1000 = 120000.
        assertEquals(120000L, play.getLongExtra("lasttime", -1));
        assertEquals(title, play.getStringExtra("title"));
        // The anonymous TypeToken subclass keeps the generic List<SourceEntity> type, which Gson
        // needs to build SourceEntity objects.
        List<SourceEntity> sources = new Gson().fromJson(play.getStringExtra("source"),
                new TypeToken<List<SourceEntity>>() {
                }.getType());
        // Index 1 is the same zero-based index as the epIndex asserted above, so the list is
        // indexed by episode.
        assertEquals("http://media.backend.example/vod/9/2.mp4", sources.get(1).getSourceUrl());

        // another episode starts from its beginning
        episodes.getChildAt(2).performClick();
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, play.getIntExtra("epIndex", -1));
        // Only the saved episode resumes; episode 2 starts with lasttime 0.
        assertEquals(0L, play.getLongExtra("lasttime", -1));
    }
}
