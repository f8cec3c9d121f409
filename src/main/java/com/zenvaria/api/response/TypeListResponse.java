/*
 * Reply whose data is a list of MovieType. Unlike the other replies it has a setter, so code can
 * fill or replace the list after parsing.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.MovieType;

import java.util.List;

/**
 * The types under a channel.
 */
public class TypeListResponse extends BaseResponse {

    private List<MovieType> data;

    public List<MovieType> getData() {
        return data;
    }

    public void setData(List<MovieType> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TypeListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
