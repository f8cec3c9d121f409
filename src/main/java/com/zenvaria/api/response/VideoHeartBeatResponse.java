/*
 * Reply whose data is a boolean, shared by the on-demand and the live heartbeat calls; a missing
 * field reads as false.
 */
package com.zenvaria.api.response;

/**
 * Play heartbeat: data says whether playing may go on.
 */
public class VideoHeartBeatResponse extends BaseResponse {

    private boolean data;

    public boolean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VideoHeartBeatResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
