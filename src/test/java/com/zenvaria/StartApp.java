/*
 * Drives the app's launch chain on the JVM. After routing requests to the test backend and setting
 * TV mode and a device id, it starts the launch intent's activity and drains the main looper. It
 * then follows each next started activity until none remains. The last screen reached has its
 * texts dumped and is rendered to a PNG.
 */
package com.zenvaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (Robolectric stands for the device): the application from
 * the manifest is created first, then the launcher activity is started, and each screen it hands
 * on to is started in turn, on a host set up as a TV box (TvBox). Prints the texts of the screen it
 * lands on and saves target/start.png.
 * Run by the README's start command; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Done first, so every request the screens make from the start goes to the test backend.
        TestBackend.use();
        // the device is a TV box, which Robolectric's host is not until told
        TvBox.set();
        Application app = RuntimeEnvironment.getApplication();
        // a device has its own id; Robolectric's has none until the host gives it one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        // The launcher intent comes from the manifest; with none, screen stays null and the code
        // after the loop fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // Resolves the component's class name to an Activity subclass; a class that is not an
            // Activity makes asSubclass throw ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("START " + cls.getName());
            // setup() takes the activity through create, start and resume and makes it visible.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main-looper tasks due now, so a hand-off posted during startup has happened
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            // Pops the next activity the app started; null ends the loop and leaves screen as the
            // last one started.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // 960 by 540 pixels matches the w960dp-h540dp qualifier at mdpi, where one dp is one
        // pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT target/start.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; output follows depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
