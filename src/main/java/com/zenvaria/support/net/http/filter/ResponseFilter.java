/*
 * Post-parse hook that receives the originating XRequest and the parsed reply as a plain Object,
 * and may throw.
 */
package com.zenvaria.support.net.http.filter;

import com.zenvaria.support.net.http.request.XRequest;

/**
 * Runs on every reply once it is parsed.
 */
public interface ResponseFilter {

    void onResponse(XRequest request, Object response) throws Throwable;
}
