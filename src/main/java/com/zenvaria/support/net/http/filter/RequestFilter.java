/*
 * Pre-send hook over a mutable XRequest, whose addHeader and addParam it may call; it may throw
 * any Throwable.
 */
package com.zenvaria.support.net.http.filter;

import com.zenvaria.support.net.http.request.XRequest;

/**
 * Runs on every request before it is sent; it may add headers and params.
 */
public interface RequestFilter {

    void onRequest(XRequest request) throws Throwable;
}
