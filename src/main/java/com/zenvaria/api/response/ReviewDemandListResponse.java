/*
 * Reply whose data is a list of ReviewDemand. Gson reads each one from the JSON as a name, a begin
 * time, a play url and two numeric ids.
 */
package com.zenvaria.api.response;

import java.util.List;

/**
 * The catch-up programmes of a column, each with its begin time and what plays it.
 */
public class ReviewDemandListResponse extends BaseResponse {

    private List<ReviewDemand> data;

    public List<ReviewDemand> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ReviewDemandListResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }

    public static class ReviewDemand {
        private String name;
        /**
         * The begin time stays a raw string; nothing here parses or orders it.
         */
        private String beginTime;
        private String url;
        /**
         * demandId and sourceId are 0 when the JSON omits them.
         */
        private int demandId;
        private int sourceId;

        public String getName() {
            return name;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getUrl() {
            return url;
        }

        public int getDemandId() {
            return demandId;
        }

        public int getSourceId() {
            return sourceId;
        }

        @Override
        public String toString() {
            return "ReviewDemand{name='" + name + "', beginTime='" + beginTime + "', url='" + url
                    + "', demandId=" + demandId + ", sourceId=" + sourceId + '}';
        }
    }
}
