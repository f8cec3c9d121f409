/*
 * Reply whose data is one ListMovieInfoEntity, returned by MediaApi.getVideoById; data is null
 * when the JSON lacks it.
 */
package com.zenvaria.api.response;

import com.zenvaria.dal.entity.ListMovieInfoEntity;

/**
 * The detail of one video.
 */
public class VideoDetailResponse extends BaseResponse {

    private ListMovieInfoEntity data;

    public ListMovieInfoEntity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VideoDetailResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
