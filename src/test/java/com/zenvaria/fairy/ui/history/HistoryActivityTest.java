/*
 * Drives favourites and watch history through DetailActivity and HistoryActivity, using the
 * MediaApi from the application component directly to clear state and look up titles. A favourite
 * is toggled on the detail screen and then read back from a newly built list screen. History is
 * filled by fetching source lists, pruned by a long press on the focused card and emptied with the
 * clear button. Each step that posts work idles the main looper before asserting. titles() reads
 * only the grid's attached children, so it reports what is laid out rather than the adapter's
 * contents.
 */
package com.zenvaria.fairy.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.TvBox;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.detail.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Favourites and history as the app joins them (screens, injection, MediaApiClient, the backend
 * replacement, which keeps both per device).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Set in setUp after TestBackend.use(), so it is the same object the screens receive from the
     * component.
     */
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

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor also moves the looper clock by 100 ms, so delayed posts run as well as those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static HistoryActivity list(boolean isHistory) {
        // false opens the favourites list and true the watch history; both tests rely on this one
        // flag.
        return start(HistoryActivity.class, new Intent().putExtra("isHistory", isHistory));
    }

    /** The titles the grid shows, ";"-separated. */
    private static String titles(HistoryActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.activity_history_rv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.append(((TextView) grid.getChildAt(i).findViewById(R.id.adapter_movie_ftv)).getText()).append(';');
        }
        return shown.toString();
    }

    private String title(int id) {
        // blockingFirst returns at once here because the trampoline IO scheduler delivers the
        // reply on this thread.
        return api.getVideoById(id).blockingFirst().getData().getTitle();
    }

    @Test
    public void aVideoMarkedOnItsDetailScreenIsAFavouriteUntilMarkedAgain() {
        // Clearing first makes the expected grid exactly one title, whatever earlier tests stored.
        api.clearDemandFavorites().blockingFirst();
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("id", 2));
        TextView favorite = detail.findViewById(R.id.detail_favorite_tv);
        assertEquals(detail.getString(R.string.detail_favorite_add), favorite.getText().toString());
        favorite.performClick();
        idle();
        assertEquals(detail.getString(R.string.detail_favorite_remove), favorite.getText().toString());

        HistoryActivity favourites = list(false);
        // list(false) builds a new screen, so the favourite is read back through MediaApi and not
        // from the detail screen's own state.
        assertEquals(title(2) + ";", titles(favourites));
        ((RecyclerView) favourites.findViewById(R.id.activity_history_rv)).getChildAt(0).performClick();
        Intent started = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", 0));

        favorite.performClick();
        idle();
        assertEquals(detail.getString(R.string.detail_favorite_add), favorite.getText().toString());
        // After the second click the favourites are empty: a freshly built list shows no titles.
        assertEquals("", titles(list(false)));
    }

    @Test
    public void historyListsWatchedVideosNewestFirstALongPressRemovesOneAndClearEmptiesIt() {
        api.clearDemandHistory().blockingFirst();
        // A video enters the history when its sources are fetched.
        api.getSourceList(0, 3).blockingFirst();
        api.getSourceList(0, 5).blockingFirst();
        api.getSourceList(0, 7).blockingFirst();
        TvBox.set();
        HistoryActivity history = list(true);
        // The videos were fetched in the order 3, 5, 7 and are listed as 7, 5, 3, newest first.
        assertEquals(title(7) + ";" + title(5) + ";" + title(3) + ";", titles(history));

        // the remote on the last card: once it is removed, the focus is on the card now last
        RecyclerView grid = history.findViewById(R.id.activity_history_rv);
        // Two right presses move the focus from the first card to the third, the last of three.
        TvBox.press(history.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TvBox.press(history.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        grid.getFocusedChild().performLongClick();
        idle();
        assertEquals(title(7) + ";" + title(5) + ";", titles(history));
        // Two cards remain, and the focus sits on index 1, the card that is now last.
        assertEquals(grid.getChildAt(1), grid.getFocusedChild());
        assertEquals(title(7) + ";" + title(5) + ";", titles(list(true)));

        history.findViewById(R.id.activity_history_clear_tv).performClick();
        idle();
        assertEquals("", titles(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.activity_history_empty_tv).getVisibility());
        // A new screen built after the clear also shows nothing, so the clear reached the backend
        // and not only this grid.
        assertEquals("", titles(list(true)));
    }
}
