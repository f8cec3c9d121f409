/*
 * Re-sends a request while its response is not successful (status outside 200–299), up to maxRetry
 * extra times, and returns the last response. An IOException is not retried; it is printed and
 * rethrown.
 */
package com.zenvaria.support.request.core.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public  class RetryIntercepter implements Interceptor {
    public int maxRetry;//最大重试次数

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        try {
            response = chain.proceed(request);
            // With maxRetry 0 or negative the loop never runs, so exactly one call is made.
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // The previous response is closed before the next attempt so its connection is
                // released.
                response.close();
                response = chain.proceed(request);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return response;
    }
}
