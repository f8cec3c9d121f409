/*
 * Exercises MediaApi through the application's real dependency graph. Calls go to the shared test
 * backend or, one at a time, to a throwaway HttpServer that captures headers and body and answers
 * with a chosen status. The tests check paging and name-search results, a refused licence answer,
 * the headers and device params the filters add, and that an HTTP failure reaches a SimpleObserver
 * as an ErrorResult carrying the status.
 */
package com.zenvaria.app.mvp.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenvaria.TestBackend;
import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.common.app.version.VersionInfo;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The backend calls as the application joins them: its component makes MediaApiClient and the
 * filters FairyApplication registers run on every request.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaApiClientTest {

    private MediaApi api;

    @Before
    public void setUp() {
        // Routing must be in place before any call; the application object is the one Robolectric
        // created for this test.
        TestBackend.use();
        // api comes from the application's component, so the filters the application registered
        // apply to every call.
        api = FairyApplication.instance.appComponent.mediaApi();
    }

    private static List<Integer> ids(PageMovieInfo page) {
        // Collects entity ids in page order, so the asserts can compare ordered lists as strings.
        List<Integer> ids = new ArrayList<>();
        for (ListMovieInfoEntity movie : page.getList()) {
            ids.add(movie.getId());
        }
        return ids;
    }

    @Test
    public void filteredPagesAndNameSearchComeFromTheBackend() {
        // blockingFirst waits for the single reply on this thread; the backend data yields ids 1
        // and 4, with two matches in total.
        PageMovieInfo first = api.getFilteredVideos(1, 0, 3, 0, 1).blockingFirst().getData();
        assertEquals("[1, 4]", ids(first).toString());
        assertEquals(2, first.getTotalCount());
        // Only the last argument differs from the call before; this reply has no entries while
        // totalCount still says 2.
        PageMovieInfo second = api.getFilteredVideos(1, 0, 3, 0, 2).blockingFirst().getData();
        assertEquals(0, second.getCount());
        assertEquals(2, second.getTotalCount());

        PageMovieInfo found = api.getListByName(1, "Harbour").blockingFirst().getData();
        // The name search returns ids 2 and 8, in that order.
        assertEquals("[2, 8]", ids(found).toString());
    }

    @Test
    public void refusedLicenceCallGivesNonZeroCode() {
        // The licence refusal comes back as a normal reply with a non-zero code in its body, not
        // as an error.
        BaseResponse response = api.authDevice("12345678").blockingFirst();
        assertNotEquals(0, response.getCode());
    }

    /** Runs one call against a server that records what arrives and answers with the given status. */
    private static String[] recordCall(int status, Runnable call, AtomicReference<Headers> headers) throws Exception {
        // A one-element array lets the handler lambda, which runs on the server's thread, hand the
        // body back.
        String[] body = new String[1];
        // Port 0 lets the system pick a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Headers are stored before the reply is sent, so they are set by the time the
            // blocking call returns.
            headers.set(exchange.getRequestHeaders());
            try (InputStream in = exchange.getRequestBody()) {
                // The delimiter \A (start of input) makes next() return the whole body as one
                // token.
                body[0] = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // The same successful JSON body is sent whatever the status, so only the status
            // decides success or failure.
            byte[] reply = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // A known length is sent, so the reply is not chunked.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        // Points the proxy at this server for the duration of the call.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            // The runnable blocks until the reply arrives, so body and headers are filled when it
            // returns.
            call.run();
        } finally {
            // Restored and stopped in finally, so a failing call still leaves later tests on the
            // shared backend.
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
        return body;
    }

    @Test
    public void headersAndDeviceParamsReachTheServer() throws Exception {
        // The saved token that the filters should copy into the accessToken header.
        AppPrefs.getInstance().putString("accessToken", "token-1");
        // The device id that the filters should send as the deviceId param.
        Settings.Secure.putString(FairyApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        AtomicReference<Headers> headers = new AtomicReference<>();
        String[] body = recordCall(200, () -> api.markDemand(7).blockingFirst(), headers);

        Headers h = headers.get();
        assertEquals("token-1", h.getFirst("accessToken"));
        // startsWith allows a charset suffix after the media type.
        assertTrue(h.getFirst("Content-Type").startsWith("application/json"));
        for (String name : new String[]{"version", "versionCode", "appkey", "secret"}) {
            // The header name doubles as the failure message.
            assertTrue(name, h.getFirst(name) != null && !h.getFirst(name).isEmpty());
        }
        // The request body is one JSON object holding all params, both the call's own and the
        // device ones.
        JsonObject params = JsonParser.parseString(body[0]).getAsJsonObject();
        // markDemand(7) carries its argument as demandId.
        assertEquals(7, params.get("demandId").getAsInt());
        assertEquals("dev-1", params.get("deviceId").getAsString());
        for (String name : new String[]{"model", "time", "channel", "packagename", "sdkinfo"}) {
            assertTrue(name, params.has(name));
        }
        // sdkinfo must match what VersionInfo reports.
        assertEquals(VersionInfo.getInstance().getSdkInfo(), params.get("sdkinfo").getAsString());
    }

    @Test
    public void httpFailureReachesObserverAsErrorResult() throws Exception {
        AtomicReference<ErrorResult> error = new AtomicReference<>();
        // blockingSubscribe calls the observer on this thread, so error is set once it returns.
        recordCall(500, () -> api.getIndexList().blockingSubscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(ErrorResult e) {
                error.set(e);
            }
        }), new AtomicReference<>());
        // SimpleObserver would give a plain Throwable the code -1, so 500 shows the error already
        // arrived as an ErrorResult holding the HTTP status.
        assertEquals(500, error.get().getCode());
    }
}
