package com.zenvaria.fairy.ui.second;

import android.content.Context;

import com.zenvaria.model.MovieType;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.TitledList;
import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

import java.util.List;

/**
 * View and presenter roles for the category screen with search and filters.
 */
public class SecondContract {
    interface SecondView extends BaseView {
        void showCategories(List<MovieType> list);

        void showResultPage(PageMovieInfo infos);

        void showFilters(List<TitledList> list);

        void showSearchPage(PageMovieInfo infos);

        void showFilteredPage(PageMovieInfo infos);
    }

    public interface SecondPresenter extends BasePresenter {
        void loadInitialPage(Context context, int typeId);

        /**
         * page is 1-based: callers pass 1 for the first request of a new query.
         */
        void searchPage(String keyword, int page);

        void loadCategoryPage(int id, int page);

        void loadFilterOptions(Context context, int typeId);

        /**
         * Each filter value is the id of the option chosen in that row (the year in the year row),
         * or -1 for none.
         */
        void loadFilteredPage(int filterValue0, int filterValue1, int filterValue2, int filterValue3, int page);

    }

}
