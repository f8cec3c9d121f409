/*
 * Reply whose data is a list of notice strings; Gson leaves data null when the JSON omits it.
 */
package com.zenvaria.api.response;

import java.util.List;

/**
 * Notices for the tips line.
 */
public class AttentionResponse extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AttentionResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
