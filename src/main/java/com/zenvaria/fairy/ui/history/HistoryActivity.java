/*
 * Shows the device's favourites or its watch history as a paged six-column grid. loadPage asks for
 * one page at a time, guarded by loading and hasMore, and showPage appends it to movies. That list
 * is the MovieAdapter's own list, so a range notify is enough. Clear and long press go through
 * change, which changes movies only once the backend answers with code 0, then redraws. Every
 * subscription is collected and disposed in onDestroy.
 */
package com.zenvaria.fairy.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.api.response.ListFilmEntityResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.movie.MovieAdapter;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;
import com.sunshine.turbo.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The device's favourites (extra "isHistory" false) or watch history (true) in the movie grid, a
 * page at a time: the next page is asked for when scrolling stops near the end. A movie opens its
 * detail screen; a long press removes it from the list, and Clear empties the list.
 */
public class HistoryActivity extends BaseActivity implements MovieAdapter.OnMovieListener {

    @Inject
    MediaApi api;

    private boolean isHistory;
    /**
     * The number of the next page to ask for; loading blocks a second request until one answers.
     */
    private int page = 1;
    /**
     * hasMore turns false when a response has no data or the total count has been reached, and
     * loadPage then stops asking.
     */
    private boolean hasMore = true, loading;
    /**
     * Given to movieAdapter by setItems, so the adapter and this activity change the same list.
     */
    private final List<ListMovieInfoEntity> movies = new ArrayList<>();
    private final MovieAdapter movieAdapter = new MovieAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ZuiVerticalRecyclerView recyclerView;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getActivityComponent().inject(this);
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        ((TextView) findViewById(R.id.activity_history_title_tv))
                .setText(isHistory ? R.string.history_title : R.string.history_favorites_title);
        emptyView = findViewById(R.id.activity_history_empty_tv);
        findViewById(R.id.activity_history_clear_tv).setOnClickListener(v -> change(
                isHistory ? api.clearDemandHistory() : api.clearDemandFavorites(), movies::clear));
        recyclerView = findViewById(R.id.activity_history_rv);
        recyclerView.setNumColumns(6);
        movieAdapter.setListener(this);
        movieAdapter.setItems(movies);
        recyclerView.setAdapter(AdapterWrapper.wrap(movieAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int lastVisible = ((GridLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // Loads when scrolling stops within 12 items (two rows of six) of the end.
                // Example: with 24 movies, a last visible position of 12 or more triggers the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible >= movies.size() - 12) {
                    loadPage();
                }
            }
        });
        // The first page is loaded at once; the scroll listener asks for the pages after it.
        loadPage();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        // Set before the request is sent, so a scroll that ends while it is pending does not ask
        // for the same page twice.
        loading = true;
        // The server knows the device by the deviceId every request carries, so no id is given here.
        Observable<ListFilmEntityResponse> request = isHistory ? api.getDemandHistory(0, page++) : api.getDemandFavorites(0, page++);
        request.observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ListFilmEntityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ListFilmEntityResponse response) {
                        // Cleared on both answer paths, so later scrolls can load again.
                        loading = false;
                        if (response.getData() == null) {
                            hasMore = false;
                            showMessage(response.getMsg());
                        } else {
                            showPage(response.getData());
                        }
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        loading = false;
                        showError(error.getMessage());
                    }
                });
    }

    private void showPage(PageMovieInfo pageMovieInfo) {
        int start = movies.size();
        if (pageMovieInfo.getList() != null) {
            movies.addAll(pageMovieInfo.getList());
        }
        // Only the appended range is notified; a page with a null list notifies a count of 0.
        movieAdapter.notifyRangeInserted(start, movies.size() - start);
        // Example: total 30 with 24 shown keeps hasMore true; after the next page brings 30 it
        // becomes false.
        hasMore = pageMovieInfo.getTotalCount() > movies.size();
        emptyView.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
        // Only for the first page that has items, focus moves into the grid at position 0, so
        // later pages do not steal focus.
        if (start == 0 && !movies.isEmpty()) {
            recyclerView.requestFocus();
            recyclerView.setSelectedPosition(0);
        }
    }

    /**
     * Sends a change of the list to the backend; once it answers with code 0, done changes the
     * list shown too.
     */
    private void change(Observable<BaseResponse> request, Runnable done) {
        request.observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() != 0) {
                            showMessage(response.getMsg());
                            return;
                        }
                        // done changes movies, and because the adapter shares that list a full
                        // redraw follows.
                        done.run();
                        movieAdapter.notifyDataChanged();
                        emptyView.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        showError(error.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(ListMovieInfoEntity movie) {
        startActivity(new Intent(this, DetailActivity.class).putExtra("id", movie.getId()));
    }

    @Override
    public void onItemLongClick(int position, ListMovieInfoEntity movie) {
        int[] ids = {movie.getId()};
        // The item is removed by equality from the shared list, and only after the backend
        // confirms.
        change(isHistory ? api.removeDemandHistory(ids) : api.removeDemandFavorites(ids), () -> movies.remove(movie));
    }

    @Override
    public void onItemFocus(ListMovieInfoEntity movie, int position) {

    }

    @Override
    public void onTopEdge() {

    }
}
