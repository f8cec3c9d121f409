/*
 * Gson reply of the release check, made of the BaseResponse code and msg plus an AppVersion in
 * data, read only through getters.
 */
package com.zenvaria.api.response;

/**
 * The latest release: where to download it and whether the update is forced (updateType 0).
 */
public class AppVersionResponse extends BaseResponse {

    /**
     * Gson leaves this null when the reply has no data object, so check the code before using it.
     */
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppVersionResponse{code=" + getCode() + ", msg='" + getMsg() + "', data=" + data + '}';
    }

    /**
     * Gson fills these fields by name from the JSON; there are no setters.
     */
    public static class AppVersion {
        private int versionCode;
        private String timestamp;
        private String message;
        private String updateUrl;
        private int updateType;

        public int getVersionCode() {
            return versionCode;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getMessage() {
            return message;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public int getUpdateType() {
            return updateType;
        }

        @Override
        public String toString() {
            // versionCode is left out of this text, so logs of the object never show it.
            return "AppVersion{timestamp='" + timestamp + "', message='" + message + "', updateUrl='" + updateUrl
                    + "', updateType=" + updateType + '}';
        }
    }
}
