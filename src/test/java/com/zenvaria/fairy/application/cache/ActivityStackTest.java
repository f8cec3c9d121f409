/*
 * Builds two BaseActivity screens through Robolectric and checks that the shared ActivityStack and
 * ActivityLifecycleTracker follow their creation and destruction in order.
 */
package com.zenvaria.fairy.application.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zenvaria.fairy.application.lifecycle.ActivityLifecycleTracker;
import com.zenvaria.fairy.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Empty subclasses, so the real BaseActivity lifecycle code runs without any screen content.
     */
    public static class FirstScreen extends BaseActivity {
    }

    public static class SecondScreen extends BaseActivity {
    }

    /** The application's tracker pushes each created screen and drops it when it is destroyed. */
    @Test
    public void stackFollowsCreatedAndDestroyedScreens() {
        ActivityStack stack = ActivityStack.getInstance();
        // Screens of other tests in this JVM may lie below.
        BaseActivity below = stack.peek();
        // setup() creates, starts and resumes each screen; second goes on top of first.
        ActivityController<FirstScreen> first = Robolectric.buildActivity(FirstScreen.class).setup();
        ActivityController<SecondScreen> second = Robolectric.buildActivity(SecondScreen.class).setup();

        assertSame(second.get(), stack.peek());
        // getPrevious gives the screen directly below the one passed.
        assertSame(first.get(), stack.getPrevious(second.get()));
        assertEquals(SecondScreen.class.getName(), ActivityLifecycleTracker.getInstance().getCurrentActivityName());

        // pause, stop and destroy follow the lifecycle order that a real finish goes through.
        second.pause().stop().destroy();
        assertSame(first.get(), stack.peek());
        assertNull(stack.findMatching(second.get()));

        first.pause().stop().destroy();
        // With both gone the stack is back to whatever was below, which is null if it was empty.
        assertSame(below, stack.peek());
    }
}
