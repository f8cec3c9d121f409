/*
 * Mutable request description handed to the filters. The URL and method are fixed at construction,
 * headers are kept as strings in insertion order, and params sit in a sorted TreeMap that callers
 * can extend or replace. The adders return this so calls can chain.
 */
package com.zenvaria.support.net.http.request;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request as the filters see it: URL, method, headers and params.
 */
public class XRequest {

    private final String url;
    private final String method;
    /**
     * LinkedHashMap keeps headers in the order added; adding a name twice replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private TreeMap<String, Object> params;

    public XRequest(String url, String method, TreeMap<String, Object> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public XRequest addHeader(String name, Object value) {
        // String.valueOf stores a null value as the text "null".
        headers.put(name, String.valueOf(value));
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public XRequest addParam(String key, Object value) {
        // Works on whatever map the constructor or setParams supplied, so that map must not be
        // null; TreeMap sorts by key, so the order of addition is lost.
        params.put(key, value);
        return this;
    }

    public TreeMap<String, Object> getParams() {
        return params;
    }

    public void setParams(TreeMap<String, Object> params) {
        this.params = params;
    }
}
