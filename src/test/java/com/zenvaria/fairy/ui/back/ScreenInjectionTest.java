/*
 * Starts two catch-up screens through Robolectric and checks what the application's dependency
 * graph hands each one: a presenter of its own, but one shared MediaApi object. IO work is put on
 * a trampoline so backend calls finish on the calling thread, and the main looper is drained after
 * setup so the column list is filled before the counts are read.
 */
package com.zenvaria.fairy.ui.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvaria.TestBackend;
import com.zenvaria.fairy.application.FairyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ScreenInjectionTest {

    @Before
    public void setUp() {
        TestBackend.use();
        // The trampoline runs IO work inline, so the reply is delivered during setup rather than
        // on a background thread the test cannot wait for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The RxJava scheduler hooks are static, so resetting them keeps the trampoline from
        // carrying into other tests in the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Each screen's component gives it a presenter of its own whose view is that screen, over the
     * application's one MediaApi: two open catch-up screens each list the three columns.
     */
    @Test
    public void eachScreenGetsItsOwnPresenterReportingToIt() {
        BackActivity first = start();
        BackActivity second = start();

        assertNotSame(first.presenter, second.presenter);
        // The cast reaches the implementation's movieRepository field so its identity can be
        // compared with the graph's MediaApi.
        assertSame(FairyApplication.instance.appComponent.mediaApi(), ((BackPresenterImpl) first.presenter).movieRepository);
        assertSame(((BackPresenterImpl) first.presenter).movieRepository, ((BackPresenterImpl) second.presenter).movieRepository);
        assertEquals(3, first.leftRv.getAdapter().getItemCount());
        assertEquals(3, second.leftRv.getAdapter().getItemCount());
    }

    private static BackActivity start() {
        BackActivity screen = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Subscribers post their results to the main looper; idling runs those posts so the
        // adapter holds its items before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
