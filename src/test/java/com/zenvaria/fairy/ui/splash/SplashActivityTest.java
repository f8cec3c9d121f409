/*
 * Checks which screen the launcher screen sends the user to, with only the "isok" flag in AppPrefs
 * changed between the two tests. Each test sets the flag and calls next(), which confirms from the
 * package manager that SplashActivity is the launcher and drives it under Robolectric. tearDown
 * puts the flag back to false because AppPrefs is reached through a shared instance, so a value
 * left by one test would carry into the next.
 */
package com.zenvaria.fairy.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenvaria.fairy.ui.main.MainActivity;
import com.zenvaria.fairy.ui.register.RegisterActivity;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        AppPrefs.getInstance().putBoolean("isok", false);
    }

    /** Starts the app's launcher and returns the class of the screen it went on to. */
    private static String next() {
        Application app = RuntimeEnvironment.getApplication();
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        assertEquals(SplashActivity.class.getName(), launcher);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() drives the activity through create, start and resume, and by the end of that it
        // must already have called finish.
        assertTrue(splash.isFinishing());
        // getNextStartedActivity gives the first intent the splash started, and its component's
        // class name is the screen it handed over to.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void unregisteredDeviceGoesToRegistration() {
        AppPrefs.getInstance().putBoolean("isok", false);
        assertEquals(RegisterActivity.class.getName(), next());
    }

    @Test
    public void registeredDeviceGoesHome() {
        AppPrefs.getInstance().putBoolean("isok", true);
        assertEquals(MainActivity.class.getName(), next());
    }
}
