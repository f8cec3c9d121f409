/*
 * Reply whose data is one PageMovieInfo page; MediaApi returns it both for live lists and for
 * favourite lives.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.PageMovieInfo;

/**
 * A page of live channels.
 */
public class ChannelListResponse extends BaseResponse {

    private PageMovieInfo data;

    public PageMovieInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ChannelListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
