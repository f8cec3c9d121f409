/*
 * Reply whose data reuses the nested LiveSourceListBean type of ListMovieInfoEntity, so live
 * sources read here and those inside a video entity share one type.
 */
package com.zenvaria.api.response;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import java.util.List;

/**
 * The sources of a live channel.
 */
public class LiveSourceListResponse extends BaseResponse {

    private List<ListMovieInfoEntity.LiveSourceListBean> data;

    public List<ListMovieInfoEntity.LiveSourceListBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LiveSourceListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
