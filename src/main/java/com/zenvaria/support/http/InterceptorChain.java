/*
 * One shared chain that runs request filters and response filters in the order they were added. If
 * a filter throws, the loop stops, the later filters do not run, and the caller gets the
 * Throwable.
 */
package com.zenvaria.support.http;

import com.zenvaria.support.net.http.filter.RequestFilter;
import com.zenvaria.support.net.http.filter.ResponseFilter;
import com.zenvaria.support.net.http.request.XRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters every request and reply passes, in the order they were added.
 */
public class InterceptorChain {

    private static final InterceptorChain INSTANCE = new InterceptorChain();

    private final List<RequestFilter> requestFilters = new ArrayList<>();
    private final List<ResponseFilter> responseFilters = new ArrayList<>();

    public static InterceptorChain getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the chain so add calls can be chained. Nothing checks for duplicates, so a filter
     * added twice runs twice.
     */
    public InterceptorChain add(RequestFilter filter) {
        requestFilters.add(filter);
        return this;
    }

    public InterceptorChain add(ResponseFilter filter) {
        responseFilters.add(filter);
        return this;
    }

    /**
     * Each filter gets the same request object in turn, so a change made by one filter is seen by
     * the ones after it.
     */
    public void onRequest(XRequest request) throws Throwable {
        for (RequestFilter filter : requestFilters) {
            filter.onRequest(request);
        }
    }

    /**
     * The reply is passed as an Object together with the request it answers.
     */
    public void onResponse(XRequest request, Object response) throws Throwable {
        for (ResponseFilter filter : responseFilters) {
            filter.onResponse(request, response);
        }
    }
}
