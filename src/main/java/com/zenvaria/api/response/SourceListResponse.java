/*
 * Reply whose data is a list of SourceEntity, returned by MediaApi.getSourceList for a language id
 * and a demand id.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.SourceEntity;
import java.util.List;

/**
 * The sources (episodes) of a video.
 */
public class SourceListResponse extends BaseResponse {

    private List<SourceEntity> data;

    public List<SourceEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SourceListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
