/*
 * Pairs the list screen's presenter requests with the view callbacks that receive the results. The
 * presenter loads types, filter groups and options, type or filtered movies, and search results.
 * The view shows categories, filter rows and pages of movies; the activity sends page numbers
 * starting at 1.
 */
package com.zenvaria.fairy.ui.list;

import android.content.Context;

import com.zenvaria.model.MovieType;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.TitledList;
import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

import java.util.List;

public class ListContract {
  interface Presenter extends BasePresenter {
    void loadTypeMovies(int typeId, int page);

    void loadFilteredMovies(int channelId, int typeId, int areaId, int year, int page);

    void searchMovies(String keyword, int page);

    void loadFilterOptions(Context context, int filterId);

    void loadFilterGroups(Context context, int typeId);
  }

  public interface View extends BaseView {
    void showMovieTypes(List<MovieType> movieTypes);

    void showMovieList(PageMovieInfo pageMovieInfo);

    void showFilterOptions(List<TitledList> list);

    void showFilteredList(PageMovieInfo page);

    void showTypeList(PageMovieInfo pageMovieInfo);
  }
}
