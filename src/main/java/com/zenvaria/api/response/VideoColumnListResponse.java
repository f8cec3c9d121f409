/*
 * Reply whose data is a list of VideoColumn, each an id and a name read by Gson, returned by
 * MediaApi.getReviewList.
 */
package com.zenvaria.api.response;

import java.util.List;

/**
 * The catch-up columns.
 */
public class VideoColumnListResponse extends BaseResponse {

    private List<VideoColumn> data;

    public List<VideoColumn> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VideoColumnListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }

    public static class VideoColumn {
        /**
         * Numeric column id, which is 0 when the JSON omits it; the name stays null in the same
         * case.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "VideoColumn{id=" + id + ", name='" + name + "'}";
        }
    }
}
