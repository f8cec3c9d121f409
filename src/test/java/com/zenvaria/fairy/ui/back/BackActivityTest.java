/*
 * Drives BackActivity against the shared test backend, with IO work run synchronously and media
 * playback simulated. Expected programme groups are rebuilt from the API's own list for News One.
 * Each programme lands in the tab for its weekday counted back from today, labelled with its start
 * time and name. The tests cover the column list, day tabs and dates, grouping with a placeholder
 * for empty days, tab switching, the TV-box start, and what happens after a programme is clicked.
 */
package com.zenvaria.fairy.ui.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.TvBox;
import com.zenvaria.api.response.ReviewDemandListResponse.ReviewDemand;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.back.entity.DemandItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The catch-up screen against the backend stand-in: columns News One (id 1, five programmes),
 * Sports One and Classic Cinema. The play heartbeat is the licence server's and is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    /**
     * Resource names for the weekdays, indexed Monday 0 to Sunday 6 as weekdayOf returns them.
     */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private BackActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        // Trampoline runs IO work on the calling thread, so backend replies are in by the time
        // idle returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Every media source reports a one-hour duration (3,600,000 ms) and a 100 ms preparation
        // delay, so playback can start and seek.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Runs what the screen posted during startup, including showing the columns.
        idle(0);
    }

    @After
    public void tearDown() {
        // Clears the scheduler override so it does not leak into other tests.
        RxJavaPlugins.reset();
    }

    private static void idle(long ms) {
        // Advances the main looper by ms, running the tasks due within that time; 0 runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must be a TextView; only the rows the RecyclerView currently holds as
            // children are read.
            shown.append(((TextView) list.getChildAt(i)).getText()).append(';');
        }
        return shown.toString();
    }

    private String titles(List<DemandItem> items) {
        StringBuilder titles = new StringBuilder();
        for (DemandItem item : items) {
            titles.append(item.getTitle()).append(';');
        }
        return titles.toString();
    }

    /** Picks News One in the left column and returns its programmes as the stand-in lists them. */
    private List<ReviewDemand> pickNewsOne() {
        activity.leftRv.getChildAt(0).performClick();
        idle(0);
        // The same API call, made directly, gives the expected programme list.
        return FairyApplication.instance.appComponent.mediaApi().getDemandReviewList(1).blockingFirst().getData();
    }

    private int weekdayOf(LocalDate date) {
        // getValue runs from Monday 1 to Sunday 7, so this yields 0 to 6.
        return date.getDayOfWeek().getValue() - 1;
    }

    @Test
    public void columnsAndDayTabsFromTodayBackwardsAreShown() {
        assertEquals("News One;Sports One;Classic Cinema;", rows(activity.leftRv));
        TextView[] tabs = {activity.tv1, activity.tv2, activity.tv3, activity.tv4, activity.tv5, activity.tv6, activity.tv7};
        // Tab i is i days back from today: if today is Wednesday, tv1 is Wednesday, tv2 Tuesday
        // and tv7 the Thursday before.
        for (int i = 0; i < 7; i++) {
            LocalDate day = LocalDate.now().minusDays(i);
            int name = activity.getResources().getIdentifier(DAYS[weekdayOf(day)], "string", activity.getPackageName());
            assertEquals(activity.getString(name), tabs[i].getText().toString());
        }
        // tv11 shows today's month and day, and tv77 the date six days back.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), activity.tv11.getText().toString());
        assertEquals(LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("MM-dd")), activity.tv77.getText().toString());
    }

    @Test
    public void programmesAreGroupedByDayTodayFirstWithPlaceholderForEmptyDays() {
        List<ReviewDemand> programmes = pickNewsOne();
        List<List<String>> expected = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            expected.add(new ArrayList<>());
        }
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (ReviewDemand programme : programmes) {
            LocalDateTime begin = LocalDateTime.parse(programme.getBeginTime(), format);
            // Days back from today by weekday: with today a Monday (0) and a programme on Saturday
            // (5), (0 - 5 + 7) % 7 = 2, the third tab.
            int tab = (weekdayOf(LocalDate.now()) - weekdayOf(begin.toLocalDate()) + 7) % 7;
            // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are HH:mm, followed by two spaces and
            // the name.
            expected.get(tab).add(programme.getBeginTime().substring(11, 16) + "  " + programme.getName() + ";");
        }
        assertEquals(7, activity.groups.size());
        for (int i = 0; i < 7; i++) {
            // An empty day holds one placeholder item titled with the noavailable string.
            String titles = expected.get(i).isEmpty() ? activity.getString(R.string.noavailable) + ";" : String.join("", expected.get(i));
            assertEquals(titles, titles(activity.groups.get(i)));
            // The placeholder has no play info, which clickFirstProgramme relies on to skip empty
            // days.
            if (expected.get(i).isEmpty()) assertNull(activity.groups.get(i).get(0).getPlayInfo());
        }
        // Right after the pick, the right list shows today's group.
        assertEquals(titles(activity.groups.get(0)), rows(activity.rightRv));
    }

    @Test
    public void dayTabSwitchesTheList() {
        pickNewsOne();
        // tv3 is two days back, so the list and the marker switch to group index 2.
        activity.tv3.performClick();
        idle(0);
        assertEquals(titles(activity.groups.get(2)), rows(activity.rightRv));
        assertEquals(View.VISIBLE, activity.tag3.getVisibility());
        assertEquals(View.GONE, activity.tag1.getVisibility());
    }

    /** On a TV box the screen opens on the columns: a day tab before any programmes is no fault. */
    @Test
    public void onATvBoxADayTabBeforeAnyProgrammesShowsNothing() {
        // Set before the screen is built, so it starts in TV conditions.
        TvBox.set();
        BackActivity tv = Robolectric.buildActivity(BackActivity.class).setup().get();
        idle(0);
        tv.tv3.performClick();
        idle(0);
        // The right list stays empty rather than failing.
        assertEquals("", rows(tv.rightRv));
    }

    /** Shows the first day with a programme and clicks that programme; returns its url. */
    private String clickFirstProgramme() {
        pickNewsOne();
        // Walks to the first day whose first item has play info; News One has programmes, so the
        // walk ends before index 7.
        int day = 0;
        while (activity.groups.get(day).get(0).getPlayInfo() == null) day++;
        // onClick is called directly with that day's tab view, as a tab click would call it.
        activity.onClick(new TextView[]{activity.tv1, activity.tv2, activity.tv3, activity.tv4, activity.tv5,
                activity.tv6, activity.tv7}[day]);
        idle(0);
        // Clicks the first programme of that day.
        activity.rightRv.getChildAt(0).performClick();
        return activity.groups.get(day).get(0).getPlayInfo().getUrl();
    }

    @Test
    public void behindTheCheckTheProgrammePlaysWithoutTheListAndSeeks() {
        String url = clickFirstProgramme();
        // The list panel is hidden once a programme is clicked.
        assertEquals(View.GONE, activity.dialogRl.getVisibility());
        // This call is the only step that differs from the refused-heartbeat test below, where the
        // screen closes instead of playing.
        activity.setLoading(true);
        idle(1000);
        // After a simulated second the player has the clicked programme's url.
        assertEquals(url, activity.videoView.getVideoUrl());
        assertTrue(activity.videoView.getPlayerState().name().startsWith("PLAYER_STATE_PLAYING"));

        // A right-arrow press and release are passed straight to the screen's key handlers.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(100);
        // Within 100 ms the position has moved at least 15 seconds forward.
        assertTrue(activity.videoView.getCurrentPosition() >= 15000);
    }

    @Test
    public void refusedHeartbeatClosesTheScreenBeforeAnythingPlays() {
        clickFirstProgramme();
        idle(1000);
        // Without setLoading(true), the refused heartbeat makes the screen finish and show this
        // toast, and no url is ever loaded.
        assertTrue(activity.isFinishing());
        assertEquals("something error...", ShadowToast.getTextOfLatestToast());
        assertNull(activity.videoView.getVideoUrl());
    }
}
