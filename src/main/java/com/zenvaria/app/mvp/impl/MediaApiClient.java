/*
 * Wraps server endpoints of the media API as methods that return RxJava Observables, plus one
 * local read. Each network method builds a request on the injected ResponseParser from a path
 * given to ApiUrls.buildUrl, adds form parameters, sends it with POST and parses the reply into
 * the named response class. It then subscribes on RxSchedulers.io() and applies the transformer()
 * inherited from BasePresenter. httpClient must be filled by getComponent().inject(this) in the
 * constructor before any method runs. getTypeJson is the only method that reads local preferences
 * instead of the network.
 */
package com.zenvaria.app.mvp.impl;

import io.reactivex.Observable;

import com.zenvaria.common.app.version.VersionInfo;
import com.zenvaria.app.common.rx.schedulers.RxSchedulers;
import com.zenvaria.app.mvp.base.BasePresenter;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.base.http.request.builder.RequestBuilder;
import com.zenvaria.api.ResponseParser;
import com.zenvaria.api2.ApiUrls;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.api.response.AttentionResponse;
import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.api.response.ChangeCodeResponse;
import com.zenvaria.api.response.ChannelListResponse;
import com.zenvaria.api.response.ChannelLiveTreeResponse;
import com.zenvaria.api.response.CheckResponse;
import com.zenvaria.api.response.ColumnsResponse;
import com.zenvaria.api.response.CountResponse;
import com.zenvaria.api.response.ExpireDayResponse;
import com.zenvaria.api.response.FilterInfoResponse;
import com.zenvaria.api.response.ListFilmEntityResponse;
import com.zenvaria.api.response.LivePreviewResponse;
import com.zenvaria.api.response.LiveSourceListResponse;
import com.zenvaria.api.response.RecommendResponse;
import com.zenvaria.api.response.ReviewDemandListResponse;
import com.zenvaria.api.response.SourceListResponse;
import com.zenvaria.api.response.TypeListResponse;
import com.zenvaria.api.response.VideoColumnListResponse;
import com.zenvaria.api.response.VideoDetailResponse;
import com.zenvaria.api.response.VideoHeartBeatResponse;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.base.session.AppSession;

import javax.inject.Inject;

public class MediaApiClient extends BasePresenter implements MediaApi {
    @Inject
    AppSession session;
    /**
     * Builds every network request in this class; it is assigned through injection in the
     * constructor, not by the caller.
     */
    @Inject
    ResponseParser httpClient;

    /**
     * Injection runs inside the constructor, so the fields are set by the time the object is
     * returned; the component comes from BasePresenter.
     */
    public MediaApiClient() {
        getComponent().inject(this);
    }

    @Override
    public Observable<AppVersionResponse> getLastRelease() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/version/lastRelease"))
                .post().execute(AppVersionResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> authDevice(String code) {
        // The pairing code is sent as given under "code"; it is not checked here for null or
        // empty.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/authDevice"))
                .addParam("code", code).post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<FilterInfoResponse> getFilterCriteria() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getFilterCriteria"))
                .post().execute(FilterInfoResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<TypeListResponse> getChannelListByParent(int pid) {
        // The parent id goes out under the generic key "id", not "pid".
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getChannelListByParent"))
                .addParam("id", pid).post().execute(TypeListResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public String getTypeJson() {
        // Makes no request and runs on the caller's thread; the result is whatever was last stored
        // under the key "typejson" in AppPrefs.
        return AppPrefs.getInstance().getString("typejson");
    }

    @Override
    public Observable<ListFilmEntityResponse> getListByName(int page, String searchName) {
        // Search results are paged 60 at a time, twice the 30 used by the favorites, history and
        // filter lists; page and searchName are passed through unchanged.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getListByName"))
                .addParam("page", page)
                .addParam("limit", 60)
                .addParam("searchName", searchName).post().execute(ListFilmEntityResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ListFilmEntityResponse> getDemandFavorites(int deviceId, int page) {
        // The device id is sent under the generic key "id", together with a fixed page size of 30.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/demandFavorite"))
                .addParam("limit", 30).addParam("page", page).addParam("id", deviceId).post()
                .execute(ListFilmEntityResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ListFilmEntityResponse> getDemandHistory(int deviceId, int page) {
        // Same parameter set and page size as getDemandFavorites, only the path differs, so both
        // lists page identically.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/demandHistory"))
                .addParam("limit", 30).addParam("page", page).addParam("id", deviceId).post()
                .execute(ListFilmEntityResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ListFilmEntityResponse> getFilteredVideos(int channelId, int typeId, int areaId, int year, int page) {
        // The builder is held in a local because filters are added conditionally before the chain
        // continues.
        RequestBuilder builder = httpClient.newRequest(ApiUrls.buildUrl("/app/video/getByFilter"));
        // Only positive filter values are sent
        if (channelId > 0) {
            builder.addParam("channelId", channelId);
        }
        if (typeId > 0) {
            builder.addParam("typeId", typeId);
        }
        if (areaId > 0) {
            builder.addParam("areaId", areaId);
        }
        if (year > 0) {
            builder.addParam("year", year);
        }
        // page and limit are always added after any filters; for example channelId 3, typeId 0,
        // areaId -1 and year 2019 on page 2 send channelId=3, year=2019, page=2 and limit=30.
        return builder.addParam("page", page)
                .addParam("limit", 30).post()
                .execute(ListFilmEntityResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<RecommendResponse> getIndexList() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getIndexList"))
                .post().execute(RecommendResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> removeDemandFavorites(int[] demandIds) {
        // The whole array goes out as a single "ids" parameter; how it is serialised is up to
        // RequestBuilder.addParam.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/removeDemandFavorite"))
                .addParam("ids", demandIds).post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> clearDemandFavorites() {
        // Takes no ids, unlike removeDemandFavorites, so the request names no particular entries.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/clearDemandFavorite"))
                .post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> removeDemandHistory(int[] demandIds) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/removeDemandHistory"))
                .addParam("ids", demandIds).post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> clearDemandHistory() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/clearDemandHistory"))
                .post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<CheckResponse> isRegistered() {
        // Parsed into CheckResponse, the same type that changeResult returns.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/isRegister")).post()
                .execute(CheckResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> markDemand(int demandId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/mark"))
                .addParam("demandId", demandId).post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<VideoDetailResponse> getVideoById(int id) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getVideoById"))
                .addParam("id", id).post().execute(VideoDetailResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<SourceListResponse> getSourceList(int languageId, int demandId) {
        // Both ids are sent together; neither is checked for range here.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getSourceListById"))
                .addParam("languageId", languageId).addParam("demandId", demandId).post().execute(SourceListResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<CountResponse> getRecentRecord(int demandId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/getRecentRecord"))
                .addParam("demandId", demandId).post().execute(CountResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<VideoHeartBeatResponse> sendHeartBeat(int demandId, long playTime, String url, int type, int streamId) {
        // Parameter names differ from the Java names: url is sent as "sourceUrl" and streamId as
        // "id", and playTime is added as a long without conversion.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/video/heartBeat"))
                .addParam("demandId", demandId).addParam("playTime", playTime).addParam("sourceUrl", url).addParam("type", type)
                .addParam("id", streamId).post().execute(VideoHeartBeatResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ColumnsResponse> getChannelList() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/channelList"))
                .post().execute(ColumnsResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ChannelListResponse> getLiveList(int channelId, int page) {
        // Live channels are paged 60 at a time, the same page size as search.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/list")).addParam("page", page).addParam
                ("limit", 60).addParam("channelId", channelId).post()
                .execute(ChannelListResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<LivePreviewResponse> getLivePreview(int liveId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/preview"))
                .addParam("liveId", liveId).post().execute(LivePreviewResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<LiveSourceListResponse> getLiveSourceUrl(int liveId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/sourceUrl")).addParam("liveId", liveId).post()
                .execute(LiveSourceListResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> unfavoriteLive(int liveId) {
        // Mirror of favoriteLive: same "liveId" parameter and response type, different path.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/unFavorite")).addParam("liveId", liveId).post()
                .execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> favoriteLive(int liveId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/favorite"))
                .addParam("liveId", liveId).post().execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ChannelListResponse> getFavoriteLives(int page) {
        // With a limit of 10000 per page, any favourites list of up to 10000 entries fits on one
        // page.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/getFavoriteList")).addParam("page",
                page).addParam("limit", 10000).post().execute(ChannelListResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<VideoHeartBeatResponse> sendLiveHeartBeat(String sourceUrl, int type) {
        // Carries only the source URL and type, unlike sendHeartBeat, yet is parsed into the same
        // VideoHeartBeatResponse.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live/heart"))
                .addParam("sourceUrl", sourceUrl).addParam("type", type).post()
                .execute(VideoHeartBeatResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<AttentionResponse> getAttentionList() {
        // The app's version code is read from VersionInfo at call time, so each request reports
        // the running build.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/attention/list"))
                .addParam("versionCode", VersionInfo.getInstance().getVersionCode()).post().execute(AttentionResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ChangeCodeResponse> changeCode() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/changeCode")).post()
                .execute(ChangeCodeResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<CheckResponse> changeResult(String encrypt, String ts) {
        // encrypt is sent under the key "changeCode" and ts as a string, both passed through as
        // received.
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/changeResult"))
                .addParam("changeCode", encrypt).addParam("ts", ts).post().execute(CheckResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<BaseResponse> changeBack() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/changeBack")).post()
                .execute(BaseResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ExpireDayResponse> getExpireDay() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/device/getExpireDay"))
                .post().execute(ExpireDayResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<VideoColumnListResponse> getReviewList() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/review/list"))
                .post().execute(VideoColumnListResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ReviewDemandListResponse> getDemandReviewList(int videoColumnId) {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/review/demandList"))
                .addParam("videoColumnId", videoColumnId).post().execute(ReviewDemandListResponse.class)
                .subscribeOn(RxSchedulers.io()).compose(transformer());
    }

    @Override
    public Observable<ChannelLiveTreeResponse> getChannelLiveTree() {
        return httpClient.newRequest(ApiUrls.buildUrl("/app/live//channelLiveTree"))
                .post().execute(ChannelLiveTreeResponse.class).subscribeOn(RxSchedulers.io()).compose(transformer());
    }
}
