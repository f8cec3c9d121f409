/*
 * The builder is mutable. Because execute only calls send when subscribed, params and method are
 * read at subscription time, so any change made after execute but before subscribe still takes
 * effect.
 */
package com.zenvaria.base.http.request.builder;

import com.google.gson.Gson;
import com.zenvaria.support.http.InterceptorChain;
import com.zenvaria.support.net.http.request.XRequest;
import com.zenvaria.support.rx.error.ErrorResult;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.GzipSource;
import okio.Okio;

/**
 * One request: params and method are collected here, and execute sends it when subscribed. The
 * request filters run first, a POST carries the params as a JSON object and a GET as its query,
 * the reply is parsed with Gson and then passed to the response filters.
 */
public class RequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;
    private final String url;
    /**
     * The TreeMap keeps keys sorted, so query parameters and JSON fields go out in key order. A
     * null key throws on put, and adding a key again replaces its value.
     */
    private final TreeMap<String, Object> params = new TreeMap<>();
    /**
     * Starts as GET; whichever of post() or get() is called last decides the method.
     */
    private String method = "GET";

    public RequestBuilder(OkHttpClient client, Gson gson, String url) {
        this.client = client;
        this.gson = gson;
        this.url = url;
    }

    public RequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder post() {
        method = "POST";
        return this;
    }

    public RequestBuilder get() {
        method = "GET";
        return this;
    }

    public <T> Observable<T> execute(Class<T> cls) {
        return Observable.create(emitter -> {
            try {
                // send blocks on the subscribing thread, so subscribe on an io scheduler and never
                // on the main thread.
                emitter.onNext(send(cls));
                emitter.onComplete();
            } catch (Throwable t) {
                // tryOnError drops the error instead of raising it as undeliverable when the
                // subscriber has already disposed.
                emitter.tryOnError(t);
            }
        });
    }

    private <T> T send(Class<T> cls) throws Throwable {
        // Passes a copy of params, so nothing the filters do to the request's params reaches this
        // builder's map, and a second subscription starts from the same params.
        XRequest request = new XRequest(url, method, new TreeMap<>(params));
        InterceptorChain.getInstance().onRequest(request);

        Request.Builder builder = new Request.Builder();
        // header() replaces any earlier value under the same name, so each filter header is sent
        // once.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The URL is read from the request after the filters have run, so a filter may rewrite it.
        if ("POST".equals(method)) {
            builder.url(request.getUrl()).post(RequestBody.create(JSON, gson.toJson(request.getParams())));
        } else {
            // A malformed URL makes HttpUrl.get throw IllegalArgumentException, which execute's
            // catch turns into onError.
            HttpUrl.Builder query = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                // Parameters are appended after any query the URL already has; String.valueOf
                // turns a null value into the text "null", and addParam("page", 2) yields page=2.
                query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(query.build()).get();
        }

        // try-with-resources closes the response and its body on every path, including the
        // ErrorResult throw below.
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status becomes an ErrorResult carrying the HTTP code and message,
                // for example 404 and "Not Found".
                throw new ErrorResult(response.code(), response.message());
            }
            // The filters ask for gzip themselves, so OkHttp leaves the body as it came.
            String body = "gzip".equalsIgnoreCase(response.header("Content-Encoding"))
                    ? Okio.buffer(new GzipSource(response.body().source())).readUtf8()
                    : response.body().string();
            T result = gson.fromJson(body, cls);
            // The filters see the parsed object, not the raw body, and run only after parsing has
            // succeeded.
            InterceptorChain.getInstance().onResponse(request, result);
            return result;
        }
    }
}
