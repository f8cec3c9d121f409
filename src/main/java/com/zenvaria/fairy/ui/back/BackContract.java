/*
 * Declares the back screen's view and presenter interfaces. The presenter loads a movie list,
 * review demands and a loading state, and delivers each result to the matching view method.
 */
package com.zenvaria.fairy.ui.back;

import android.content.Context;

import com.zenvaria.model.MovieType;
import com.zenvaria.fairy.ui.back.entity.DemandItem;
import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

import java.util.List;

public class BackContract {

    interface BackView extends BaseView {

        void showMovies(List<MovieType> movieTypes);

        /**
         * The outer list holds one inner list of demand items per day.
         */
        void showReviewDemands(List<List<DemandItem>> list);

        void setLoading(boolean loading);
    }

    interface BackPresenter extends BasePresenter {
        void loadMovieList();
        void loadDetail(int pos, long channelId, String url, int playType, int startPosition);
        void loadReviewDemand(Context context, int contentId);

    }
}
