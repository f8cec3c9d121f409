/*
 * Exercises the channel list screen, its search tab, keyword search and two other list screens by
 * sending remote keys through TvBox and reading the left and right RecyclerViews. setUp stores the
 * channel tree and the filter criteria in AppPrefs while IO still runs inline, and then routes IO
 * to a TestScheduler, so every later request waits until idle(). Each key press is followed by
 * idle(), so a key reaches the screen only after the previous key's requests and redraws have
 * settled. Paging is checked by walking the focus down the grid and watching the adapter grow from
 * 30 to the full count.
 */
package com.zenvaria.fairy.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.TvBox;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.KeyBoardDialog;
import com.zenvaria.fairy.ui.search.SearchActivity;
import com.zenvaria.fairy.ui.second.SecondActivity;
import com.zenvaria.fairy.ui.setting.SettingActivity;
import com.zenvaria.prefs.AppPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ListActivityTest {
    private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, UP = KeyEvent.KEYCODE_DPAD_UP, OK = KeyEvent.KEYCODE_DPAD_CENTER;

    /** Requests wait here until idle(), so that, as on a device, a reply comes after the first frame. */
    private final TestScheduler network = new TestScheduler();

    @Before
    public void setUp() {
        TestBackend.use();
        // The trampoline is in place only while the channel list and filter criteria are fetched
        // synchronously for the preferences.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // What the home screen stores for this screen: the channels and the filter criteria.
        MediaApi api = FairyApplication.instance.appComponent.mediaApi();
        AppPrefs.getInstance().putString("typejson", new Gson().toJson(api.getChannelListByParent(0).blockingFirst()));
        AppPrefs.getInstance().putString("filterjson", new Gson().toJson(api.getFilterCriteria().blockingFirst()));
        // From here on, requests queue on the TestScheduler and are answered only by
        // triggerActions in idle().
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        TvBox.set();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Answers the requests made so far and those their answers make, and draws the frames. */
    private void idle() {
        // Four rounds let a reply start further requests that a later round answers; a chain
        // longer than four would stay pending. Each round also moves the main-looper clock 500 ms
        // so that delayed posts run.
        for (int i = 0; i < 4; i++) {
            network.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown items of a list, ";"-separated. */
    private static String texts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // A textId of 0 means the item view itself is the TextView, as in the category column.
            shown.append(((TextView) (textId == 0 ? item : item.findViewById(textId))).getText()).append(';');
        }
        return shown.toString();
    }

    private static String movies(Activity activity) {
        return texts(activity, R.id.right_rv, R.id.adapter_movie_ftv);
    }

    /** Remote keys, each answered before the next. */
    private void press(Activity activity, int... keys) {
        press(activity.getWindow(), keys);
    }

    private void press(Window window, int... keys) {
        for (int key : keys) {
            TvBox.press(window, key);
            idle();
        }
    }

    /** The position of the grid's card that has the focus, or -1 when the focus is not on a card. */
    private static int focusedCard(Activity activity) {
        View card = grid(activity).getFocusedChild();
        // getFocusedChild returns the direct child that holds the focus, so focus on a view inside
        // a card still maps to that card's position.
        return card == null ? -1 : grid(activity).getChildAdapterPosition(card);
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.right_rv);
    }

    /** Clicks the item with this text among the shown items of a list. */
    private void click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are searched, so an item scrolled out of view is not found
            // and the method ends in the AssertionError below.
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private void clickCategory(Activity activity, String name) {
        click(activity.findViewById(R.id.left_rv), name);
    }

    @Test
    public void aChannelOpensOnAllItsMoviesWhichTheRemoteReachesPageByPage() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 3).putExtra("title", "Variety"));
        // The left column lists Filter and Search ahead of All and the channel's own categories.
        assertEquals("Filter;Search;All;Food;Music;", texts(activity, R.id.left_rv, 0));
        assertEquals(30, grid(activity).getAdapter().getItemCount());
        TextView counter = activity.findViewById(R.id.activity_search_result_num_tv);
        // The counter reads title, category, then focused position over total: 1 of 32 before any
        // key.
        assertEquals("Variety  All  1/32", counter.getText().toString());

        // into the grid (its second card), then down its rows of four to the last; page 2 loads on the way
        press(activity, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        // Crossing the first page's 30 cards loads page 2, so the adapter ends with all 32.
        assertEquals(32, grid(activity).getAdapter().getItemCount());
        assertEquals("Variety  All  30/32", counter.getText().toString());
        press(activity, OK);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // OK opens the detail screen for the movie at index 29, the card the counter showed as 30.
        assertEquals(activity.movies.get(29).getId(), detail.getIntExtra("id", 0));

        clickCategory(activity, "Music");
        assertEquals("Sing Along;", movies(activity));
    }

    @Test
    public void theSearchTabFiltersWithTheRemote() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 1314));
        // For this id the left column has only Filter and Search, with no categories after them.
        assertEquals("Filter;Search;", texts(activity, R.id.left_rv, 0));
        // channel row: All, Live TV, Catch-up, Movies; then Drama, past the area row to 2022, and Find
        press(activity, RIGHT, RIGHT, RIGHT, OK, DOWN, OK, DOWN, DOWN, OK, DOWN, OK);
        assertEquals("Lantern Alley;", movies(activity));
        // After Find, the filter panel is hidden so the results take its place.
        assertEquals(View.GONE, activity.findViewById(R.id.right_filter_rv).getVisibility());
    }

    @Test
    public void theRemoteKeepsItsCardAsPagesLoadThenSearchesAKeywordAndOpensAResult() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 1314));
        TextView counter = activity.findViewById(R.id.activity_search_result_num_tv);
        // Find with no option chosen: all 42 movies, 30 a page; then the second column down to the last
        press(activity, RIGHT, DOWN, DOWN, DOWN, DOWN, OK);
        assertEquals(0, focusedCard(activity));
        assertEquals(30, grid(activity).getAdapter().getItemCount());
        // Positions 1, 5, 9, …, 41 form the second column. Position 1 is reached by RIGHT from
        // card 0 and every later one by DOWN, and the counter shows position + 1 over 42, ending
        // on 42/42.
        for (int position = 1; position < 42; position += 4) {
            press(activity, position == 1 ? RIGHT : DOWN);
            assertEquals(position, focusedCard(activity));
            assertEquals((position + 1) + "/42", counter.getText().toString());
        }
        // Crossing card 30 loads the second page's 12 cards, so the adapter holds all 42.
        assertEquals(42, grid(activity).getAdapter().getItemCount());

        press(activity, LEFT, LEFT);
        // Two LEFTs leave the grid for the left column, where the focus rests on Search.
        assertEquals("Search", ((TextView) activity.getWindow().getDecorView().findFocus()).getText().toString());
        press(activity, OK);
        // The keyboard is a dialog with its own window, so later keys go to that window and not to
        // the activity's.
        KeyBoardDialog keyboard = (KeyBoardDialog) ShadowDialog.getLatestDialog();
        // H, A, R, then down past the keys to Search
        press(keyboard.getWindow(), DOWN, RIGHT, OK, UP, LEFT, OK, DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, OK,
                DOWN, DOWN, DOWN, DOWN, OK);
        assertEquals("Silent Harbour;The Last Orchard;Harbour Detectives;", movies(activity));
        // The result grid takes the focus on its first card, so OK opens that movie, id 2.
        assertEquals(0, focusedCard(activity));
        press(activity, OK);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void aKeywordWithNoMatchSaysSo() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 1314));
        // Calling onKeywordSearch directly skips the keyboard; idle() then answers the request.
        activity.onKeywordSearch("nothing like this");
        idle();
        assertEquals(activity.getString(R.string.activity_search_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherVersionsShowACategorysMoviesWhenStartedByAnIntent() {
        // SecondActivity gets a category id and a title in its Intent instead of a channel.
        SecondActivity second = start(SecondActivity.class, new Intent().putExtra("id", 4).putExtra("title", "Anime"));
        assertEquals("Robot Garden;", movies(second));
        clickCategory(second, "Filter");
        clickCategory(second, "Adventure");
        assertEquals("Robot Garden;", movies(second));
        assertEquals(View.GONE, second.findViewById(R.id.right_filter_rv).getVisibility());
        // On this screen the filter panel and its Find button stay hidden even after Filter is
        // clicked.
        assertEquals(View.GONE, second.findViewById(R.id.activity_search_find_tv).getVisibility());
        second.findViewById(R.id.activity_search_setting_iv).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // SearchActivity starts with an empty Intent; clicking Anime there shows the same movie
        // that SecondActivity showed for id 4.
        SearchActivity search = start(SearchActivity.class, new Intent());
        clickCategory(search, "Anime");
        assertEquals("Robot Garden;", movies(search));
    }
}
