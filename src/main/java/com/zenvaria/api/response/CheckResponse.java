/*
 * Reply whose data is a plain string; MediaApi returns it from isRegistered and from changeResult.
 */
package com.zenvaria.api.response;

/**
 * Registration checks: data is the access token.
 */
public class CheckResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
