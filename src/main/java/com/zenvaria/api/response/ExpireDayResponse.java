/*
 * Reply whose data is a long day count; a reply without data reads as 0 days.
 */
package com.zenvaria.api.response;

/**
 * Days left on the device's licence.
 */
public class ExpireDayResponse extends BaseResponse {

    private long data;

    public long getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ExpireDayResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
