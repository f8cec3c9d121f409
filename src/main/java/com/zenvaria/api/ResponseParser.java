/*
 * Hands out RequestBuilders that all share one OkHttpClient, with its connection pool, and one
 * Gson parser.
 */
package com.zenvaria.api;

import com.google.gson.Gson;
import com.zenvaria.base.http.request.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client: one OkHttpClient and one Gson for every request it starts.
 */
public class ResponseParser {

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * Starts a request for an absolute URL.
     */
    public RequestBuilder newRequest(String url) {
        // Each call gets a fresh builder, so params and method never carry over from one request
        // to the next.
        return new RequestBuilder(client, gson, url);
    }
}
