/*
 * Installs CrashHandler over a recording default handler and feeds it one crash directly. It then
 * checks the log file on external storage and that the crash was passed on to the previous
 * handler.
 */
package com.zenvaria.fairy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * Captured when JUnit creates the test instance, before the test replaces it.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        // Puts the original handler back so that the installed CrashHandler does not outlive this
        // test.
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** A crash is written to <storage>/fairy/crash/ with its causes, then handed to the previous handler. */
    @Test
    public void crashIsLoggedAndPassedOn() throws Exception {
        // Storage must report as mounted, or no file can be expected.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Throwable[] passedOn = new Throwable[1];
        // Set before install, so CrashHandler takes this recorder as the handler to pass crashes
        // on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        CrashHandler.getInstance().install();
        Throwable crash = new IllegalStateException("boom", new RuntimeException("root cause"));

        // Called directly rather than thrown, so the crash does not end the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] logs = new File(Environment.getExternalStorageDirectory(), "fairy/crash").listFiles();
        // Exactly one file, because the directory held nothing before this crash.
        assertEquals(1, logs.length);
        // The name is four digits, five two-digit groups and a final run of digits, all
        // dash-separated, then .log.
        assertTrue(logs[0].getName().matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d+\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        // The cause's message is in the log too, so the whole cause chain is written.
        assertTrue(log.contains("java.lang.RuntimeException: root cause"));
    }
}
