/*
 * Shared base of every reply type: Gson fills code and msg here, and each subclass adds a data
 * field of its own type.
 */
package com.zenvaria.api.response;

/**
 * The frame of every backend reply: code 0 means success, msg says why not.
 */
public class BaseResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // getSimpleName names the runtime subclass, which shows for any subclass that does not
        // override this.
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'}";
    }
}
