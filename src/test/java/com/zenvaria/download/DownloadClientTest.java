/*
 * Serves a byte array from a local HttpServer and runs DownloadClient.download to a file in a
 * temporary folder. Every progress callback is recorded as [current, total, done as 1 or 0].
 * Polling alternates sleeps with main-looper runs until a done report arrives. The tests then
 * check the file and the report sequence.
 */
package com.zenvaria.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stop() {
        // Each test calls download, which sets server, so it is not null here.
        server.stop(0);
    }

    /** Serves the body with the status, downloads it to update.apk and gives the reports until done. */
    private List<long[]> download(int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free loopback port; each call makes a new server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            // The content length is sent up front, which lets the client know the total.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final List<long[]> reports = new ArrayList<>();

        // Each report is stored as a long array, with done turned into 1 or 0.
        DownloadClient.download("http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk",
                (current, total, done) -> reports.add(new long[]{current, total, done ? 1 : 0}),
                new DownloadClient.FileCallback(new File(tmp.getRoot(), "update.apk").getPath()));

        // Ten-second cap: on timeout the reports gathered so far are returned and the asserts
        // decide.
        long deadline = System.currentTimeMillis() + 10_000;
        // Keeps waiting while nothing has arrived or the newest report is not yet done.
        while ((reports.isEmpty() || reports.get(reports.size() - 1)[2] == 0)
                && System.currentTimeMillis() < deadline) {
            // The sleep lets the download thread advance; idle then runs whatever it posted to the
            // main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and run catch any report arriving after done, so the tests can check that
        // done comes last.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return reports;
    }

    /** The update APK is saved whole; progress counts up to the size and reports done once, last. */
    @Test
    public void downloadsFileWithProgress() throws Exception {
        final byte[] apk = new byte[100_000];
        // The fixed seed 1 gives the same bytes on every run.
        new Random(1).nextBytes(apk);
        List<long[]> reports = download(200, apk);
        long[] last = reports.get(reports.size() - 1);
        assertEquals(apk.length, last[0]);
        assertEquals(apk.length, last[1]);
        assertEquals(1, last[2]);
        long previous = 0;
        // Every report but the last must have a non-decreasing current, the full total and done 0.
        for (int i = 0; i < reports.size() - 1; i++) {
            long[] r = reports.get(i);
            assertTrue(r[0] >= previous);
            assertEquals(apk.length, r[1]);
            assertEquals(0, r[2]);
            previous = r[0];
        }
        // More than two reports means at least two in-progress reports came before done.
        assertTrue(reports.size() > 2);
        // The file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(tmp.getRoot(), "update.apk").toPath()));
    }

    /** A server error is no update: nothing is written where the APK goes, and done comes with no bytes. */
    @Test
    public void errorStatusWritesNoFile() throws Exception {
        // A 404 with a short text body.
        List<long[]> reports = download(404, "not found".getBytes());
        // done still comes, with 0 bytes counted.
        assertEquals(0, reports.get(reports.size() - 1)[0]);
        // Nothing, not even an empty file, remains at the target path.
        assertFalse(new File(tmp.getRoot(), "update.apk").exists());
    }
}
