package com.zenvaria.fairy.ui.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieAdapterTest {

    private final List<ListMovieInfoEntity> clicked = new ArrayList<>();

    /**
     * The adapter framework through the movie grid: a list is shown, a click reports the movie of
     * the holder's position, and a range insert or a single-row refresh reaches the RecyclerView.
     */
    @Test
    public void movieListIsShownAndFollowsItsNotifications() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(grid);
        List<ListMovieInfoEntity> movies = new ArrayList<>();
        movies.add(movie("Alpha"));
        movies.add(movie("Beta"));
        MovieAdapter adapter = new MovieAdapter();
        adapter.setListener(new Recorder());
        grid.setAdapter(AdapterWrapper.wrap(adapter));
        adapter.setItems(movies);
        adapter.notifyDataChanged();
        idle();
        assertEquals(2, grid.getChildCount());
        assertEquals("Beta", titleAt(grid, 1));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(movies.get(1), clicked.get(0));

        // The adapter keeps the caller's list, so a page added to it shows after the notify.
        movies.add(movie("Gamma"));
        adapter.notifyRangeInserted(2, 1);
        idle();
        assertEquals(3, grid.getChildCount());
        assertEquals("Gamma", titleAt(grid, 2));

        movies.set(0, movie("Delta"));
        adapter.refreshItem(0);
        idle();
        assertEquals("Delta", titleAt(grid, 0));
    }

    private static ListMovieInfoEntity movie(String name) {
        return new ListMovieInfoEntity(name, name, name);
    }

    private static String titleAt(RecyclerView grid, int position) {
        TextView title = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_movie_ftv);
        return title.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class Recorder implements MovieAdapter.OnMovieListener {
        @Override
        public void onItemClick(ListMovieInfoEntity entry) {
            clicked.add(entry);
        }

        @Override
        public void onItemLongClick(int position, ListMovieInfoEntity entry) {
        }

        @Override
        public void onItemFocus(ListMovieInfoEntity entry, int position) {
        }

        @Override
        public void onTopEdge() {
        }
    }
}
