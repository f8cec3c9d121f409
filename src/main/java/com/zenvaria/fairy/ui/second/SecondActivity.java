/*
 * Runs a browse screen with a category list on the left and, on the right, either a paged movie
 * grid or a list of filter rows. It switches between category, filter and keyword-search modes by
 * the localized name of the chosen category. Requests go through the injected presenter, and
 * results come back through the SecondView and ListContract.View methods below. The fields page,
 * loading and hasMore are shared by those methods and the scroll listener, so that no new page is
 * requested while one is loading. Each request passes page++ and so leaves page one ahead, which
 * lets the show methods treat page == 2 as a first page.
 */
package com.zenvaria.fairy.ui.second;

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
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.KeyBoardDialog;
import com.zenvaria.fairy.ui.adapter.category.CategoryAdapter;
import com.zenvaria.fairy.ui.list.ListContract;
import com.zenvaria.fairy.ui.list.SearchPresenter;
import com.zenvaria.fairy.ui.movie.MovieAdapter;
import com.zenvaria.fairy.ui.search.filter.FilterAdapter;
import com.zenvaria.fairy.ui.setting.SettingActivity;
import com.zenvaria.fairy.util.FocusHelper;
import com.zenvaria.support.gonzalez.view.GonImageView;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.util.List;

import javax.inject.Inject;

public class SecondActivity extends BaseActivity implements View.OnFocusChangeListener, CategoryAdapter.CategoryListener, MovieAdapter.OnMovieListener, KeyBoardDialog.KeyBoardCallback, FilterAdapter.FilterListener, SecondContract.SecondView, ListContract.View {
    @BindView(R.id.activity_search_left_title_tv)
    GonTextView titleTv;
    @BindView(R.id.left_rv)
    ZuiVerticalRecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    @BindView(R.id.activity_search_setting_iv)
    GonImageView settingIv;
    @BindView(R.id.activity_search_find_tv)
    GonTextView findTv;
    @BindView(R.id.right_filter_rv)
    ZuiVerticalRecyclerView rightFilterRv;
    @BindView(R.id.activity_search_back_iv)
    GonImageView backIv;
    @BindView(R.id.activity_search_result_num_tv)
    GonTextView searchResultNumTv;

    CategoryAdapter categoryAdapter;
    MovieAdapter itemAdapter;
    FilterAdapter filterAdapter;
    MovieType currentItem;
    @Inject SearchPresenter presenter;
    KeyBoardDialog keyBoardDialog;

    /**
     * Option ids chosen in filter rows 0 to 3, written by onIndexChanged and reset to -1 whenever
     * the filter category is opened.
     */
    private int filterValue0 = -1;
    private int filterValue1 = -1;
    private int filterValue2 = -1;
    private int filterValue3 = -1;

    /**
     * Next page number to ask for; it is reset to 1 before each new query.
     */
    int page = 1;
    /**
     * Cleared once no unseen results remain; the scroll listener asks for no more pages while it
     * is false.
     */
    boolean hasMore = true;
    /**
     * Starts as the intent's id, and changes to the id of each plain category that is clicked.
     */
    int categoryId;
    /**
     * True from a scroll-triggered request until a show method receives the page, so idle scroll
     * events in between do not repeat the request.
     */
    boolean loading;
    /**
     * Last keyword from the keyboard dialog, reused for later search pages.
     */
    String keyword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FairyApplication.isPhoneMode()) {
            setContentView(R.layout.phone_activity_second);
        } else {
            setContentView(R.layout.activity_second);
        }
        // Injection and attachView come before any presenter call, and ButterKnife.bind must run
        // before the bound views are used below.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        ButterKnife.bind(this);
        settingIv.setOnFocusChangeListener(this);
        backIv.setOnFocusChangeListener(this);
        if (FairyApplication.isPhoneMode()) {
            // A 4-column layout manager for phone mode; the scroll listener's plain-RecyclerView
            // branch casts to this GridLayoutManager.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            rightRv.setLayoutManager(layoutManager);
        }

        // Runs before any result is shown; the show methods run it again after rightRv's
        // visibility may have changed.
        updateFocusLinks();
        loadIntentData();
        // Load the next page once scrolling stops near the end of the list
        rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A ZuiVerticalRecyclerView is read through the leanback GridLayoutManager, and
                // any other RecyclerView through the support GridLayoutManager set in onCreate;
                // the paging rules are the same in both branches.
                if (rightRv instanceof ZuiVerticalRecyclerView) {
                    int visibleThreshold = 8;
                    com.zenvaria.support.leanback.widget.GridLayoutManager layoutManager = (com.zenvaria.support.leanback.widget.GridLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    int lastVisibleItemPosition = layoutManager.getLastVisiblePosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Example: with 40 items and a threshold of 8, a load starts once
                        // scrolling is idle and the last visible position is 32 or more.
                        if (lastVisibleItemPosition >= itemCount - visibleThreshold && childCount > 0) {
                            if (!loading && hasMore) {
                                // The localized name of currentItem picks which source to
                                // continue. showCategories or onTypeClicked must have set it
                                // before the first scroll.
                                if (getString(R.string.search).equals(currentItem.getLocalizedName())) {
                                    presenter.searchPage(keyword, page++);
                                } else if (getString(R.string.filter).equals(currentItem.getLocalizedName())) {
                                    presenter.loadFilteredPage(filterValue0, filterValue1, filterValue2, filterValue3, page++);
                                } else {
                                    presenter.loadCategoryPage(categoryId, page++);
                                }
                                // Set after the request, so later idle events wait until a show
                                // method clears it.
                                loading = true;
                            }
                        }
                    }
                } else {
                    int visibleThreshold = 8;
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItemPosition >= itemCount - visibleThreshold && childCount > 0) {
                            if (!loading && hasMore) {
                                if (getString(R.string.search).equals(currentItem.getLocalizedName())) {
                                    presenter.searchPage(keyword, page++);
                                } else if (getString(R.string.filter).equals(currentItem.getLocalizedName())) {
                                    presenter.loadFilteredPage(filterValue0, filterValue1, filterValue2, filterValue3, page++);
                                } else {
                                    presenter.loadCategoryPage(categoryId, page++);
                                }
                                loading = true;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the category id (0 if absent) and the title from the starting intent, then asks the
     * presenter for the initial page of that category.
     */
    private void loadIntentData() {
        categoryId = getIntent().getIntExtra("id", 0);
        titleTv.setText(getIntent().getStringExtra("title"));
        presenter.loadInitialPage(this, categoryId);
    }

    /**
     * The down link from the two top icons points at rightRv only while it is visible and is 0
     * otherwise, so this must be rerun whenever that visibility changes.
     */
    private void updateFocusLinks() {
        // 顶部焦点
        settingIv.setNextFocusUpId(0);
        backIv.setNextFocusUpId(0);
        // 底部焦点
        settingIv.setNextFocusDownId(rightRv.getVisibility() == View.VISIBLE ? rightRv.getId() : 0);
        backIv.setNextFocusDownId(rightRv.getVisibility() == View.VISIBLE ? rightRv.getId() : 0);
        // 左右焦点
        settingIv.setNextFocusRightId(R.id.activity_search_back_iv);
        backIv.setNextFocusRightId(0);
    }

    @OnClick({R.id.activity_search_setting_iv, R.id.activity_search_back_iv, R.id.activity_search_find_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_back_iv:
                this.finish();
                break;
            case R.id.activity_search_setting_iv:
                startActivity(new Intent(SecondActivity.this, SettingActivity.class));
                break;
            case R.id.activity_search_find_tv:
                // Restarts paging and asks for the first filtered page, using the options
                // collected in the four filter values.
                page = 1;
                hasMore = true;
                loading = false;
                presenter.loadFilteredPage(filterValue0, filterValue1, filterValue2, filterValue3, page++);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Text buttons switch between the focused and normal drawables; other views go through
        // FocusHelper and lose their background when focus leaves.
        if (v instanceof GonTextView) {
            v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
        } else {
            FocusHelper.onFocusChange(v, hasFocus);
            v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : 0);
        }
    }

    @Override
    public void showCategories(List<MovieType> list) {
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setListener(this);
        leftRv.setAdapter(AdapterWrapper.wrap(categoryAdapter));
        categoryAdapter.setItems(list);
        categoryAdapter.notifyDataChanged();
        // Index 2 is selected in both the adapter and the list, so the list must hold at least
        // three entries, or list.get(2) throws.
        categoryAdapter.setSelection(2);
        leftRv.setSelectedPosition(2);
        currentItem = list.get(2);
        // Unless isLoadDisabled returns true, paging restarts and the first page of the intent's
        // category is fetched.
        if (!isLoadDisabled()) {
            page = 1;
            hasMore = true;
            loading = false;
            presenter.loadCategoryPage(categoryId, page++);
        }
    }

    @Override
    public void showResultPage(PageMovieInfo infos) {

    }

    @Override
    public void showSearchPage(PageMovieInfo infos) {
        loading = false;
        // With no results, rightRv keeps whatever visibility it had before.
        if (infos.getTotalCount() > 0) {
            rightRv.setVisibility(View.VISIBLE);
        }
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setGonMarginTop(0);
            ((ZuiVerticalRecyclerView) rightRv).setNumColumns(4);
        }
        // page is 2 right after a first request, so a fresh adapter replaces the old results; any
        // later page is appended to the existing adapter.
        if (page == 2) {
            itemAdapter = new MovieAdapter();
            itemAdapter.setListener(this);
            itemAdapter.setItems(infos.getList());
            rightRv.setAdapter(AdapterWrapper.wrap(itemAdapter));
        } else {
            itemAdapter.addList(infos.getList());
        }
        itemAdapter.notifyDataChanged();
        updateFocusLinks();
        // Example: a total of 50 with 40 items shown leaves hasMore true; once 50 are shown it
        // turns false and paging stops.
        hasMore = infos.getTotalCount() > itemAdapter.getList().size();
    }

    @Override
    public void showFilteredPage(PageMovieInfo infos) {
        loading = false;
        // Results take the place of the filter rows: the Find button and the filter list are
        // hidden and the grid is shown.
        findTv.setVisibility(View.GONE);
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setNumColumns(4);
        }
        rightRv.setVisibility(View.VISIBLE);
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setGonMarginTop(0);
        }
        rightFilterRv.setVisibility(View.GONE);
        if (page == 2) {
            itemAdapter = new MovieAdapter();
            itemAdapter.setListener(this);
            itemAdapter.setItems(infos.getList());
            rightRv.setAdapter(AdapterWrapper.wrap(itemAdapter));
            // Focus moves to the first item of the new grid only for a first page, so appending a
            // later page does not pull focus back.
            rightRv.requestFocus();
            if (rightRv instanceof ZuiVerticalRecyclerView) {
                ((ZuiVerticalRecyclerView) rightRv).setSelectedPosition(0);
            }
        } else {
            itemAdapter.addList(infos.getList());
        }
        updateFocusLinks();
        itemAdapter.notifyDataChanged();
        hasMore = infos.getTotalCount() > itemAdapter.getList().size();
    }

    @Override
    public void onTypeClicked(MovieType item) {
        // Stored first, since the scroll listener picks its mode from this item.
        currentItem = item;
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setGonMarginTop(0);
            ((ZuiVerticalRecyclerView)rightRv).setNumColumns(4);
        }
        // Old results are emptied at once, so nothing stale shows while the next mode loads.
        if (itemAdapter != null) {
            itemAdapter.getList().clear();
            rightRv.getAdapter().notifyDataSetChanged();
        }
        // Filter mode clears all four choices, resets paging, asks for the filter groups and shows
        // the filter list in place of the grid.
        if (getString(R.string.filter).equals(item.getLocalizedName())) {
            findTv.setVisibility(View.VISIBLE);
            filterValue0 = -1;
            filterValue1 = -1;
            filterValue2 = -1;
            filterValue3 = -1;
            page = 1;
            hasMore = true;
            loading = false;
            presenter.loadFilterOptions(this, -1);
            rightFilterRv.setNumColumns(1);
            rightFilterRv.setVisibility(View.VISIBLE);
            rightRv.setVisibility(View.GONE);
        } else if (getString(R.string.search).equals(item.getLocalizedName())) {
            page = 1;
            hasMore = true;
            loading = false;
            if (keyBoardDialog == null) {
                keyBoardDialog = new KeyBoardDialog(this);
                keyBoardDialog.setCallback(this);
            }
            keyBoardDialog.show();
        } else {
            findTv.setVisibility(View.GONE);
            rightFilterRv.setVisibility(View.GONE);
            rightRv.setVisibility(View.VISIBLE);
            page = 1;
            hasMore = true;
            loading = false;
            // Any other category becomes categoryId, so later scroll loads continue this category.
            presenter.loadCategoryPage(categoryId = item.getId(), page++);
        }
    }

    @Override
    public void onItemLongClick(int position, ListMovieInfoEntity item) {

    }

    @Override
    public void onItemFocus(ListMovieInfoEntity movie, int position) {

    }

    @Override
    public void onItemClick(ListMovieInfoEntity item) {
        // Opens details for the clicked movie, passing its id as the "id" extra.
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    public boolean onTypeItemRight() {
        Logger.debug("jdoe","onTypeItemRight");
        rightRv.requestFocus();
        Logger.debug("jdoe","onTypeItemRight: rightRv.requestFocus()");
        return true;
    }

    @Override
    public void onTypeSelected(MovieType item) {

    }

    @Override
    public void showFilters(List<TitledList> list) {
        rightFilterRv.setVisibility(View.VISIBLE);
        // The adapter is created and wrapped once; later calls only replace its rows.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter();
            rightFilterRv.setAdapter(AdapterWrapper.wrap(filterAdapter));
            filterAdapter.setListener(this);
        }
        filterAdapter.setItems(list);
        // After the new rows are set, rows from index 1 to the end are refreshed one by one; row 0
        // is not refreshed here.
        for (int i = 1; list.size() > i; i++) {
            filterAdapter.refreshItem(i);
        }
    }

    @Override
    public void onFilterItemSelected(String groupName, MovieType item) {
        Logger.debug("jdoe","onFilterItemSelect: " + groupName + ",name:" + item.getLocalizedName());
        // Each picked option asks the presenter to load filter options for that option's id.
        presenter.loadFilterOptions(this, item.getId());
    }

    @Override
    public void onTopEdge() {

    }

    @Override
    public void onLeftFocusRequested() {
        // Reached when a filter row hits its left edge; focus goes back to the category list.
        leftRv.requestFocus();
    }

    @Override
    public boolean hasMoreItems() {
        // Reached from the last filter row; moves focus to the Find button and always reports
        // true.
        findTv.requestFocus();
        return true;
    }

    @Override
    public void onIndexChanged(int row, int value) {
        // Example: a choice of 7 in row 1 sets filterValue1 to 7; any row number above 2 writes
        // filterValue3.
        if (row == 0) {
            filterValue0 = value;
        } else if (row == 1) {
            filterValue1 = value;
        } else if (row == 2) {
            filterValue2 = value;
        } else {
            filterValue3 = value;
        }
    }


    @Override
    public void onKeywordSearch(String keyword) {
        // Keeps the keyword for later pages, then restarts paging from page 1.
        this.keyword = keyword;
        page = 1;
        hasMore = true;
        loading = false;
        presenter.searchPage(keyword, page++);
    }

    // The list presenter answers through ListContract.View; these are this screen's names for it.
    @Override
    public void showMovieTypes(List<MovieType> movieTypes) {
        showCategories(movieTypes);
    }

    @Override
    public void showMovieList(PageMovieInfo pageMovieInfo) {
        showSearchPage(pageMovieInfo);
    }

    @Override
    public void showFilterOptions(List<TitledList> list) {
        showFilters(list);
    }

    /**
     * Filtered lists from the list presenter are drawn like search pages, while type lists go to
     * showFilteredPage, which also hides the filter rows.
     */
    @Override
    public void showFilteredList(PageMovieInfo page) {
        showSearchPage(page);
    }

    @Override
    public void showTypeList(PageMovieInfo pageMovieInfo) {
        showFilteredPage(pageMovieInfo);
    }
}
