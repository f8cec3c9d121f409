package com.zenvaria.fairy.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.KeyBoardDialog;
import com.zenvaria.fairy.ui.search.SearchActivity;
import com.zenvaria.fairy.ui.second.SecondActivity;
import com.zenvaria.prefs.AppPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ListActivityTest {
    /** Requests wait here until settle(), so that, as on a device, a reply comes after the first frame. */
    private final TestScheduler network = new TestScheduler();

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // What the home screen stores for this screen: the channels and the filter criteria.
        MediaApi api = FairyApplication.instance.appComponent.mediaApi();
        AppPrefs.getInstance().putString("typejson", new Gson().toJson(api.getChannelListByParent(0).blockingFirst()));
        AppPrefs.getInstance().putString("filterjson", new Gson().toJson(api.getFilterCriteria().blockingFirst()));
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        // A TV: the screens take the remote's focus path.
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Answers the requests made so far and those their answers make. */
    private void idle() {
        for (int i = 0; i < 4; i++) {
            network.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        RecyclerView l = activity.findViewById(R.id.left_rv); System.out.println("FOCUS " + activity.getCurrentFocus() + " adapter=" + l.getAdapter() + " count=" + (l.getAdapter()==null?-1:l.getAdapter().getItemCount()) + " lr=" + l.isLayoutRequested() + " size=" + l.getWidth()+"x"+l.getHeight() + " children=" + l.getChildCount() + " texts=" + texts(activity, R.id.left_rv, 0) + " tv=" + ((com.zenvaria.fairy.ui.base.BaseActivity) activity).isTvMode() + " root=" + activity.getWindow().getDecorView().getWidth() + " att=" + l.isAttachedToWindow());
        return activity;
    }

    /** The texts of the shown items of a list, ";"-separated. */
    private static String texts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            shown.append(((TextView) (textId == 0 ? item : item.findViewById(textId))).getText()).append(';');
        }
        return shown.toString();
    }

    private static String movies(Activity activity) {
        RecyclerView r = activity.findViewById(R.id.right_rv); System.out.println("RIGHT vis=" + r.getVisibility() + " count=" + (r.getAdapter()==null?-1:r.getAdapter().getItemCount()) + " children=" + r.getChildCount() + " size=" + r.getWidth() + "x" + r.getHeight() + " lr=" + r.isLayoutRequested());
        return texts(activity, R.id.right_rv, R.id.adapter_movie_ftv);
    }

    /** Clicks the option with this text in the given filter row. */
    private void choose(Activity activity, int row, String option) {
        ViewGroup options = ((RecyclerView) activity.findViewById(R.id.right_filter_rv)).getChildAt(row).findViewById(R.id.rv);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (option.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + option + " in row " + row);
    }

    private void clickCategory(Activity activity, String name) {
        RecyclerView left = activity.findViewById(R.id.left_rv);
        for (int i = 0; i < left.getChildCount(); i++) {
            if (name.equals(((TextView) left.getChildAt(i)).getText().toString())) {
                left.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    @Test
    public void aChannelListsItsTypesAndOpensOnAllOfItsMovies() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 2).putExtra("title", "Series"));
        assertEquals("Filter;Search;All;Urban;Mystery;", texts(activity, R.id.left_rv, 0));
        assertEquals("Tea House Stories;Harbour Detectives;Mountain Clinic;", movies(activity));
        assertEquals("Series  All  1/3", ((TextView) activity.findViewById(R.id.activity_search_result_num_tv)).getText().toString());

        clickCategory(activity, "Mystery");
        assertEquals("Harbour Detectives;Mountain Clinic;", movies(activity));

        ((RecyclerView) activity.findViewById(R.id.right_rv)).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("id", 0));
    }

    @Test
    public void theSearchTabFiltersByTheChosenOptionIdsAndYear() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 1314));
        assertEquals("Filter;Search;", texts(activity, R.id.left_rv, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_search_find_tv).getVisibility());
        choose(activity, 0, "Movies");
        choose(activity, 1, "Drama");
        choose(activity, 3, "2021");
        activity.findViewById(R.id.activity_search_find_tv).performClick();
        idle();
        assertEquals("The Last Orchard;", movies(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.right_filter_rv).getVisibility());
    }

    @Test
    public void aKeywordSearchShowsTheMatchesAndAnEmptyResultSaysSo() {
        ListActivity activity = start(ListActivity.class, new Intent().putExtra("id", 1314));
        clickCategory(activity, "Search");
        KeyBoardDialog keyboard = (KeyBoardDialog) ShadowDialog.getLatestDialog();
        ViewGroup keys = keyboard.findViewById(R.id.dialog_keyboard_keys);
        for (int key : new int[]{7, 0, 17, 1}) { // H, A, R, B
            keys.getChildAt(key).performClick();
        }
        keyboard.findViewById(R.id.dialog_keyboard_search_tv).performClick();
        idle();
        assertEquals("Silent Harbour;Harbour Detectives;", movies(activity));

        activity.onKeywordSearch("nothing like this");
        idle();
        assertEquals(activity.getString(R.string.activity_search_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherVersionsShowACategorysMoviesWhenStartedByAnIntent() {
        SecondActivity second = start(SecondActivity.class, new Intent().putExtra("id", 4).putExtra("title", "Anime"));
        assertEquals("Robot Garden;", movies(second));
        clickCategory(second, "Adventure");
        assertEquals("Robot Garden;", movies(second));

        SearchActivity search = start(SearchActivity.class, new Intent());
        clickCategory(search, "Variety");
        assertEquals("Weekend Kitchen;Sing Along;", movies(search));
    }
}
