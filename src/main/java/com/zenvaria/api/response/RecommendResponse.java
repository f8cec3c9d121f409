/*
 * Reply whose data is a list of full ListMovieInfoEntity objects, the same type that
 * VideoDetailResponse holds for a single video.
 */
package com.zenvaria.api.response;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import java.util.List;

/**
 * The videos of the home row.
 */
public class RecommendResponse extends BaseResponse {

    private List<ListMovieInfoEntity> data;

    public List<ListMovieInfoEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
