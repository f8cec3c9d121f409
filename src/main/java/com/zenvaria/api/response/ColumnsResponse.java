/*
 * Reply whose data is a list of ColumnEntity; MediaApi.getChannelList returns it, and Gson leaves
 * data null when the JSON has none.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.ColumnEntity;
import java.util.List;

/**
 * The live columns.
 */
public class ColumnsResponse extends BaseResponse {

    private List<ColumnEntity> data;

    public List<ColumnEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ColumnsResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
