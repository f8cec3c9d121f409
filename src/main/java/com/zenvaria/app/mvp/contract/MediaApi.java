/*
 * Contract of the backend calls. Every method except getTypeJson returns an Observable of one
 * reply type, and several calls share a type: the video lists all use ListFilmEntityResponse, and
 * the live and favourite-live lists both use ChannelListResponse.
 */
package com.zenvaria.app.mvp.contract;

import io.reactivex.Observable;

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

/**
 * The backend calls of the app (MediaApiClient sends them).
 */
public interface MediaApi {

    Observable<AppVersionResponse> getLastRelease();

    /**
     * Calls that only report success or failure return the bare BaseResponse, so callers have
     * nothing beyond code and msg to read.
     */
    Observable<BaseResponse> authDevice(String code);

    Observable<FilterInfoResponse> getFilterCriteria();

    Observable<TypeListResponse> getChannelListByParent(int pid);

    /**
     * This is the only member that returns its value directly instead of an Observable, so the
     * result is produced on the caller's thread.
     */
    String getTypeJson();

    /**
     * The paged lists take a page number, and their replies hold one PageMovieInfo page each.
     */
    Observable<ListFilmEntityResponse> getListByName(int page, String searchName);

    Observable<ListFilmEntityResponse> getDemandFavorites(int deviceId, int page);

    Observable<ListFilmEntityResponse> getDemandHistory(int deviceId, int page);

    Observable<ListFilmEntityResponse> getFilteredVideos(int channelId, int typeId, int areaId, int year, int page);

    Observable<RecommendResponse> getIndexList();

    /**
     * Removal takes an array of ids, so several entries go in one call; the clear variants take no
     * ids.
     */
    Observable<BaseResponse> removeDemandFavorites(int[] demandIds);

    Observable<BaseResponse> clearDemandFavorites();

    Observable<BaseResponse> removeDemandHistory(int[] demandIds);

    Observable<BaseResponse> clearDemandHistory();

    Observable<CheckResponse> isRegistered();

    Observable<BaseResponse> markDemand(int demandId);

    Observable<VideoDetailResponse> getVideoById(int id);

    Observable<SourceListResponse> getSourceList(int languageId, int demandId);

    Observable<CountResponse> getRecentRecord(int demandId);

    /**
     * Both heartbeats return VideoHeartBeatResponse, but the live one is identified only by its
     * source url and type, with no demand id or play time.
     */
    Observable<VideoHeartBeatResponse> sendHeartBeat(int demandId, long playTime, String url, int type, int streamId);

    /**
     * Returns ColumnsResponse, the list of live columns; the pages of channels come from
     * getLiveList instead.
     */
    Observable<ColumnsResponse> getChannelList();

    Observable<ChannelListResponse> getLiveList(int channelId, int page);

    Observable<LivePreviewResponse> getLivePreview(int liveId);

    Observable<LiveSourceListResponse> getLiveSourceUrl(int liveId);

    Observable<BaseResponse> unfavoriteLive(int liveId);

    Observable<BaseResponse> favoriteLive(int liveId);

    Observable<ChannelListResponse> getFavoriteLives(int page);

    Observable<VideoHeartBeatResponse> sendLiveHeartBeat(String sourceUrl, int type);

    Observable<AttentionResponse> getAttentionList();

    /**
     * changeCode returns a ChangeCode with its timestamp. changeResult takes two strings and
     * answers with a CheckResponse, the same type that isRegistered returns.
     */
    Observable<ChangeCodeResponse> changeCode();

    Observable<CheckResponse> changeResult(String encrypt, String ts);

    Observable<BaseResponse> changeBack();

    Observable<ExpireDayResponse> getExpireDay();

    Observable<VideoColumnListResponse> getReviewList();

    /**
     * Takes the id of one catch-up column and returns the programmes of that column.
     */
    Observable<ReviewDemandListResponse> getDemandReviewList(int videoColumnId);

    Observable<ChannelLiveTreeResponse> getChannelLiveTree();
}
