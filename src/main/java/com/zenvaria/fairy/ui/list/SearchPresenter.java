/*
 * Loads channel lists, filter columns and film lists for the search and listing screens, and hands
 * each result to one ListContract.View. Network calls go through the injected MediaApi, are
 * observed on ScheduleHelper's scheduler and register their subscription with
 * BasePresenter.addDisposable. A result with data goes to the show method for that call, and an
 * empty result goes to a toast. Filter columns are built synchronously from cached type JSON and
 * the "filterjson" preference. The contract methods at the end only forward to the load methods,
 * so the repository must be injected before any of them is called.
 */
package com.zenvaria.fairy.ui.list;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.fairy.ui.search.SearchContract;
import com.zenvaria.fairy.ui.second.SecondContract;
import com.zenvaria.model.MovieType;
import com.zenvaria.model.TitledList;
import com.zenvaria.model.FilterOptions;
import com.zenvaria.api.response.FilterInfoResponse;
import com.zenvaria.api.response.ListFilmEntityResponse;
import com.zenvaria.api.response.TypeListResponse;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;
import com.sunshine.turbo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * One presenter serves three contracts, so a single instance can back either screen as long as
 * that screen is a ListContract.View.
 */
public class SearchPresenter extends BasePresenter implements ListContract.Presenter, SearchContract.Presenter,
        SecondContract.SecondPresenter {

    /**
     * Package-private so SearchPresenterMembersInjector can set it after the constructor returns,
     * which means it is still null inside the constructor.
     */
    @Inject
    MediaApi repository;
    /**
     * Held through a WeakReference so the presenter does not keep the view reachable; every
     * callback reads it again with get().
     */
    private WeakReference<ListContract.View> view;

    /**
     * Set while a loadTypeMovies request is in flight. Both onNext and onError clear it.
     */
    boolean requesting = false;

    /**
     * The cast fails with ClassCastException if the injected BaseView does not also implement
     * ListContract.View.
     */
    @Inject
    public SearchPresenter(BaseView view) {
        this.view = new WeakReference<ListContract.View>((ListContract.View) view);

    }

    @Override
    public void loadFilterGroups(Context context, int cid) {
        // Channel 1314 only gets the local filter and search entries
        if (cid == 1314) {
            // Built locally with no network call; each add(0, ...) pushes earlier entries right,
            // so the final order is [filter, search], both with id -1.
            TypeListResponse response = new TypeListResponse();
            List<MovieType> data = new ArrayList<>();
            MovieType search = new MovieType();
            search.setId(-1);
            search.setCnName(context.getResources().getString(R.string.search));
            search.setEnName(context.getResources().getString(R.string.search));
            search.setTwName(context.getResources().getString(R.string.search));
            data.add(0, search);
            MovieType filter = new MovieType();
            filter.setId(-1);
            filter.setCnName(context.getResources().getString(R.string.filter));
            filter.setEnName(context.getResources().getString(R.string.filter));
            filter.setTwName(context.getResources().getString(R.string.filter));
            data.add(0, filter);
            response.setData(data);
            view.get().showMovieTypes(response.getData());
        } else {
            // Other channels fetch their child channels, then prepend the local entries before the
            // view sees them.
            repository.getChannelListByParent(cid)
                    .observeOn(ScheduleHelper.getScheduler())
                    .map(response -> {
                        List<MovieType> data = response.getData();
                        // A null or empty server list is replaced with a new mutable list so the
                        // inserts below cannot fail on it.
                        if (response.getData() == null || response.getData().size() == 0) {
                            data = new ArrayList<>();
                        }
                        MovieType search = new MovieType();
                        search.setId(-1);
                        search.setCnName(context.getResources().getString(R.string.search));
                        search.setEnName(context.getResources().getString(R.string.search));
                        search.setTwName(context.getResources().getString(R.string.search));

                        MovieType all = new MovieType();
                        all.setId(cid);
                        all.setCnName(context.getResources().getString(R.string.tips_all));
                        all.setEnName(context.getResources().getString(R.string.tips_all));
                        all.setTwName(context.getResources().getString(R.string.tips_all));
                        // Order is set by the insertion order: with server types [A, B], the list
                        // becomes [all, A, B], then [search, all, A, B], then [filter, search,
                        // all, A, B]. Only "all" carries the real channel id; search and filter
                        // use -1.
                        data.add(0, all);
                        data.add(0, search);


                        MovieType filter = new MovieType();
                        filter.setId(-1);
                        filter.setCnName(context.getResources().getString(R.string.filter));
                        filter.setEnName(context.getResources().getString(R.string.filter));
                        filter.setTwName(context.getResources().getString(R.string.filter));
                        data.add(0, filter);

                        response.setData(data);
                        return response;
                    })
                    .subscribe(new SimpleObserver<TypeListResponse>() {
                        @Override
                        public void onNext(TypeListResponse response) {

                            // The map step always sets a non-null list, so in practice this check
                            // only guards responses replaced elsewhere.
                            if (response.getData() != null)
                                view.get().showMovieTypes(response.getData());

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Passes the subscription to BasePresenter.addDisposable.
                            SearchPresenter.this.addDisposable(disposable);
                        }

                        @Override
                        public void onError(ErrorResult error) {
                            super.onError(error);
                            // Unlike the film-list loads, a failure here is shown to the user as
                            // an error message, not only passed to SimpleObserver's handling.
                            view.get().showError(error.getMessage());
                        }
                    });
        }
    }


    @Override
    public void loadTypeMovies(int cid, int page) {
        // A call made while a request is in flight is dropped, not queued, so a caller paging
        // quickly loses the extra page requests.
        if (requesting) return;
        requesting = true;

        // Uses the same endpoint as loadFilteredMovies but passes -1 for genre, area and year, the
        // same id the "all" entries carry in buildFilterColumns.
        repository.getFilteredVideos(cid, -1, -1, -1, page)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ListFilmEntityResponse>() {
                    @Override
                    public void onNext(ListFilmEntityResponse response) {
                        Logger.log("xRequest", "search page:" + page + ",response:" + response.toString());
                        // Emptiness is judged by getCount(), not by the size of the list, and both
                        // null data and a count of 0 produce the no-result toast.
                        if (response.getData() != null && response.getData().getCount() > 0) {
                            view.get().showMovieList(response.getData());
                        } else {
                            view.get().showToast(R.string.activity_search_no_result);
                        }
                        requesting = false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        SearchPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        super.onError(error);
                        requesting = false;
                    }
                });
    }

    @Override
    public void searchMovies(String keyword, int page) {
        // Keyword search has no in-flight guard, so overlapping calls each reach the view, in the
        // order their responses arrive.
        repository.getListByName(page, keyword)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ListFilmEntityResponse>() {
                    @Override
                    public void onNext(ListFilmEntityResponse response) {

                        Logger.log("xRequest", "search response:" + response.toString());
                        if (response.getData() != null && response.getData().getCount() > 0) {
                            view.get().showFilteredList(response.getData());
                        } else {
                            view.get().showToast(R.string.activity_search_no_result);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        SearchPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        super.onError(error);
                    }
                });
    }

    @Override
    public void loadFilteredMovies(int cid, int genre, int area, int year, int page) {
        Logger.log("zxh", "requestMovieInfoByFilter channelId:" + cid + ",typeId:" + genre + ",areaId:" + area + ",year:" + year + ",page:" + page);
        // Each filter load can arrive in any order relative to the others; results go to
        // showTypeList, separate from the list loadTypeMovies fills.
        repository.getFilteredVideos(cid, genre, area, year, page)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ListFilmEntityResponse>() {
                    @Override
                    public void onNext(ListFilmEntityResponse response) {

                        Logger.log("xRequest", "search response:" + response.toString());
                        if (response.getData() != null && response.getData().getCount() > 0) {
                            view.get().showTypeList(response.getData());
                        } else {
                            view.get().showToast(R.string.activity_search_no_result);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        SearchPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        super.onError(error);
                    }
                });
    }

    @Override
    public void loadFilterOptions(Context context, int cid) {
        // Runs synchronously on the calling thread, because buildFilterColumns reads only cached
        // JSON and preferences and makes no network call.
        view.get().showFilterOptions(buildFilterColumns(context, cid));
    }

    /**
     * Returns up to four columns in the order channel, type, area, time. It returns an empty list
     * if the type JSON cannot be parsed, and only the channel column if the filter preference is
     * missing or no channel matches cid.
     */
    public List<TitledList> buildFilterColumns(Context context, int cid) {
        List<TitledList> data = new ArrayList<>();
        String result = repository.getTypeJson();
        // The same "all" instance, with id -1, is put at the head of every column.
        MovieType all = new MovieType();
        all.setId(-1);
        all.setCnName(context.getResources().getString(R.string.tips_all));
        all.setEnName(context.getResources().getString(R.string.tips_all));
        all.setTwName(context.getResources().getString(R.string.tips_all));
        // Gson returns null for a null or empty JSON string, which the next check turns into the
        // empty result.
        TypeListResponse response = new Gson().fromJson(result, TypeListResponse.class);
        if (response == null || response.getData() == null) {
            return data;
        }
        List<MovieType> typeList = response.getData();
        typeList.add(0, all);
        // The channel column comes from the cached type JSON, not from the filter preference.
        data.add(new TitledList(typeList, context.getString(R.string.activity_search_filter_column)));

        // The filter options come from a JSON string stored in preferences and are parsed again on
        // each call.
        String options = AppPrefs.getInstance().getString("filterjson");
        FilterInfoResponse infoResponse = new Gson().fromJson(options, FilterInfoResponse.class);

        if (infoResponse == null || infoResponse.getData() == null) return data;
        List<FilterOptions> list = infoResponse.getData();

        // A non-negative cid selects the matching channel's options; a negative cid falls back to
        // the first entry in the list.
        if (cid >= 0) {
            for (int i = 0; list.size() > i; i++) {
                if (list.get(i).getChannel().getId() == cid) {
                    // The parsed lists are changed in place by inserting "all" at index 0; because
                    // they are parsed fresh on each call, "all" appears only once per column.
                    list.get(i).getTypeList().add(0, all);
                    list.get(i).getAreaList().add(0, all);
                    data.add(new TitledList(list.get(i).getTypeList(), context.getString(R.string.activity_search_filter_type)));
                    data.add(new TitledList(list.get(i).getAreaList(), context.getString(R.string.activity_search_filter_area)));
                    List<MovieType> types = new ArrayList<MovieType>();
                    // The years list is converted into MovieType entries; for example, years
                    // [2024, 2023] yield the column [all, 2024, 2023].
                    for (int j = 0; list.get(i).getYearList().size() > j; j++) {
                        // Each year becomes a MovieType with the year as its id and the year's
                        // text in all three names. For example, 2024 becomes (2024, "2024",
                        // "2024", "2024").
                        MovieType type = new MovieType(list.get(i).getYearList().get(j), "" + list.get(i).getYearList().get(j), "" + list.get(i).getYearList().get(j), "" + list.get(i).getYearList().get(j));
                        types.add(type);
                    }
                    types.add(0, all);
                    data.add(new TitledList(types, context.getString(R.string.activity_search_filter_time)));
                    // Stops at the first channel whose id matches; any later entries with the same
                    // id are ignored.
                    break;
                }
            }
        } else {
            // This branch reads index 0 without a size check, so it depends on the preference
            // holding at least one entry.
            list.get(0).getTypeList().add(0, all);
            list.get(0).getAreaList().add(0, all);
            data.add(new TitledList(list.get(0).getTypeList(), context.getString(R.string.activity_search_filter_type)));
            data.add(new TitledList(list.get(0).getAreaList(), context.getString(R.string.activity_search_filter_area)));
            List<MovieType> types = new ArrayList<MovieType>();
            for (int j = 0; list.get(0).getYearList().size() > j; j++) {
                MovieType type = new MovieType(list.get(0).getYearList().get(j), "" + list.get(0).getYearList().get(j), "" + list.get(0).getYearList().get(j), "" + list.get(0).getYearList().get(j));
                types.add(type);
            }
            types.add(0, all);
            data.add(new TitledList(types, context.getString(R.string.activity_search_filter_time)));
        }
        Logger.log("request", "filterByChannel：" + cid + "，-----------" + data.toString());

        return data;
    }

    // SearchActivity's and SecondActivity's names for the calls above (SearchContract.Presenter,
    // SecondContract.SecondPresenter); both screens are ListContract.View too.

    /**
     * SearchActivity has no channel: it lists the channels of the top level (parent 0).
     */
    @Override
    public void init(Context context) {
        loadFilterGroups(context, 0);
    }

    @Override
    public void loadFilter(Context context, int typeId) {
        loadFilterOptions(context, typeId);
    }

    /**
     * Shares loadTypeMovies' in-flight guard, so it drops calls while a category request is
     * pending.
     */
    @Override
    public void setFilterValue(int typeId, int page) {
        loadTypeMovies(typeId, page);
    }

    @Override
    public void searchByKeyword(String keyword, int page) {
        searchMovies(keyword, page);
    }

    @Override
    public void searchFiltered(int channelId, int typeId, int areaId, int year, int page) {
        loadFilteredMovies(channelId, typeId, areaId, year, page);
    }

    @Override
    public void loadInitialPage(Context context, int typeId) {
        loadFilterGroups(context, typeId);
    }

    @Override
    public void searchPage(String keyword, int page) {
        searchMovies(keyword, page);
    }

    /**
     * Same guard as setFilterValue: both paths reach one requesting flag, so a pending request
     * from either screen blocks the other.
     */
    @Override
    public void loadCategoryPage(int id, int page) {
        loadTypeMovies(id, page);
    }

    /**
     * Arguments pass through positionally as channel, genre, area and year, so callers must keep
     * that order.
     */
    @Override
    public void loadFilteredPage(int filterValue0, int filterValue1, int filterValue2, int filterValue3, int page) {
        loadFilteredMovies(filterValue0, filterValue1, filterValue2, filterValue3, page);
    }
}
