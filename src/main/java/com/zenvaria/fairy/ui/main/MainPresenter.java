/*
 * Home-screen presenter. Every call goes through request, which observes on the ScheduleHelper
 * scheduler and subscribes a HomeObserver that registers its subscription with this presenter.
 * loadData fires four independent requests for the rows, tips, days left and update offer.
 * loadTypes saves the type and filter responses into AppPrefs as Gson JSON. openPage,
 * loadFavorites and loadHistory subscribe with a bare HomeObserver. The view is held in a
 * WeakReference, and each callback calls view.get() directly.
 */
package com.zenvaria.fairy.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.api.response.AttentionResponse;
import com.zenvaria.api.response.ExpireDayResponse;
import com.zenvaria.api.response.FilterInfoResponse;
import com.zenvaria.api.response.ListFilmEntityResponse;
import com.zenvaria.api.response.RecommendResponse;
import com.zenvaria.api.response.TypeListResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.BuildConfig;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the home screen: the movie row, the type row, the tips line, the days left and the
 * update offer. It also stores the type list and the filter criteria that the list screen reads
 * from AppPrefs ("typejson", "filterjson").
 */
public class MainPresenter extends BasePresenter implements MainContract.Presenter {

    /**
     * Field-injected, unlike the view, so it is set only after construction; each load method
     * reads it when called.
     */
    @Inject
    MediaApi repository;
    /**
     * Held weakly so this presenter does not keep the screen alive.
     */
    private WeakReference<MainContract.MainView> view;

    @Inject
    public MainPresenter(BaseView view) {
        // The BaseView is cast to MainContract.MainView, so passing any other view type throws
        // ClassCastException here.
        this.view = new WeakReference<>((MainContract.MainView) view);
    }

    @Override
    public void loadData() {
        // The four requests start together and can complete in any order; each callback updates
        // only its own part of the screen.
        request(repository.getIndexList(), new HomeObserver<RecommendResponse>() {
            @Override
            public void onNext(RecommendResponse response) {
                // Null data skips showList; errors go through onError instead.
                if (response.getData() != null)
                    view.get().showList(response.getData());
            }

            @Override
            public void onError(ErrorResult error) {
                // The base SimpleObserver handling runs first, then the message is passed to the
                // view.
                super.onError(error);
                view.get().showError(error.getMessage());
            }
        });
        request(repository.getAttentionList(), new HomeObserver<AttentionResponse>() {
            @Override
            public void onNext(AttentionResponse response) {
                // The tips run one after another in the one marquee line.
                if (response.getData() != null && response.getData().size() > 0)
                    view.get().showTips(TextUtils.join("        ", response.getData()));
            }
        });
        // The data goes to showLastDay as it is, with no null check, unlike the other rows.
        request(repository.getExpireDay(), new HomeObserver<ExpireDayResponse>() {
            @Override
            public void onNext(ExpireDayResponse response) {
                view.get().showLastDay(response.getData());
            }
        });
        // With 42 from the server and 41 installed, the dialog is shown; 41 or lower is not.
        request(repository.getLastRelease(), new HomeObserver<AppVersionResponse>() {
            @Override
            public void onNext(AppVersionResponse response) {
                // Only a release newer than the installed one is offered.
                if (response.getData() != null && response.getData().getVersionCode() > BuildConfig.VERSION_CODE)
                    view.get().showDialog(response);
            }
        });
    }

    /**
     * Page position of all videos; the home screen has no view for it, so the page is not shown.
     */
    @Override
    public void openPage(Context context, int position) {
        // The four zero arguments and the position are passed to getFilteredVideos; HomeObserver
        // adds no onNext, so the result gets only SimpleObserver's default handling.
        request(repository.getFilteredVideos(0, 0, 0, 0, position), new HomeObserver<ListFilmEntityResponse>());
    }

    /**
     * The types of the top level (the server puts Live TV, -1, and Catch-up, -2, first). The list
     * screen reads them and the filter criteria back from AppPrefs.
     */
    @Override
    public void loadTypes() {
        request(repository.getChannelListByParent(0), new HomeObserver<TypeListResponse>() {
            @Override
            public void onNext(TypeListResponse response) {
                // The whole response is stored before the null-data check, so the saved JSON can
                // hold null data.
                AppPrefs.getInstance().putString("typejson", new Gson().toJson(response));
                if (response.getData() != null)
                    view.get().showTypes(response.getData());
            }
        });
        request(repository.getFilterCriteria(), new HomeObserver<FilterInfoResponse>() {
            @Override
            public void onNext(FilterInfoResponse response) {
                // The filter criteria are only stored; nothing is shown.
                AppPrefs.getInstance().putString("filterjson", new Gson().toJson(response));
            }
        });
    }

    /**
     * The first page of the device's favourites; the home screen has no view for it.
     */
    @Override
    public void loadFavorites() {
        // As with history, the arguments 0 and 1 are passed through as given, and the result gets
        // only the default handling.
        request(repository.getDemandFavorites(0, 1), new HomeObserver<ListFilmEntityResponse>());
    }

    /**
     * The first page of the device's history; the home screen has no view for it.
     */
    @Override
    public void loadHistory() {
        request(repository.getDemandHistory(0, 1), new HomeObserver<ListFilmEntityResponse>());
    }

    /**
     * Every call goes through here, so all results arrive on the one scheduler and every
     * subscription is registered.
     */
    private <T> void request(Observable<T> observable, HomeObserver<T> observer) {
        observable.observeOn(ScheduleHelper.getScheduler()).subscribe(observer);
    }

    /**
     * Registers its subscription with the presenter.
     */
    private class HomeObserver<T> extends SimpleObserver<T> {
        @Override
        public void onSubscribe(Disposable disposable) {
            // This calls the outer presenter, so all subscriptions from this screen collect in
            // MainPresenter's base class.
            MainPresenter.this.addDisposable(disposable);
        }
    }
}
