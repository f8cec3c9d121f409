/*
 * Plays live channels. setChannelId asks the injected LiveChannelPresenter for the channel's
 * sources, which come back through onSourcesLoaded. That callback replaces the stored list and
 * starts source 1. Later source changes arrive as 1-based indexes and go through one range-checked
 * playSource, which tells the HqVideoViewListener before playing. All player state hooks and the
 * other ChannelSelectionListener callbacks are empty.
 */
package com.zenvaria.fairy.ui.live.video;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaria.dal.entity.ListMovieInfoEntity.LiveSourceListBean;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.live.LiveChannelPresenter;
import com.zenvaria.fairy.ui.live.LiveContract;
import com.zenvaria.model.ColumnEntity;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.PreviewEntity;
import com.zenvaria.player.view.DualLayoutVideoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The live video view. Given a channel it loads the channel's sources and plays the first; the
 * screen then moves between them by their 1-based index. It has no overlay of its own: the screen
 * draws the loading hint and the channel name.
 */
public class ZuiVideoView extends DualLayoutVideoView implements LiveContract.ChannelSelectionListener {

    /**
     * Told which source of how many is playing whenever that changes.
     */
    public interface HqVideoViewListener {
        void onSourceRefresh(int num, int curSourceIndex);
    }

    @Inject
    LiveChannelPresenter presenter;
    /**
     * This listener may stay null; playSource then plays without reporting.
     */
    private HqVideoViewListener channelListener;
    /**
     * Starts empty, so a playSource call before any load returns at the range check; each load
     * replaces the whole list.
     */
    private List<LiveSourceListBean> sources = new ArrayList<>();

    /**
     * The context is cast to BaseActivity for injection, so inflating this view under any other
     * context throws ClassCastException.
     */
    public ZuiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((BaseActivity) context).getActivityComponent().inject(this);
    }

    public void setOnChannelListener(HqVideoViewListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * Loads the sources of the channel; the first one plays once they arrive.
     */
    public void setChannelId(int channelId) {
        // The call is asynchronous: after two quick calls, the sources that play are those of
        // whichever response arrives last.
        presenter.loadSources(channelId, this);
    }

    @Override
    public void onSourcesLoaded(List<LiveSourceListBean> sources) {
        // The list is kept as given; an empty list means playSource(1) fails its range check and
        // nothing new plays.
        this.sources = sources;
        playSource(1);
    }

    /**
     * Both next and previous take the target index from the caller and play exactly that; the
     * stepping is done by the screen.
     */
    public void playNextSource(int index) {
        playSource(index);
    }

    public void playPreviousSource(int index) {
        playSource(index);
    }

    /**
     * Plays source index (1-based) of the current channel.
     */
    private void playSource(int index) {
        // With 3 sources, index 0 or 4 returns with no callback and no change to playback, while
        // index 3 plays sources.get(2).
        if (index < 1 || index > sources.size())
            return;

        // The listener hears the total and the 1-based index before the url is opened.
        if (channelListener != null)
            channelListener.onSourceRefresh(sources.size(), index);
        playUrl(sources.get(index - 1).getSourceUrl());
    }

    /**
     * Column and page data are meant for other listeners and are ignored here.
     */
    @Override
    public void onColumnsLoaded(List<ColumnEntity> columns) {
    }

    @Override
    public void onPreviewsLoaded(List<PreviewEntity> previews) {
    }

    @Override
    public void onPageInfoLoaded(PageMovieInfo pageInfo) {
    }

    @Override
    public void onPageInfoUpdated(PageMovieInfo pageInfo) {
    }

    /**
     * The refresh rate is ignored; unlike ShortVideoView, nothing is forwarded.
     */
    @Override
    protected void setRefreshRate(int fps) {
    }

    @Override
    protected void onPlayingClearFull() {
    }

    @Override
    protected void onPlayingShowHalf() {
    }

    @Override
    protected void onPlayingShowFull() {
    }

    @Override
    protected void onPreparedFull() {
    }

    @Override
    protected void onPreparedHalf() {
    }

    @Override
    protected void onPlayingClearHalf() {
    }

    @Override
    protected void onPreparingHalf() {
    }

    @Override
    protected void onPreparingFull() {
    }

    @Override
    protected void onSeekingClearHalf() {
    }

    @Override
    protected void onSeekingClearFull() {
    }

    @Override
    protected void onSeekingShowHalf() {
    }

    @Override
    protected void onSeekingShowFull() {
    }

    @Override
    protected void onPausedHalf() {
    }

    @Override
    protected void onPausedFull() {
    }
}
