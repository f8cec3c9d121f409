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

import com.zenvaria.model.MovieInfo;
import com.zenvaria.model.MovieType;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.TitledList;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.dialog.KeyBoardDialog;
import com.zenvaria.fairy.ui.list.category.CategoryAdapter;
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

/**
 * Category screen. The left list holds categories; the right side shows a movie grid, or the
 * filter rows for the filter entry. Search goes through a keyboard dialog.
 */
public class SecondActivity extends BaseActivity implements View.OnFocusChangeListener, CategoryAdapter.CategoryListener, MovieAdapter.OnMovieListener, KeyBoardDialog.KeyBoardCallback, FilterAdapter.FilterListener, SecondContract.SecondView {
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
     * Chosen option per filter row, where -1 means none. All four are reset to -1 when the filter
     * entry is selected.
     */
    private int filterValue0 = -1;
    private int filterValue1 = -1;
    private int filterValue2 = -1;
    private int filterValue3 = -1;

    /**
     * Next page to request. Every request passes page++, so once the first response arrives page
     * is 2, which the show*Page methods use to spot a first page.
     */
    int page = 1;
    boolean hasMore = true;
    int categoryId;
    /**
     * True while a page request is pending, so scrolling does not send duplicates. showSearchPage
     * and showFilteredPage clear it.
     */
    boolean loading;
    String keyword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FairyApplication.isPhone()) {
            setContentView(R.layout.phone_activity_second);
        } else {
            setContentView(R.layout.activity_second);
        }
        // The presenter is an injected field, so injection must come before attachView. Views must
        // be bound before listeners are set on them.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        ButterKnife.bind(this);
        settingIv.setOnFocusChangeListener(this);
        backIv.setOnFocusChangeListener(this);
        if (FairyApplication.isPhone()) {
            int i = 4;
            GridLayoutManager layoutManager = new GridLayoutManager(this, i);
            rightRv.setLayoutManager(layoutManager);
        }

        // Focus links depend on rightRv visibility, so they are reapplied after each result page
        // changes it.
        updateFocusLinks();
        // Needs titleTv, so it runs after binding.
        loadIntentData();
        // Load the next page once scrolling stops near the end of the list
        rightRv.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both branches do the same thing. The cast must match the layout manager the view
                // actually uses: leanback for ZuiVerticalRecyclerView, the support
                // GridLayoutManager otherwise.
                if (rightRv instanceof ZuiVerticalRecyclerView) {
                    int visibleThreshold = 8;
                    com.zenvaria.support.leanback.widget.GridLayoutManager layoutManager = (com.zenvaria.support.leanback.widget.GridLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    int lastVisibleItemPosition = layoutManager.getLastVisiblePosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == 0) {
                        // Example: with 40 items and a threshold of 8, a load starts once
                        // scrolling is idle (state 0) and the last visible position is 32 or more.
                        if (lastVisibleItemPosition >= itemCount - visibleThreshold && childCount > 0) {
                            // hasMore stops requests once all items of the total count are loaded.
                            if (!loading && hasMore) {
                                // The localized name of currentItem picks which source to
                                // continue. onCategorySelected must have set it before the first
                                // scroll.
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
                } else {
                    int visibleThreshold = 8;
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    int lastVisibleItemPosition = layoutManager.u();
                    int childCount = recyclerView.getChildCount();
                    if (newState == 0) {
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

    private void loadIntentData() {
        // A missing "id" extra falls back to 0.
        categoryId = getIntent().getIntExtra("id", 0);
        titleTv.setText(getIntent().getStringExtra("title"));
        presenter.loadInitialPage(this, categoryId);
    }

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

    @OnClick({R.id.activity_search_setting_iv, R.id.activity_search_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_back_iv:
                this.finish();
                break;
            case R.id.activity_search_setting_iv:
                startActivity(new Intent(SecondActivity.this, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Text views switch between focused and normal backgrounds. Other views get the focus
        // effect and no background when unfocused.
        if (v instanceof GonTextView) {
            v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
        } else {
            FocusHelper.applyFocusEffect(v, hasFocus);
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
        categoryAdapter.setSelection(1);
        leftRv.setSelectedPosition(0);
        // Unless loading is disabled, showing the categories also resets paging and requests the
        // first page of the intent's category.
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
        // The grid is made visible only when the search found something. Otherwise its visibility
        // stays as it was.
        if (infos.getTotalCount() > 0) {
            rightRv.setVisibility(View.VISIBLE);
        }
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setGonMarginTop(0);
        }
        // page == 2 means this answers the page-1 request, so a new adapter replaces the old list.
        // Later pages are appended.
        if (page == 2) {
            itemAdapter = new MovieAdapter();
            itemAdapter.setListener(this);
            itemAdapter.setItems(infos.getList());
            rightRv.setAdapter(AdapterWrapper.wrap(itemAdapter));
        } else {
            itemAdapter.addItems(infos.getList());
        }
        itemAdapter.notifyDataChanged();
        updateFocusLinks();
        // Example: with a total of 50 and 40 loaded, more pages follow; at 50 loaded, paging
        // stops.
        hasMore = infos.getTotalCount() > itemAdapter.getItems().size();
    }

    @Override
    public void showFilteredPage(PageMovieInfo infos) {
        loading = false;
        // A filtered result replaces the filter rows and the hint with the 4-column grid.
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
            // Focus moves to the first result only on the first page, so appended pages do not
            // pull focus.
            rightRv.requestFocus();
            if (rightRv instanceof ZuiVerticalRecyclerView) {
                ((ZuiVerticalRecyclerView) rightRv).setSelectedPosition(0);
            }
        } else {
            itemAdapter.addItems(infos.getList());
        }
        updateFocusLinks();
        itemAdapter.notifyDataChanged();
        hasMore = infos.getTotalCount() > itemAdapter.getItems().size();
    }

    @Override
    public void onCategorySelected(MovieType item) {
        currentItem = item;
        if (rightRv instanceof ZuiVerticalRecyclerView) {
            ((ZuiVerticalRecyclerView) rightRv).setGonMarginTop(0);
            ((ZuiVerticalRecyclerView)rightRv).setNumColumns(4);
        }
        // Old results are cleared at once so the previous category's items do not show while the
        // new one loads.
        if (itemAdapter != null) {
            itemAdapter.getItems().clear();
            rightRv.getAdapter().notifyDataSetChanged();
        }
        // Filter and search are entries of the category list, recognised by their display strings,
        // as in the scroll listener.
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
            // The grid stays hidden while the filter rows are shown.
            rightRv.setVisibility(View.GONE);
        } else if (getString(R.string.search).equals(item.getLocalizedName())) {
            page = 1;
            hasMore = true;
            loading = false;
            // The dialog is built once and reused. The keyword comes back through onKeywordSearch.
            if (keyBoardDialog == null) {
                keyBoardDialog = new KeyBoardDialog(this);
                keyBoardDialog.setCallback(this);
            }
            keyBoardDialog.show();
        } else {
            rightRv.setVisibility(View.VISIBLE);
            page = 1;
            hasMore = true;
            loading = false;
            presenter.loadCategoryPage(item.getId(), page++);
        }
    }

    @Override
    public void onMovieSelected(int position, MovieInfo item) {

    }

    @Override
    public void onItemFocus(MovieInfo t, int i) {

    }

    @Override
    public void onItemClick(MovieInfo item) {

    }

    @Override
    public boolean onTypeItemRight() {
        Logger.d("jdoe","onTypeItemRight");
        // Moving right from the category list hands focus to the grid and consumes the key.
        rightRv.requestFocus();
        Logger.d("jdoe","onTypeItemRight: rightRv.requestFocus()");
        return true;
    }

    @Override
    public void onCategoryClick(MovieType item) {

    }

    @Override
    public void showFilters(List<TitledList> list) {
        rightFilterRv.setVisibility(View.VISIBLE);
        // The adapter is created and attached only once. Later calls just replace its items.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter();
            rightFilterRv.setAdapter(AdapterWrapper.wrap(filterAdapter));
            filterAdapter.setListener(this);
        }
        filterAdapter.setItems(list);
        for (int i = 1; list.size() > i; i++) {
            filterAdapter.refreshItem(i);
        }
    }

    @Override
    public void onFilterItemSelected(String groupName, MovieType item) {
        Logger.d("jdoe","onFilterItemSelect: " + groupName + ",name:" + item.getLocalizedName());
    }

    @Override
    public void onTopEdge() {

    }

    @Override
    public void onLeftFocusRequested() {
        // The left edge of a filter row returns focus to the category list.
        leftRv.requestFocus();
    }

    @Override
    public boolean hasMoreItems() {
        return true;
    }

    @Override
    public void onIndexChanged(int i, int pos) {
        // Rows 0 to 2 set their own value. Any other index lands in filterValue3.
        if (i == 0) {
            filterValue0 = pos;
        } else if (i == 1) {
            filterValue1 = pos;
        } else if (i == 2) {
            filterValue2 = pos;
        } else {
            filterValue3 = pos;
        }
    }


    @Override
    public void onKeywordSearch(String keyword) {
        // A new keyword restarts paging at page 1.
        this.keyword = keyword;
        page = 1;
        hasMore = true;
        loading = false;
        presenter.searchPage(keyword, page++);
    }
}
