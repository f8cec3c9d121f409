/*
 * Drives a two-pane movie screen: a category list on the left, and a movie grid, filter panel and
 * keyboard search on the right. onTypeClicked compares the chosen category's localized name with
 * the search and filter strings to pick one of three presenter queries. The presenter answers
 * through the show* callbacks, which build or extend the right-hand adapter. The click handlers,
 * the scroll listener and those callbacks share the paging state (page, loading, hasMore). Each
 * request sends the current page and then increments it, so page is 2 when the first page's
 * results arrive.
 */
package com.zenvaria.fairy.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.model.MovieType;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.TitledList;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.fairy.ui.adapter.category.CategoryAdapter;
import com.zenvaria.fairy.ui.movie.MovieAdapter;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.KeyBoardDialog;
import com.zenvaria.fairy.ui.list.ListContract;
import com.zenvaria.fairy.ui.list.SearchPresenter;
import com.zenvaria.fairy.ui.search.filter.FilterAdapter;
import com.zenvaria.fairy.util.FocusHelper;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements both SearchContract.View and ListContract.View because the injected presenter comes
 * from the list package; the ListContract callbacks at the end forward to the SearchContract ones.
 */
public class SearchActivity extends BaseActivity implements View.OnFocusChangeListener, CategoryAdapter.CategoryListener, MovieAdapter.OnMovieListener, KeyBoardDialog.KeyBoardCallback, SearchContract.View, FilterAdapter.FilterListener, ListContract.View {
    @Inject
    SearchPresenter presenter;
    @BindView(R.id.activity_search_left_title_tv)
    GonTextView titleTv;
    @BindView(R.id.left_rv)
    ZuiVerticalRecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    @BindView(R.id.right_filter_rv)
    ZuiVerticalRecyclerView rightFilterRv;
    @BindView(R.id.activity_search_find_tv)
    GonTextView findTv;
    @BindView(R.id.activity_search_result_num_tv)
    GonTextView searchResultNumTv;
    CategoryAdapter leftAdapter;
    MovieAdapter rightAdapter;
    MovieType selectedType;
    FilterAdapter filterAdapter;
    /**
     * Holds the next page number to request, not the page on screen; it starts at 1 and each
     * request increments it after use.
     */
    int page = 1;
    int typeId = 0;
    /**
     * Holds the selected index of filter rows 0 to 3, set by onIndexChanged; -1 means no
     * selection, and it is restored whenever filtering restarts.
     */
    private int filterArg0 = -1;
    private int filterArg1 = -1;
    private int filterArg2 = -1;
    private int filterArg3 = -1;
    /**
     * True while a page request is outstanding, so the scroll listener issues no further request
     * until a show* callback clears it.
     */
    boolean loading;
    /**
     * Becomes false once the adapter holds at least totalCount items, which stops further paging.
     */
    boolean hasMore = true;
    String searchKeyword;
    int totalCount;
    /**
     * Holds the id of the filter entry whose options were last loaded, so selecting the same entry
     * again does not reload them.
     */
    int selectedFilterId;
    KeyBoardDialog keyBoardDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FairyApplication.isPhoneMode()) {
            setContentView(R.layout.phone_activity_search);
        } else {
            setContentView(R.layout.activity_search);
        }
        // Injection must come before attachView, which dereferences presenter, and
        // ButterKnife.bind must come before the listener setup below, which uses the bound views.
        getActivityComponent().inject(this);
        this.presenter.attachView(this);
        ButterKnife.bind(this);
        this.findTv.setOnFocusChangeListener(this);
        // In phone mode the right list gets a four-column support GridLayoutManager; otherwise
        // updateColumns gives it four columns if it is a ZuiVerticalRecyclerView.
        if (FairyApplication.isPhoneMode()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            this.rightRv.setLayoutManager(gridLayoutManager);
        }
        updateColumns();
        resetFilters();

        // Loads the next page once scrolling stops within the last 8 items.
        rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The two branches differ only in the layout manager: the ZuiVerticalRecyclerView
                // uses the leanback-style GridLayoutManager and getLastVisiblePosition, the plain
                // RecyclerView the support one and findLastVisibleItemPosition.
                if (rightRv instanceof ZuiVerticalRecyclerView) {
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    com.zenvaria.support.leanback.widget.GridLayoutManager layoutManager = (com.zenvaria.support.leanback.widget.GridLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = layoutManager.getLastVisiblePosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // For example, with 40 items loaded, a last visible index of 32 or more
                        // requests the next page. childCount > 0 keeps an empty list from paging,
                        // and the loading and hasMore flags block duplicate or pointless requests.
                        if (lastVisibleItem >= (totalItemCount - 8) && childCount > 0 && (!loading) && hasMore) {
                            // Later pages repeat the mode that the selected category set up, so
                            // they reuse the keyword, the four filter indexes or the typeId from
                            // the first request.
                            if (getString(R.string.search).equals(selectedType.getLocalizedName())) {
                                presenter.searchByKeyword(searchKeyword, page++);
                            } else if (getString(R.string.filter).equals(selectedType.getLocalizedName())) {
                                presenter.searchFiltered(filterArg0, filterArg1, filterArg2, filterArg3, page++);
                            } else {
                                presenter.setFilterValue(typeId, page++);
                            }
                            loading = true;
                        }
                    }
                } else {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItem >= (totalItemCount - 8) && childCount > 0 && (!loading) && hasMore) {
                            if (getString(R.string.search).equals(selectedType.getLocalizedName())) {
                                presenter.searchByKeyword(searchKeyword, page++);
                            } else if (getString(R.string.filter).equals(selectedType.getLocalizedName())) {
                                presenter.searchFiltered(filterArg0, filterArg1, filterArg2, filterArg3, page++);
                            } else {
                                presenter.setFilterValue(typeId, page++);
                            }
                            loading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the presenter to initialise with this context, then clears all four filter indexes to
     * -1.
     */
    private void resetFilters() {
        this.presenter.init(this);
        this.filterArg0 = -1;
        this.filterArg1 = -1;
        this.filterArg2 = -1;
        this.filterArg3 = -1;
    }

    private void updateColumns() {
        // Pressing up on the find button moves focus to the filter list.
        this.findTv.setNextFocusUpId(this.rightFilterRv.getId());
        if (this.rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) this.rightRv).setNumColumns(4);
        }
    }

    @OnClick(R.id.activity_search_find_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_find_tv:
                // Restarts paging for a new filtered query with the current four indexes; clearing
                // loading lets it go out even if an earlier page request never answered.
                this.page = 1;
                this.hasMore = true;
                this.loading = false;
                this.presenter.searchFiltered(this.filterArg0, this.filterArg1, this.filterArg2, this.filterArg3, this.page++);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Text buttons switch between the focused and normal drawables; other views also go
        // through FocusHelper and lose their background entirely when unfocused.
        if (v instanceof GonTextView) {
            v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
        } else {
            FocusHelper.onFocusChange(v, hasFocus);
            v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : 0);
        }
    }

    @Override
    public void showTypes(List<MovieType> list) {
        // Each time the types arrive, a new category adapter replaces any previous one, and filter
        // options are then requested with -1 as the type id.
        this.leftAdapter = new CategoryAdapter();
        this.leftAdapter.setListener(this);
        this.leftRv.setAdapter(AdapterWrapper.wrap(leftAdapter));
        this.leftAdapter.setItems(list);
        this.leftAdapter.notifyDataChanged();
        this.presenter.loadFilter(this, -1);
    }

    @Override
    public void showSearchResult(PageMovieInfo pageMovieInfo) {
        this.loading = false;
        List<ListMovieInfoEntity> list = pageMovieInfo.getList();
        this.totalCount = pageMovieInfo.getTotalCount();
        // page is 2 only just after the first request, so this branch builds a fresh adapter for
        // page one; later pages append to the existing adapter.
        if (this.page == 2) {
            this.searchResultNumTv.setVisibility(View.VISIBLE);
            this.searchResultNumTv.setText("1/" + this.totalCount);
            this.rightAdapter = new MovieAdapter();
            this.rightAdapter.setListener(this);
            this.rightAdapter.setItems(list);
            this.rightRv.setAdapter(AdapterWrapper.wrap(rightAdapter));
        } else {
            // Shows currPage × pageSize, e.g. page 3 of size 20 gives "60/" plus the total, and at
            // most the total on a last page that is not full.
            this.searchResultNumTv.setText(Math.min(pageMovieInfo.getCurrPage() * pageMovieInfo.getPageSize(), this.totalCount) + "/" + this.totalCount);
            rightAdapter.addList(list);
        }
        this.rightAdapter.notifyDataChanged();
        // For example, totalCount 45 with 40 items shown leaves hasMore true; at 45 items it
        // becomes false.
        this.hasMore = pageMovieInfo.getTotalCount() > this.rightAdapter.getList().size();
    }

    @Override
    public void showFilterResult(PageMovieInfo pageMovieInfo) {
        this.loading = false;
        this.totalCount = pageMovieInfo.getTotalCount();
        if (this.page == 2) {
            this.rightRv.setVisibility(View.VISIBLE);
            this.searchResultNumTv.setVisibility(View.VISIBLE);
            this.searchResultNumTv.setText("1/" + this.totalCount);
            this.rightAdapter = new MovieAdapter();
            this.rightAdapter.setListener(this);
            this.rightAdapter.setItems(pageMovieInfo.getList());
            this.rightRv.setAdapter(AdapterWrapper.wrap(rightAdapter));
            // Only the TV-style list takes focus and selects its first item here.
            if (this.rightRv instanceof ZuiVerticalRecyclerView) {
                this.rightRv.requestFocus();
            }
            if (this.rightRv instanceof ZuiVerticalRecyclerView) {
                ((ZuiVerticalRecyclerView) this.rightRv).setSelectedPosition(0);
            }
        } else {
            this.searchResultNumTv.setText((pageMovieInfo.getCurrPage() * pageMovieInfo.getPageSize()) + "/" + this.totalCount);
            rightAdapter.addList(pageMovieInfo.getList());
        }
        // Reapplied after every page so the find button's up-focus target and the four columns
        // stay set.
        updateColumns();
        this.rightAdapter.notifyDataChanged();
        this.hasMore = pageMovieInfo.getTotalCount() > this.rightAdapter.getList().size();
    }

    @Override
    public void showResultPage(PageMovieInfo pageMovieInfo) {
        this.loading = false;
        // Category browsing has no filter panel or find button, so both are hidden and the top
        // margin is removed.
        this.findTv.setVisibility(View.GONE);
        this.totalCount = pageMovieInfo.getTotalCount();
        if (this.rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) this.rightRv).setGonMarginTop(0);
        }
        this.rightFilterRv.setVisibility(View.GONE);
        if (this.page == 2) {
            this.rightRv.setVisibility(View.VISIBLE);
            this.searchResultNumTv.setVisibility(View.VISIBLE);
            this.searchResultNumTv.setText("1/" + this.totalCount);
            this.rightAdapter = new MovieAdapter();
            this.rightAdapter.setListener(this);
            this.rightAdapter.setItems(pageMovieInfo.getList());
            this.rightRv.setAdapter(AdapterWrapper.wrap(rightAdapter));
            this.rightRv.requestFocus();
            if (this.rightRv instanceof ZuiVerticalRecyclerView) {
                ((ZuiVerticalRecyclerView) this.rightRv).setSelectedPosition(0);
            }
        } else {
            this.searchResultNumTv.setText((pageMovieInfo.getCurrPage() * pageMovieInfo.getPageSize()) + "/" + this.totalCount);
            rightAdapter.addList(pageMovieInfo.getList());
        }
        updateColumns();
        this.rightAdapter.notifyDataChanged();
        this.hasMore = pageMovieInfo.getTotalCount() > this.rightAdapter.getList().size();
    }

    @Override
    public void showFilters(List<TitledList> list) {
        // The filter adapter is created and wrapped once, and later calls only replace its items.
        this.rightFilterRv.setVisibility(View.VISIBLE);
        if (this.filterAdapter == null) {
            this.filterAdapter = new FilterAdapter();
            this.rightFilterRv.setAdapter(AdapterWrapper.wrap(filterAdapter));
            this.filterAdapter.setListener(this);
        }
        this.filterAdapter.setItems(list);
        // Rows from index 1 up are refreshed one by one; row 0 is updated only through setItems.
        for (int position = 1; list.size() > position; position++) {
            this.filterAdapter.refreshItem(position);
        }
    }

    @Override
    public void onTypeClicked(MovieType movieType) {
        // Previous results are cleared from view and from the adapter's list before the new mode
        // is set up.
        this.searchResultNumTv.setVisibility(View.GONE);
        this.selectedType = movieType;
        this.findTv.setVisibility(View.GONE);
        this.rightFilterRv.setVisibility(View.GONE);
        this.rightRv.setVisibility(View.GONE);
        if (this.rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) this.rightRv).setGonMarginTop(0);
        }
        if (this.rightAdapter != null) {
            this.rightAdapter.getList().clear();
            if (this.rightRv.getAdapter() != null) {
                this.rightRv.getAdapter().notifyDataSetChanged();
            }
        }
        // In filter mode, paging and indexes are reset and the filter rows are loaded, but no
        // movies are requested until the find button is pressed.
        if (getString(R.string.filter).equals(movieType.getLocalizedName())) {
            this.findTv.setVisibility(View.VISIBLE);
            this.filterArg0 = -1;
            this.filterArg1 = -1;
            this.filterArg2 = -1;
            this.filterArg3 = -1;
            this.page = 1;
            this.hasMore = true;
            this.loading = false;
            this.selectedFilterId = 0;
            this.presenter.loadFilter(this, -1);
            this.rightFilterRv.setNumColumns(1);
            this.rightFilterRv.setVisibility(View.VISIBLE);
            this.rightRv.setVisibility(View.GONE);
        } else if (getString(R.string.search).equals(movieType.getLocalizedName())) {
            this.filterArg0 = -1;
            this.filterArg1 = -1;
            this.filterArg2 = -1;
            this.filterArg3 = -1;
            this.page = 1;
            this.hasMore = true;
            this.loading = false;
            this.rightFilterRv.setVisibility(View.GONE);
            this.rightRv.setVisibility(View.GONE);
            this.rightRv.setAdapter(null);
            // The keyboard dialog is created once and reused on later searches.
            if (this.keyBoardDialog == null) {
                this.keyBoardDialog = new KeyBoardDialog(this);
                this.keyBoardDialog.setCallback(this);
            }
            this.keyBoardDialog.show();
        } else {
            // Any other category requests its first page by id right away.
            this.typeId = movieType.getId();
            this.page = 1;
            this.hasMore = true;
            this.loading = false;
            this.rightFilterRv.setVisibility(View.GONE);
            this.rightRv.setVisibility(View.VISIBLE);
            this.presenter.setFilterValue(this.typeId, this.page++);
        }
    }

    @Override
    public boolean onTypeItemRight() {
        Logger.log("dev","onTypeItemRight");
        // Pressing right from the category list goes to the filter panel if it is shown, otherwise
        // to the results; outside filter mode, focus stays on the left list when there are no
        // results. Returning true marks the key as handled.
        if (this.selectedType != null && getString(R.string.filter).equals(this.selectedType.getLocalizedName())) {
            if(rightFilterRv.getVisibility() == View.VISIBLE){
                Logger.log("dev","onTypeItemRight: rightFilterRv.requestFocus()");
                rightFilterRv.requestFocus();
            } else  {
                Logger.log("dev","onTypeItemRight: rightRv.requestFocus()");
                rightRv.requestFocus();
            }
        } else {
            if (this.rightRv.getAdapter() != null && this.rightRv.getAdapter().getItemCount() > 0) {
                this.rightRv.requestFocus();
                Logger.log("dev","onTypeItemRight: rightRv.requestFocus()");
            } else {
                this.leftRv.requestFocus();
                Logger.log("dev","onTypeItemRight: leftRv.requestFocus()");
            }
        }
        return true;
    }

    @Override
    public void onTypeSelected(MovieType movieType) {
    }

    @Override
    public void onItemFocus(ListMovieInfoEntity movieInfo, int position) {
        // For example, focusing the first item, position 0, shows "1/" followed by the total.
        this.searchResultNumTv.setText((position + 1) + "/" + this.totalCount);
    }

    @Override
    public void onItemClick(ListMovieInfoEntity movieInfo) {
        Intent intent = new Intent(this, DetailActivity.class);
        // DetailActivity receives the movie id under the extra key "id".
        intent.putExtra("id", movieInfo.getId());
        startActivity(intent);
    }

    @Override
    public void onFilterItemSelected(String key, MovieType movieType) {
        Logger.log("dev","onFilterItemSelect: " + key + ",name:" + movieType.getLocalizedName());
        // Since onTypeClicked resets selectedFilterId to 0, choosing an entry with id 0 right
        // after that does not reload the options.
        if(selectedFilterId != movieType.getId()){
            selectedFilterId = movieType.getId();
            this.presenter.loadFilter(this, movieType.getId());
        }
    }

    @Override
    public void onLeftFocusRequested() {
        Logger.log("dev","oonFilterItemLeft");
        this.leftRv.requestFocus();
    }

    @Override
    public boolean hasMoreItems() {
        // Moves focus to the find button and always returns true.
        this.findTv.requestFocus();
        return true;
    }

    @Override
    public void onIndexChanged(int row, int index) {
        // Rows 0 to 2 map to the first three indexes; every other row, negative ones included,
        // goes to filterArg3.
        if (row == 0) {
            this.filterArg0 = index;
        } else if (row == 1) {
            this.filterArg1 = index;
        } else if (row == 2) {
            this.filterArg2 = index;
        } else {
            this.filterArg3 = index;
        }
    }

    @Override
    public void onKeywordSearch(String keyword) {
        this.searchKeyword = keyword;
        // Starts paging over for the new keyword, which is kept so the scroll listener can request
        // later pages for it.
        this.page = 1;
        this.hasMore = true;
        this.loading = false;
        this.presenter.searchByKeyword(keyword, this.page++);
    }

    @Override
    public void onItemLongClick(int position, ListMovieInfoEntity info) {

    }

    @Override
    public void onTopEdge() {

    }

    // The list presenter answers through ListContract.View; these are this screen's names for it.
    @Override
    public void showMovieTypes(List<MovieType> movieTypes) {
        showTypes(movieTypes);
    }

    @Override
    public void showMovieList(PageMovieInfo pageMovieInfo) {
        showSearchResult(pageMovieInfo);
    }

    @Override
    public void showFilterOptions(List<TitledList> list) {
        showFilters(list);
    }

    @Override
    public void showFilteredList(PageMovieInfo page) {
        showFilterResult(page);
    }

    @Override
    public void showTypeList(PageMovieInfo pageMovieInfo) {
        showResultPage(pageMovieInfo);
    }
}
