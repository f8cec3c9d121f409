/*
 * Reply whose data is a ChangeCode, which holds the code string and its timestamp as Gson reads
 * them from the JSON.
 */
package com.zenvaria.api.response;

/**
 * The code that moves the licence to another device, with its time stamp.
 */
public class ChangeCodeResponse extends BaseResponse {

    private ChangeCode data;

    public ChangeCode getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ChangeCodeResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }

    /**
     * The timestamp is kept as a String, and nothing in this class parses it.
     */
    public static class ChangeCode {
        private String changeCode;
        private String timestamp;

        public String getChangeCode() {
            return changeCode;
        }

        public String getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "ChangeCode{changeCode='" + changeCode + "', timestamp='" + timestamp + "'}";
        }
    }
}
