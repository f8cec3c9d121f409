package com.zenvaria.fairy.ui.player;

import c.a.c.c_2;

import com.zenvaria.api.response.VideoHeartBeatResponse;
import com.zenvaria.domain.service.media.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BaseFairyPresenter;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.ResultObserver;
import com.zenvaria.support.rx.error.ErrorResult;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PlayPresenter extends BaseFairyPresenter implements PlayActivityContracts.ProgressReporter {

    @Inject
    MediaApi api;
    /**
     * The view is held weakly, so a pending request does not keep the activity alive.
     */
    private WeakReference<PlayActivityContracts.PlayView> viewRef;

    @Inject
    public PlayPresenter(BaseView view) {
        viewRef = new WeakReference<>((PlayActivityContracts.PlayView) view);
    }

    @Override
    public void reportProgress(int demandId, long progress, String sourceUrl, int loadType, int sourceId) {
        api.requestHeartBeat(demandId, progress, sourceUrl, loadType, sourceId)
                .a(ScheduleHelper.getScheduler())
                .d(new ResultObserver() {
                    @Override
                    public void a_(Object response) {
                        handleResponse((VideoHeartBeatResponse) response);
                    }

                    @Override
                    public void a(c_2 d) {
                        PlayPresenter.this.addDisposable(d);
                    }

                    public void handleResponse(VideoHeartBeatResponse response) {
                        // The response data decides whether the player starts playing or closes.
                        viewRef.get().onSourceChecked(response.getData());
                    }

                    @Override
                    public void onFailure(ErrorResult e) {
                        super.onFailure(e);
                    }
                });
    }
}
