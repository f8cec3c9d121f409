/*
 * Reply whose data is an int; Gson leaves it 0 when the field is missing, so a missing field
 * cannot be told apart from an index of 0.
 */
package com.zenvaria.api.response;

/**
 * The recent play record of a video: data is the episode index last watched.
 */
public class CountResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CountResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
