/*
 * Reply whose data is a list of PreviewEntity, returned by MediaApi.getLivePreview for one live
 * id; data is null when absent.
 */
package com.zenvaria.api.response;

import com.zenvaria.model.PreviewEntity;
import java.util.List;

/**
 * Previews of a live channel.
 */
public class LivePreviewResponse extends BaseResponse {

    private List<PreviewEntity> data;

    public List<PreviewEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LivePreviewResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }
}
