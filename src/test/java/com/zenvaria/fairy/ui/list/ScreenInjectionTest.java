package com.zenvaria.fairy.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sunshine.turbo.R;
import com.zenvaria.fairy.application.FairyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenInjectionTest {

    /**
     * Each screen's component gives it a presenter of its own whose view is that screen, over the
     * application's one MediaApi: two open search screens each show their own categories.
     */
    @Test
    public void eachScreenGetsItsOwnPresenterReportingToIt() {
        ListActivity first = start();
        ListActivity second = start();

        assertNotSame(first.presenter, second.presenter);
        assertSame(FairyApplication.instance.appComponent.mediaApi(), first.presenter.repository);
        assertSame(first.presenter.repository, second.presenter.repository);
        assertEquals(2, categoryCount(first));
        assertEquals(2, categoryCount(second));
    }

    private static ListActivity start() {
        // The search entry (id 1314) builds its categories without the backend.
        ListActivity screen = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("id", 1314)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static int categoryCount(ListActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.left_rv)).getAdapter().getItemCount();
    }
}
