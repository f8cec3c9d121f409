/*
 * Builds absolute endpoint URLs by joining a scheme, a host and a path, and groups the endpoint
 * paths by feature area in nested interfaces. The one- and two-argument buildUrl overloads fill in
 * the default scheme and host, and all of them delegate to the three-argument form. Every path
 * constant begins with a slash, so it can be appended directly after the host with no separator.
 */
package com.zenvaria.api2;

/**
 * 目前网络提供的API，包括至今后期新添加的
 */
public class ApiUrls {
    public static final String SCHEME = "http";
    /**
     * The default host carries a path segment, so every URL built from it has "/api" between the
     * domain and the endpoint path.
     */
    public static final String HOST = "www.backend.example/api";

    public static String buildUrl(String url) {
        return buildUrl(SCHEME, HOST, url);
    }

    /**
     * Keeps the default scheme and takes a caller-chosen host, which may also carry its own path
     * segment as the default one does.
     */
    public static String buildUrl(String host, String url) {
        return buildUrl(SCHEME, host, url);
    }

    public static String buildUrl(String scheme, String host, String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme)
                .append("://")
                .append(host)
                .append(url);
        return sb.toString();
    }

    public interface DeviceVideoApi {
        String ATTENTION_LIST = "/app/attention/list";
        String DEMAND_FAVORITE = "/app/device/demandFavorite";
        String DEMAND_HISTORY = "/app/device/demandHistory";
        String REMOVE_DEMAND_FAVORITE = "/app/device/removeDemandFavorite";
        String CLEAR_DEMAND_FAVORITE = "/app/device/clearDemandFavorite";
        String REMOVE_DEMAND_HISTORY = "/app/device/removeDemandHistory";
        String CLEAR_DEMAND_HISTORY = "/app/device/clearDemandHistory";
        String IS_REGISTER = "/app/device/isRegister";
        String CHANGE_CODE = "/app/device/changeCode";
        String CHANGE_RESULT = "/app/device/changeResult";
        String CHANGE_BACK = "/app/device/changeBack";

        String CHANNEL_LIST_BY_PARENT = "/app/video/getChannelListByParent";
        String LIST_BY_NAME = "/app/video/getListByName";
        String RECENT_RECORD = "/app/video/getRecentRecord";
        String SOURCE_LIST_BY_ID = "/app/video/getSourceListById";
        String VIDEO_BY_ID = "/app/video/getVideoById";
        String MARK = "/app/video/mark";
        String HEART_BEAT = "/app/video/heartBeat";
        String FILTER_CRITERIA = "/app/video/getFilterCriteria";
        String INDEX_LIST = "/app/video/getIndexList";
        String BY_FILTER = "/app/video/getByFilter";

        //过期时间
        String EXPIRE_DAY = "/app/device/getExpireDay";
    }

    public interface LiveApi {

        String CHANNEL_LIVE_LIST = "/app/live/channelList";
        String LIVE_LIST = "/app/live/list";
        String PREVIEW = "/app/live/preview";
        String SOURCE_URL = "/app/live/sourceUrl";
        // 取消收藏
        String UN_FAVORITE = "/app/live/unFavorite";
        //设备端-收藏直播
        String FAVORITE = "/app/live/favorite";
        //设备端-直播收藏列表
        String FAVORITE_LIST = "/app/live/getFavoriteList";
        //上报心跳
        String HEART = "/app/live/heart";

        String CHANNEL_LIVE_TREE = "/app/live//channelLiveTree";

    }


    public interface ReviewApi {
        //电视点评列表
        String REVIEW_LIST = "/app/review/list";
        String DEMAND_REVIEW_LIST = "/app/review/demandList"; //点播点评列表
    }


    public interface MovieApi {
        String CATEGORY_TYPE = "/api/1.0/movie/categoryType";
        String CATEGORY = "/api/1.0/movie/category";
        String PLAY_PARAM = "/api/1.0/movie/playParam";
        //广告
        String ADVERTISEMENT = "/api/1.0/advertisement";

    }

    public interface UserApi {
        String LOGIN = "/user/login";
        String USER_INFO = "/user/info";
        String AUTH_DEVICE = "/app/device/authDevice";
    }

    public interface VersionApi {
        String LAST_RELEASE = "/app/version/lastRelease";
    }

    public interface PayApi {
        String PAY = "/api/1.0/pay";
        String PAY_ORDER = "/api/1.0/pay/order";

    }
}
