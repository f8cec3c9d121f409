/*
 * Rewrites each outgoing request so it goes to the domain saved in shared preferences under
 * "base_url", keeping the original path, query, headers and body. When nothing is saved, the
 * request is sent unchanged, so the preference can be set or cleared at runtime and takes effect
 * on the next call.
 */
package com.zenvaria.support.request.core.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.zenvaria.support.util.findTvView;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces scheme, host and port of every request with the domain saved under "base_url".
 */
public class BaseUrlInterceptor implements Interceptor {
    private final static String TAG = "BaseUrlInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl oldHttpUrl = originalRequest.url();

        findTvView.debug(TAG, "拦截器获取到的 originalRequest：" +  oldHttpUrl.host().toString());

        //原请求
        Request.Builder builder = originalRequest.newBuilder();
        // Fallback request with the original URL, used when no domain is saved.
        Request newRequest = builder.url(oldHttpUrl).build();

        String base_url = SPUtils.getInstance().getString("base_url");
        findTvView.debug(TAG, "获取sp保存的域名：" + base_url);

        if (!TextUtils.isEmpty(base_url)) {
            // The saved value is read as a host with an optional port, e.g. "host:8443"; without a
            // port, https gives 443, which replaces any port in the old URL.
            HttpUrl newBaseURL = HttpUrl.parse( "https://" + base_url);
            findTvView.debug(TAG, "拦截器获取的 newBaseURL：" +  newBaseURL.host().toString());
            //重建新的HttpUrl，需要重新设置的url部分
            HttpUrl.Builder newHttpUrlBuild = oldHttpUrl.newBuilder()
                    .scheme(newBaseURL.scheme())
                    .host(newBaseURL.host())
                    .port(newBaseURL.port());
            findTvView.debug(TAG, "拦截器获取的 newFullUrl：" +  newHttpUrlBuild.toString());
            // builder still carries the original headers and body, so only the URL changes.
            newRequest = builder.url(newHttpUrlBuild.build())
                    .build();
        }
        return chain.proceed(newRequest);
    }
}
