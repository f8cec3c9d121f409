package com.zenvaria.fairy.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.detail.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private MediaApi api;

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        api = FairyApplication.instance.appComponent.mediaApi();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Opens the screen, checks the titles of the grid, and opens the first movie. */
    private void showsListAndOpensFirst(boolean isHistory, String titles, int firstId) {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent().putExtra("isHistory", isHistory)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.activity_history_rv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.append(((TextView) grid.getChildAt(i).findViewById(R.id.adapter_movie_ftv)).getText()).append(';');
        }
        assertEquals(titles, shown.toString());

        grid.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(firstId, started.getIntExtra("id", 0));
    }

    @Test
    public void historyShowsTheDevicesWatchedVideosNewestFirst() {
        api.clearDemandHistory().blockingFirst();
        // A video enters the history when its sources are fetched.
        api.getSourceList(0, 3).blockingFirst();
        api.getSourceList(0, 5).blockingFirst();
        showsListAndOpensFirst(true, title(5) + ";" + title(3) + ";", 5);
    }

    @Test
    public void favouritesShowTheDevicesMarkedVideos() {
        api.clearDemandFavorites().blockingFirst();
        api.markDemand(2).blockingFirst();
        showsListAndOpensFirst(false, title(2) + ";", 2);
    }

    private String title(int id) {
        return api.getVideoById(id).blockingFirst().getData().getTitle();
    }
}
