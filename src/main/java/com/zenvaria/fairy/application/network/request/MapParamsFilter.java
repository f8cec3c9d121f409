package com.zenvaria.fairy.application.network.request;

import com.zenvaria.support.net.http.filter.RequestFilter;
import com.zenvaria.support.net.http.request.XRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * Replaces the request params with a fresh TreeMap, so keys stay in ascending natural order.
 */
public class MapParamsFilter implements RequestFilter {

    @Override
    public void onRequest(XRequest request) throws Throwable {
        TreeMap<String, Object> sourceMap = request.getParams();
        // copy the params into a new map and set it back on the request
        TreeMap<String,Object> sortedParams = new TreeMap<>();
        // A request with null params is given an empty map instead.
        if(sourceMap != null){
            for(Map.Entry<String, Object> entry : sourceMap.entrySet()){
                sortedParams.put(entry.getKey(), entry.getValue());
            }
        }
        request.setParams(sortedParams);
    }

}
