/*
 * Pairs a search screen's view callbacks with the presenter requests that produce them. Each
 * presenter query is answered through one of the view's show* methods with a type list, filter
 * rows or a page of movies.
 */
package com.zenvaria.fairy.ui.search;

import android.content.Context;

import com.zenvaria.model.MovieType;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.TitledList;
import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

import java.util.List;

public class SearchContract {
    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface View extends BaseView {
        void showTypes(List<MovieType> list);

        void showSearchResult(PageMovieInfo pageMovieInfo);

        void showResultPage(PageMovieInfo pageMovieInfo);

        void showFilterResult(PageMovieInfo pageMovieInfo);

        void showFilters(List<TitledList> list);
    }

    public interface Presenter extends BasePresenter {
        void init(Context context);

        void loadFilter(Context context, int typeId);

        void setFilterValue(int typeId, int page);

        void searchByKeyword(String keyword, int page);

        /**
         * SearchActivity passes its four filter-row indexes here in row order, with -1 for rows
         * left unselected.
         */
        void searchFiltered(int channelId, int typeId, int areaId, int year, int page);
    }
}
