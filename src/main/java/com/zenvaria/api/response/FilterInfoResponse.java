/*
 * Reply with one FilterOptions per channel in data, returned by MediaApi.getFilterCriteria; data
 * is null when the JSON lacks it.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.FilterOptions;
import java.util.List;

/**
 * Filter criteria per channel.
 */
public class FilterInfoResponse extends BaseResponse {

    private List<FilterOptions> data;

    public List<FilterOptions> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FilterInfoResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
