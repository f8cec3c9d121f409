/*
 * Runs RetryIntercepter(1) inside a real OkHttpClient against local endpoints. One is a JDK
 * HttpServer that answers its first request with 500 and every later one with 200; the other is a
 * port with nothing listening. With one retry allowed, the 500 must be followed by exactly one
 * more request, and that request's 200 becomes the call's response. A refused connection must
 * still reach the caller as a ConnectException.
 */
package com.zenvaria.support.request.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepterTest {

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryIntercepter(1)).build();

    /** A 500 is retried on the same connection, its body closed first; the retry's answer is the call's. */
    @Test
    public void failedAnswerIsClosedAndRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "answer".getBytes();
            // Only the first request gets 500, and every answer has the same 6-byte body.
            exchange.sendResponseHeaders(calls.incrementAndGet() == 1 ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try (Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute()) {
            assertEquals(200, response.code());
            assertEquals(2, calls.get());
            // A count of 1 shows the retry went over the first connection, which can only go back
            // to the pool once the 500's body has been closed.
            assertEquals(1, client.connectionPool().connectionCount());
        } finally {
            server.stop(0);
        }
    }

    /** A refused connection reaches the caller as that error. */
    @Test
    public void networkFailureReachesTheCaller() throws Exception {
        int port;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try {
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/").build()).execute();
            // fail() is reached only if execute returned instead of throwing.
            fail();
        } catch (ConnectException expected) {
        }
    }
}
