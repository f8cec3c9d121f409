/*
 * Loads the live column tree and the source list of a channel from MediaApi, and keeps the last
 * played channel id in AppPrefs. Each request is observed on the ScheduleHelper scheduler, and its
 * subscription is handed to addDisposable of BasePresenter. Loaded data goes back through a
 * LiveContract.ChannelSelectionListener. The column tree is kept in columns, so getLastColumnCode
 * can map the stored channel id to a column only after loadChannels has delivered data.
 */
package com.zenvaria.fairy.ui.live;

import com.zenvaria.api.response.ChannelLiveTreeResponse;
import com.zenvaria.api.response.LiveSourceListResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.dal.entity.ListMovieInfoEntity.ChannelListBean;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.model.ColumnEntity;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.rx.SimpleObserver;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * Loads the live column tree and the sources of a channel, and remembers the channel played last.
 */
public class LiveChannelPresenter extends BasePresenter {
    /**
     * The id of the channel played last, -1 when none is remembered.
     */
    private static final String KEY_LAST_CHANNEL = "lastLiveChannelId";

    private final MediaApi api;
    /**
     * Set only when a tree response carries non-null data; until then it is null and
     * getLastColumnCode returns -1.
     */
    private List<ColumnEntity> columns;

    @Inject
    public LiveChannelPresenter(MediaApi api) {
        this.api = api;
    }

    /**
     * A response with null data is dropped, so columns keeps its earlier value and the listener is
     * not called.
     */
    public void loadChannels(LiveContract.ChannelSelectionListener listener) {
        api.getChannelLiveTree()
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ChannelLiveTreeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the presenter, as in loadSources.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ChannelLiveTreeResponse response) {
                        if (response.getData() != null) {
                            columns = response.getData();
                            listener.onColumnsLoaded(columns);
                        }
                    }
                });
    }

    /**
     * Nothing is cached: each call is a new request, and a response with null data never reaches
     * the listener.
     */
    public void loadSources(int liveId, LiveContract.ChannelSelectionListener listener) {
        api.getLiveSourceUrl(liveId)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<LiveSourceListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(LiveSourceListResponse response) {
                        if (response.getData() != null) {
                            listener.onSourcesLoaded(response.getData());
                        }
                    }
                });
    }

    /**
     * The id is written under KEY_LAST_CHANNEL in AppPrefs, so it outlasts this presenter;
     * getLastChannelCode reads the same key back.
     */
    public void setLastChannelId(int channelId) {
        AppPrefs.getInstance().putInt(KEY_LAST_CHANNEL, channelId);
    }

    /**
     * Returns -1 when nothing was ever stored under the key.
     */
    public int getLastChannelCode() {
        return AppPrefs.getInstance().getInt(KEY_LAST_CHANNEL, -1);
    }

    /**
     * The id of the loaded column that holds the last channel, -1 when no channel is remembered or
     * no column holds it any more.
     */
    public int getLastColumnCode() {
        int channelId = getLastChannelCode();
        // Any negative stored id counts as no channel, not only the -1 default.
        if (channelId < 0 || columns == null)
            return -1;

        // Columns are searched in list order and the first match wins: if channel 12 sits in the
        // tree lists of columns 3 and 5, the result is 3.
        for (ColumnEntity column : columns) {
            for (ChannelListBean channel : column.getTreeList()) {
                if (channel.getId() == channelId)
                    return column.getId();
            }
        }
        return -1;
    }
}
