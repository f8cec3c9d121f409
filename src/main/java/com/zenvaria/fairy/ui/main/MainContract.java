/*
 * Declares the screen's two sides: MainView lists what the screen can display, and Presenter lists
 * the load requests. Because both nested interfaces have no access modifier, only code in this
 * package can refer to them.
 */
package com.zenvaria.fairy.ui.main;

import android.content.Context;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.model.MovieType;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

import java.util.List;

public class MainContract {
    interface MainView extends BaseView {

        void showDialog(AppVersionResponse response);

        void showList(List<ListMovieInfoEntity> list);

        void showTypes(List<MovieType> result);

        void showTips(String msg);

        void showLastDay(long day);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取首页展示资源信息
         **/
        void loadData();

        /**
         * MainActivity calls this with its own context and position 0.
         */
        void openPage(Context context, int position);

        /**
         * 获取分类列表
         **/
        void loadTypes();

        /**
         * 加载收藏列表
         **/
        void loadFavorites();

        void loadHistory();
    }
}
