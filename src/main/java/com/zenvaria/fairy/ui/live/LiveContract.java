/*
 * Holds the callback interface through which loaded live data reaches a screen or view.
 * LiveChannelPresenter calls only onColumnsLoaded and onSourcesLoaded.
 */
package com.zenvaria.fairy.ui.live;

import com.zenvaria.dal.entity.ListMovieInfoEntity.LiveSourceListBean;
import com.zenvaria.model.ColumnEntity;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.PreviewEntity;

import java.util.List;

/**
 * What LiveChannelPresenter loads and reports.
 */
public class LiveContract {

    /**
     * What the presenter reports to: the live screen (the column tree) and its video view (the
     * sources of a channel).
     */
    public interface ChannelSelectionListener {
        /**
         * Called from loadChannels with the non-null column tree.
         */
        void onColumnsLoaded(List<ColumnEntity> columns);

        /**
         * LiveChannelPresenter never calls this; ZuiVideoView leaves it and the page callbacks
         * empty.
         */
        void onPreviewsLoaded(List<PreviewEntity> previews);

        void onSourcesLoaded(List<LiveSourceListBean> sources);

        void onPageInfoLoaded(PageMovieInfo pageInfo);

        void onPageInfoUpdated(PageMovieInfo pageInfo);
    }
}
