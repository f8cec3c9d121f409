/*
 * Puts the Robolectric host into TV-box conditions and simulates remote-control presses. set()
 * changes the shared UI mode, package features and instrumentation touch mode. TouchModeResources
 * makes views created before they join a window read that same touch mode. press() feeds key
 * events through a window's decor view and moves focus itself where nothing takes an arrow key.
 */
package com.zenvaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * The host as a TV box, which Robolectric's default host is not to this app: television UI mode,
 * no touch screen, not in touch mode (also for a view not yet on a window). Remote keys reach a
 * screen or dialog as Android delivers them.
 */
public final class TvBox {

    private TvBox() {
    }

    /**
     * The device's touch mode, which a view not yet on a window takes (config_defaultInTouchMode):
     * Robolectric's framework fixes it to "in touch mode", a TV box's to not. Here it follows the
     * window manager's touch mode, which set() turns off. Given to every test in
     * robolectric.properties.
     */
    @Implements(Resources.class)
    public static class TouchModeResources extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // The identifier is looked up in the system resources on each call and compared with
            // the requested id.
            if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) {
                // Answers with the window manager's current touch mode, which set() switches off
                // through the instrumentation.
                return ShadowWindowManagerGlobal.getInTouchMode();
            }
            // Every other id goes to Resources' own getBoolean; @Direct calls the real method
            // rather than this shadow again, which would recurse without end.
            return Reflector.reflector(RealResources.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface RealResources {
            @Direct
            boolean getBoolean(int id);
        }
    }

    /** Set before the app's first screen starts. */
    public static void set() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes UiModeManager report the television mode type to anything that asks.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Reports that the device has no touch screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        // Turns touch mode off globally; TouchModeResources passes this value on to views not yet
        // attached.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * One press of a remote key: down and up to the decor view of the window (a screen's or a
     * dialog's); an arrow key that nothing takes moves the focus to focusSearch's choice. Then the
     * app runs for half a second.
     */
    public static void press(Window window, int keyCode) {
        View decor = window.getDecorView();
        // taken is true when some view or the window consumed the down event.
        boolean taken = decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Focus is read after the down event, so a focus move the app made while handling it is
        // respected.
        View focused = decor.findFocus();
        // Maps only the four arrow keys to a focus direction, for example KEYCODE_DPAD_LEFT to
        // FOCUS_LEFT; any other key gives 0 and never moves focus here.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        // Mimics the framework's default arrow navigation when no handler took the key: an
        // unconsumed right press on a focused button asks focusSearch(FOCUS_RIGHT) for the
        // neighbour and focuses it.
        if (!taken && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            // A null result, or the same view, means there is nowhere to go in that direction.
            if (next != null && next != focused) {
                next.requestFocus(direction);
            }
        }
        // The up event is sent even when the down was taken, so handlers waiting for the release
        // still see it.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Advances the main looper's clock by 500 ms, running tasks posted or delayed within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
