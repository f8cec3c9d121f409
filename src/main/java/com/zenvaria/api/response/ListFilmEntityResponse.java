/*
 * Reply whose data is one PageMovieInfo page, shared by the search, favourites, history and
 * filtered lists in MediaApi.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.PageMovieInfo;

/**
 * A page of videos.
 */
public class ListFilmEntityResponse extends BaseResponse {

    private PageMovieInfo data;

    public PageMovieInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ListFilmEntityResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
