/*
 * Builds the command and play urls for the local proxy from a p2p source url. parseParams splits
 * the url, requestChannel sends one blocking HTTP GET to the proxy's cmd.xml, and toPlayUrl maps
 * the channel id to the proxy's local stream.
 */
package com.zenvaria.common.p2p;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the local P2P proxy (ForceTV, started by MainActivity on port 9906). A p2p source url
 * has the form p2p://host:port/cid: the proxy is told to switch to channel cid of that server and
 * then serves the stream locally as http://127.0.0.1:9906/cid.ts.
 */
public class P2pHelper {
    private static final String PROXY_URL = "http://127.0.0.1:9906/";

    /**
     * Splits a p2p url into [server address, channel id].
     * Example: "p2p://p2p.example:9907/abc" gives ["p2p.example:9907", "abc"].
     */
    public static List<String> parseParams(String url) {
        // Precondition: the url contains "://" and a '/' after the host; without that slash,
        // substring throws StringIndexOutOfBoundsException.
        String address = url.substring(url.indexOf("://") + 3);
        int slash = address.indexOf('/');
        List<String> params = new ArrayList<>();
        params.add(address.substring(0, slash));
        params.add(address.substring(slash + 1));
        return params;
    }

    /**
     * Sends a command (for example "switch_chan") for channel cid to the local proxy. Blocks, so it
     * runs off the main thread. Returns true when the proxy accepted it, false when it refused or
     * could not be reached.
     */
    public static boolean requestChannel(String p2pUrl, String cid, String link, String cmd, String userId) {
        HttpURLConnection connection = null;
        try {
            String request = PROXY_URL + "cmd.xml?cmd=" + URLEncoder.encode(cmd, "UTF-8")
                    + "&id=" + URLEncoder.encode(cid, "UTF-8")
                    + "&server=" + URLEncoder.encode(p2pUrl, "UTF-8")
                    + "&link=" + URLEncoder.encode(link, "UTF-8")
                    + "&userid=" + URLEncoder.encode(userId, "UTF-8");
            // the proxy is local, so never route it through a configured http proxy
            connection = (HttpURLConnection) new URL(request).openConnection(Proxy.NO_PROXY);
            // Short timeouts bound the wait on an unresponsive proxy to about 3 s for connecting
            // and 5 s for reading.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            // getResponseCode sends the request and reads the status line; only 200 counts as
            // accepted, so 204 also gives false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            // Refused connections and timeouts are IOExceptions and end here as false.
            return false;
        } finally {
            // disconnect releases the connection whether the call returned true, false or failed.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * The local url the proxy serves the channel of a p2p url at.
     */
    public static String toPlayUrl(String url) {
        return PROXY_URL + parseParams(url).get(1) + ".ts";
    }
}
