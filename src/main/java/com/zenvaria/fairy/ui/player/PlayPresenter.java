/*
 * Sends each progress report through MediaApi.sendHeartBeat, observes the answer on the app
 * scheduler and passes its data flag to the view's onSourceChecked. Every subscription is handed
 * to addDisposable in the base presenter, and errors go to SimpleObserver's own handling.
 */
package com.zenvaria.fairy.ui.player;

import io.reactivex.disposables.Disposable;

import com.zenvaria.api.response.VideoHeartBeatResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PlayPresenter extends BasePresenter implements PlayActivityContracts.ProgressReporter {

    @Inject
    MediaApi api;
    private WeakReference<PlayActivityContracts.PlayView> viewRef;

    @Inject
    public PlayPresenter(BaseView view) {
        // The view is held weakly so that a pending report does not keep the activity alive; the
        // cast requires the injected view to implement PlayView.
        viewRef = new WeakReference<>((PlayActivityContracts.PlayView) view);
    }

    @Override
    public void reportProgress(int demandId, long progress, String sourceUrl, int loadType, int sourceId) {
        api.sendHeartBeat(demandId, progress, sourceUrl, loadType, sourceId)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object response) {
                        // The answer is cast to VideoHeartBeatResponse, and its getData value is
                        // the availability handed to the view.
                        handleResponse((VideoHeartBeatResponse) response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        PlayPresenter.this.addDisposable(d);
                    }

                    public void handleResponse(VideoHeartBeatResponse response) {
                        viewRef.get().onSourceChecked(response.getData());
                    }

                    @Override
                    public void onError(ErrorResult e) {
                        super.onError(e);
                    }
                });
    }
}
