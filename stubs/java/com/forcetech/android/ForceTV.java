/*
 * A single daemon thread serves one connection at a time and reads only the request line. Calling
 * a() again while the socket is open returns 0 without reopening it. stop() closes the socket,
 * which ends the accept loop, so a later a() can bind the port again.
 */
package com.forcetech.android;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the ForceTV P2P SDK (a native JNI library that runs a local P2P proxy; it cannot
 * run on the JVM). Only the members the app calls: {@link #a()} starts the proxy, {@link #stop()}
 * stops it. While started it listens on 127.0.0.1:9906 and answers the channel command of
 * com.zenvaria.common.p2p.P2pHelper: GET /cmd.xml?cmd=switch_chan&id=CID&server=HOST:PORT gives
 * 200 (the real proxy would now relay channel CID); anything else gives 404. It relays no stream.
 */
public class ForceTV {
    private static final int PORT = 9906;

    private static ServerSocket server;

    /** Starts the local proxy. Returns 0 when it runs, -1 when the port could not be opened. */
    public static synchronized int a() {
        if (server != null)
            return 0;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return -1;
        }
        final ServerSocket socket = server;
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    answer(client);
                } catch (Exception ignored) {
                }
            }
        }, "ForceTV");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    /** Stops the local proxy. */
    public static synchronized int stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        return 0;
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        String path = line == null ? "" : line.split(" ")[1];
        String cmd = null, id = null, host = null;
        if (path.startsWith("/cmd.xml?")) {
            for (String pair : path.substring(9).split("&")) {
                int eq = pair.indexOf('=');
                String key = pair.substring(0, eq), value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("cmd")) cmd = value;
                if (key.equals("id")) id = value;
                if (key.equals("server")) host = value;
            }
        }
        boolean ok = "switch_chan".equals(cmd) && id != null && !id.isEmpty() && host != null && !host.isEmpty();
        byte[] body = (ok ? "<result>ok</result>" : "not found").getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/xml\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
