/*
 * Shows a two-pane movie browser: a left list of categories and a right grid of movies that fills
 * page by page, plus a filter panel whose four chosen indices drive filtered queries. Category
 * callbacks pick one of three modes (search, filter or a plain type) by comparing the category's
 * localized name to string resources. They then reset the paging state and ask the injected
 * presenter for data, and the presenter answers through the show methods. Paging shares page,
 * loading and hasMore: each request posts page++, so a response that sees page == 2 knows it is
 * the first page and rebuilds the adapter, while later pages append.
 */
package com.zenvaria.fairy.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenvaria.fairy.ui.search.filter.FilterAdapter;
import com.zenvaria.fairy.util.FocusHelper;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ListActivity extends BaseActivity implements View.OnFocusChangeListener, CategoryAdapter.CategoryListener, MovieAdapter.OnMovieListener,
    KeyBoardDialog.KeyBoardCallback, ListContract.View, FilterAdapter.FilterListener {

  @BindView(R.id.activity_search_left_title_tv)
  GonTextView titleTv;
  @BindView(R.id.left_rv)
  RecyclerView leftRv;
  @BindView(R.id.right_rv)
  RecyclerView rightRv;
  @BindView(R.id.right_filter_rv)
  ZuiVerticalRecyclerView rightFilterRv;
  @BindView(R.id.activity_search_find_tv)
  GonTextView findTv;
  @BindView(R.id.activity_search_result_num_tv)
  GonTextView searchResultNumTv;
  @BindView(R.id.lv)
  View loadView;

  @Inject
  SearchPresenter presenter;

  CategoryAdapter typeAdapter;
  MovieAdapter movieAdapter;
  /**
   * Category chosen last; the scroll listener reads its localized name to decide which query the
   * next page goes to.
   */
  MovieType currentType;
  FilterAdapter filterAdapter;
  KeyBoardDialog keyBoardDialog;


  /**
   * page is the next page to request; each request passes page++, so right after the first request
   * it holds 2.
   */
  int page = 1, typeId = 0, totalCount;
  /**
   * Indices chosen in the four filter rows, set by onIndexChanged; -1 marks a row with no choice,
   * and they go to loadFilteredMovies in this order as channel, type, area and year.
   */
  private int filterValue0 = -1;
  private int filterValue1 = -1;
  private int filterValue2 = -1;
  private int filterValue3 = -1;
  /**
   * Id of the last filter item that triggered an options reload; onFilterItemSelected compares
   * against it.
   */
  int selectedFilterId;
  /**
   * loading blocks a second scroll request until a show method answers; hasMore turns false once
   * the loaded count reaches the total.
   */
  boolean hasMore = true, loading, isSpecialList;
  String title, keyword, subtitle;

  List<ListMovieInfoEntity> movies = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_list);

    // Injection must come before attachView because presenter is unset until then; binding must
    // come before initIntentData, which writes to titleTv.
    getActivityComponent().inject(this);
    presenter.attachView(this);
    ButterKnife.bind(this);

    initIntentData();
    setupViews();
  }

  private void initIntentData() {
    typeId = getIntent().getIntExtra("id", 0);
    // A fixed id switches to the special list: no title is shown, and showMovieTypes starts it in
    // filter mode.
    isSpecialList = typeId == 1314;
    if (!isSpecialList) {
      title = getIntent().getStringExtra("title");
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(title);
    }
    presenter.loadFilterGroups(this, typeId);
    filterValue0 = -1;
    filterValue1 = -1;
    filterValue2 = -1;
    filterValue3 = -1;
  }

  private void setupViews() {
    // Pressing up from the find button moves focus to the filter panel.
    findTv.setNextFocusUpId(rightFilterRv.getId());
    findTv.setOnFocusChangeListener(this);
    if (rightRv instanceof ZuiVerticalRecyclerView) {
      ((ZuiVerticalRecyclerView) rightRv).setNumColumns(4);
    }
    rightFilterRv.setNumColumns(1);

    // In phone mode the right grid gets a plain four-column GridLayoutManager, which the scroll
    // listener's second branch expects.
    if (FairyApplication.isPhoneMode()) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
      rightRv.setLayoutManager(gridLayoutManager);
    }

    // Requests the next page once scrolling stops near the end of the list
    rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Both branches run the same test and differ only in how the last visible position is
        // read. childCount > 0 skips the test while no rows are laid out. Example: with 40 items
        // loaded, stopping with item 10 or later visible meets totalItemCount - 30 and requests
        // the next page.
        if (recyclerView.getLayoutManager() instanceof com.zenvaria.support.leanback.widget.GridLayoutManager) {
          com.zenvaria.support.leanback.widget.GridLayoutManager mLayoutManager =
              (com.zenvaria.support.leanback.widget.GridLayoutManager) recyclerView.getLayoutManager();
          if (recyclerView.getAdapter() == null) return;

          int totalItemCount = recyclerView.getAdapter().getItemCount();
          int lastVisibleItem = mLayoutManager.getLastVisiblePosition();
          int childCount = recyclerView.getChildCount();

          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastVisibleItem >= totalItemCount - 30 && childCount > 0) {
              if (!loading && hasMore) {
                // The mode comes from currentType's localized name, so the next page goes to the
                // same query that loaded the first.
                if (getString(R.string.search).equals(currentType.getLocalizedName())) {
                  presenter.searchMovies(keyword, page++);
                } else if (getString(R.string.filter).equals(currentType.getLocalizedName())) {
                  presenter.loadFilteredMovies(filterValue0, filterValue1, filterValue2, filterValue3, page++);
                } else {
                  presenter.loadTypeMovies(typeId, page++);
                }
                // Set after the request so that no other scroll stop asks again until a show
                // method clears it.
                loading = true;
              }
            }
          }
        } else {
          // Any layout manager that is not the leanback one is cast to the support
          // GridLayoutManager here.
          GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

          if (recyclerView.getAdapter() == null) return;

          int totalItemCount = recyclerView.getAdapter().getItemCount();
          int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
          int childCount = recyclerView.getChildCount();

          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastVisibleItem >= totalItemCount - 30 && childCount > 0) {
              if (!loading && hasMore) {
                if (getString(R.string.search).equals(currentType.getLocalizedName())) {
                  presenter.searchMovies(keyword, page++);
                } else if (getString(R.string.filter).equals(currentType.getLocalizedName())) {
                  presenter.loadFilteredMovies(filterValue0, filterValue1, filterValue2, filterValue3, page++);
                } else {
                  presenter.loadTypeMovies(typeId, page++);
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
   * Starts a fresh filtered query with the four current indices: paging resets and page 1 is
   * requested, which leaves page at 2 so the response rebuilds the grid.
   */
  @OnClick({ R.id.activity_search_find_tv }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_search_find_tv:
        page = 1;
        hasMore = true;
        loading = false;
        presenter.loadFilteredMovies(filterValue0, filterValue1, filterValue2, filterValue3, page++);
        break;
    }
  }

  /**
   * Text buttons swap between the focused and normal drawables; other views go through FocusHelper
   * and lose their background (0) on blur.
   */
  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (v instanceof GonTextView) {
      v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    } else {
      FocusHelper.onFocusChange(v, hasFocus);
      v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : 0);
    }
  }

  /**
   * Runs when a category gets focus. It clears the grid and hides every right-side panel, then the
   * mode decides what shows. Search mode only resets paging and waits for a keyword, while a plain
   * type loads its first page at once.
   */
  @Override public void onTypeSelected(MovieType type) {
    currentType = type;
    searchResultNumTv.setVisibility(View.GONE);
    findTv.setVisibility(View.GONE);
    rightFilterRv.setVisibility(View.GONE);
    rightRv.setVisibility(View.GONE);
    subtitle = "";
    if (movieAdapter != null) {
      movieAdapter.getList().clear();
      if (rightRv.getAdapter() != null) {
        rightRv.getAdapter().notifyDataSetChanged();
      }
    }
    if (getString(R.string.filter).equals(type.getLocalizedName())) {
      findTv.setVisibility(View.VISIBLE);
      filterValue0 = -1;
      filterValue1 = -1;
      filterValue2 = -1;
      filterValue3 = -1;

      page = 1;
      hasMore = true;
      loading = false;
      // The grid stays hidden until find is pressed; only the options are loaded here, starting
      // from id -1, so any item chosen next loads its own options again.
      selectedFilterId = 0;
      presenter.loadFilterOptions(this, -1);
    } else if (getString(R.string.search).equals(type.getLocalizedName())) {
      filterValue0 = -1;
      filterValue1 = -1;
      filterValue2 = -1;
      filterValue3 = -1;
      page = 1;
      hasMore = true;
      loading = false;
    } else {
      typeId = type.getId();

      page = 1;
      hasMore = true;
      loading = false;
      // The two leading spaces separate the subtitle from the title in the counter text.
      subtitle = "  " + type.getLocalizedName();
      rightFilterRv.setVisibility(View.GONE);
      rightRv.setVisibility(View.VISIBLE);
      presenter.loadTypeMovies(typeId, page++);
    }
  }

  /**
   * Works like onTypeSelected, except that search mode also opens the keyboard dialog, created on
   * the first click and reused afterwards; its keyword comes back through onKeywordSearch.
   */
  @Override public void onTypeClicked(MovieType type) {
    currentType = type;
    searchResultNumTv.setVisibility(View.GONE);
    findTv.setVisibility(View.GONE);
    rightFilterRv.setVisibility(View.GONE);
    rightRv.setVisibility(View.GONE);
    subtitle = "";
    if (movieAdapter != null) {
      movieAdapter.getList().clear();
      if (rightRv.getAdapter() != null) {
        rightRv.getAdapter().notifyDataSetChanged();
      }
    }
    if (getString(R.string.filter).equals(type.getLocalizedName())) {
      findTv.setVisibility(View.VISIBLE);
      filterValue0 = -1;
      filterValue1 = -1;
      filterValue2 = -1;
      filterValue3 = -1;

      page = 1;
      hasMore = true;
      loading = false;
      selectedFilterId = 0;
      presenter.loadFilterOptions(this, -1);
    } else if (getString(R.string.search).equals(type.getLocalizedName())) {
      filterValue0 = -1;
      filterValue1 = -1;
      filterValue2 = -1;
      filterValue3 = -1;
      page = 1;
      hasMore = true;
      loading = false;
      if (keyBoardDialog == null) {
        keyBoardDialog = new KeyBoardDialog(this);
        keyBoardDialog.setCallback(this);
      }
      keyBoardDialog.show();
    } else {
      typeId = type.getId();

      page = 1;
      hasMore = true;
      loading = false;
      rightFilterRv.setVisibility(View.GONE);
      rightRv.setVisibility(View.VISIBLE);
      subtitle = "  " + type.getLocalizedName();
      presenter.loadTypeMovies(typeId, page++);
    }
  }

  /**
   * Moves focus right to the filter panel if it is visible, else to the movie grid; returns false
   * when focus moved and true when neither panel shows.
   */
  @Override
  public boolean onTypeItemRight() {
    if (rightFilterRv.getVisibility() == View.VISIBLE) {
      Logger.debug("dev", "onTypeItemRight: rightFilterRv.requestFocus()");
      rightFilterRv.requestFocus();
      return false;
    } else if (rightRv.getVisibility() == View.VISIBLE) {
      Logger.debug("dev", "onTypeItemRight: rightRv.requestFocus()");
      rightRv.requestFocus();
      return false;
    }
    return true;
  }

  @Override public void onItemClick(ListMovieInfoEntity movie) {
    Intent intent = new Intent(this, DetailActivity.class);
    intent.putExtra("id", movie.getId());
    startActivity(intent);
  }

  @Override public void onItemLongClick(int position, ListMovieInfoEntity movie) {

  }

  @Override public void onTopEdge() {

  }

  /**
   * The counter shows the focused position, one-based, over the total: position 4 of 95 reads
   * "5/95", with title and subtitle in front when a title is set.
   */
  @Override public void onItemFocus(ListMovieInfoEntity movie, int position) {
    if (TextUtils.isEmpty(title)) {
      searchResultNumTv.setText((position + 1) + "/" + totalCount);
    } else searchResultNumTv.setText(title + subtitle + "  " + (position + 1) + "/" + totalCount);
  }

  /**
   * The keyword is kept so that scroll paging can request later pages of the same search.
   */
  @Override public void onKeywordSearch(String keyword) {
    this.keyword = keyword;
    page = 1;
    hasMore = true;
    loading = false;
    presenter.searchMovies(keyword, page++);
  }

  @Override public void onFilterItemSelected(String group, MovieType movieType) {
    Logger.debug("dev", "onFilterItemSelect: " + group + ",name:" + movieType.getLocalizedName());
    // Options reload only when the id changes. Because selectedFilterId starts at 0, and is 0 again
    // whenever the options reload from the top, an item with id 0 triggers nothing then.
    if (selectedFilterId != movieType.getId()) {
      selectedFilterId = movieType.getId();
      presenter.loadFilterOptions(this, movieType.getId());
    }
  }

  @Override public void onLeftFocusRequested() {
    leftRv.requestFocus();
  }

  /**
   * Always moves focus to the find button and returns true.
   */
  @Override public boolean hasMoreItems() {
    findTv.requestFocus();
    return true;
  }

  /**
   * typeIndex 0 to 2 each set their own value; any other index, including a negative one, lands in
   * filterValue3.
   */
  @Override public void onIndexChanged(int typeIndex, int index) {
    if (typeIndex == 0) {
      filterValue0 = index;
    } else if (typeIndex == 1) {
      filterValue1 = index;
    } else if (typeIndex == 2) {
      filterValue2 = index;
    } else {
      filterValue3 = index;
    }
  }

  /**
   * Builds the category list, then opens a mode without user input. The special list takes the
   * first category in filter mode. Otherwise the third category is selected (and highlighted in TV
   * mode) and its first page is requested, so this list needs at least three entries.
   */
  @Override public void showMovieTypes(List<MovieType> movieTypes) {
    Logger.debug("dev", "OnRequestMovieTypeInfoOnRequestMovieTypeInfoOnRequestMovieTypeInfo");
    typeAdapter = new CategoryAdapter();
    typeAdapter.setListener(this);
    leftRv.setAdapter(AdapterWrapper.wrap(typeAdapter));
    typeAdapter.setItems(movieTypes);
    typeAdapter.notifyDataChanged();
    if (isSpecialList) {
      currentType = movieTypes.get(0);
      findTv.setVisibility(View.VISIBLE);
      filterValue0 = -1;
      filterValue1 = -1;
      filterValue2 = -1;
      filterValue3 = -1;
      page = 1;
      hasMore = true;
      loading = false;
      presenter.loadFilterOptions(this, -1);
    } else {
      if (isTvMode() && leftRv instanceof ZuiVerticalRecyclerView) {
        ((ZuiVerticalRecyclerView) leftRv).setSelectedPosition(2);
      }
      currentType = movieTypes.get(2);
      typeId = currentType.getId();
      subtitle = "  " + currentType.getLocalizedName();
      page = 1;
      hasMore = true;
      loading = false;
      rightFilterRv.setVisibility(View.GONE);
      rightRv.setVisibility(View.VISIBLE);
      presenter.loadTypeMovies(typeId, page++);
    }
  }

  /**
   * page == 2 means this answers the first request: the shared movies list is replaced and handed
   * to a new adapter. Later pages only append.
   */
  @Override public void showMovieList(PageMovieInfo pageMovieInfo) {
    loadView.setVisibility(View.GONE);

    loading = false;
    totalCount = pageMovieInfo.getTotalCount();
    if (page == 2) {
      searchResultNumTv.setVisibility(View.VISIBLE);
      searchResultNumTv.setText(TextUtils.isEmpty(title) ? "1/" + totalCount : title + subtitle + "  1/" + totalCount);
      movies.clear();
      movies.addAll(pageMovieInfo.getList());

      movieAdapter = new MovieAdapter();
      movieAdapter.setListener(this);
      movieAdapter.setItems(movies);
      rightRv.setAdapter(AdapterWrapper.wrap(movieAdapter));
    } else {
      movies.addAll(pageMovieInfo.getList());
    }
    // In TV mode only the new range is announced, starting at the adapter's list size minus this
    // page's size: if the list now holds 90 rows and this page brought 30, rows 60 to 89 are
    // inserted.
    if (isTvMode()) {
      int size = pageMovieInfo.getList() != null ? pageMovieInfo.getList().size() : 0;
      movieAdapter.notifyRangeInserted(movieAdapter.getList().size() - size, size);
    } else {
      movieAdapter.notifyDataChanged();
    }
    // Example: a total of 95 with 60 rows loaded keeps hasMore true; with 95 rows loaded, paging
    // stops.
    hasMore = (pageMovieInfo.getTotalCount() > movieAdapter.getList().size());
  }

  /**
   * Pages like showMovieList, but the first page also shows the grid and a bare "1/total" counter
   * without the title. When the grid is a ZuiVerticalRecyclerView, it also focuses the first item.
   */
  @Override public void showFilteredList(PageMovieInfo pageMovieInfo) {
    loading = false;
    totalCount = pageMovieInfo.getTotalCount();
    if (page == 2) {

      rightRv.setVisibility(View.VISIBLE);

      searchResultNumTv.setVisibility(View.VISIBLE);
      searchResultNumTv.setText("1/" + totalCount);
      movies.clear();
      movies.addAll(pageMovieInfo.getList());

      movieAdapter = new MovieAdapter();
      movieAdapter.setListener(this);
      rightRv.setAdapter(AdapterWrapper.wrap(movieAdapter));
      movieAdapter.setItems(movies);

      if (rightRv instanceof ZuiVerticalRecyclerView) {
        rightRv.requestFocus();
        ((ZuiVerticalRecyclerView) rightRv).setSelectedPosition(0);
      }
    } else {
      movies.addAll(pageMovieInfo.getList());
    }
    if (isTvMode()) {
      int size = pageMovieInfo.getList() != null ? pageMovieInfo.getList().size() : 0;
      movieAdapter.notifyRangeInserted(movieAdapter.getList().size() - size, size);
    } else {
      movieAdapter.notifyDataChanged();
    }
    hasMore = (pageMovieInfo.getTotalCount() > movieAdapter.getList().size());
  }

  /**
   * Always hides the loading, find and filter views, and always refreshes the whole adapter rather
   * than a range, whatever the mode.
   */
  @Override public void showTypeList(PageMovieInfo pageMovieInfo) {
    loading = false;
    loadView.setVisibility(View.GONE);
    findTv.setVisibility(View.GONE);
    totalCount = pageMovieInfo.getTotalCount();
    rightFilterRv.setVisibility(View.GONE);
    if (page == 2) {
      rightRv.setVisibility(View.VISIBLE);
      searchResultNumTv.setVisibility(View.VISIBLE);
      searchResultNumTv.setText("1/" + totalCount);
      movieAdapter = new MovieAdapter();
      movieAdapter.setListener(this);
      movies.clear();
      movies.addAll(pageMovieInfo.getList());
      movieAdapter.setItems(movies);
      rightRv.setAdapter(AdapterWrapper.wrap(movieAdapter));
      if (rightRv instanceof ZuiVerticalRecyclerView) {
        rightRv.requestFocus();
        ((ZuiVerticalRecyclerView) rightRv).setSelectedPosition(0);
      }
    } else {
      movies.addAll(pageMovieInfo.getList());
    }
    movieAdapter.notifyDataChanged();
    hasMore = (pageMovieInfo.getTotalCount() > movieAdapter.getList().size());
  }

  /**
   * The filter adapter is created on the first call and reused afterwards, only receiving new
   * rows.
   */
  @Override public void showFilterOptions(List<TitledList> list) {
    loadView.setVisibility(View.GONE);
    rightFilterRv.setVisibility(View.VISIBLE);
    if (filterAdapter == null) {
      filterAdapter = new FilterAdapter();
      rightFilterRv.setAdapter(AdapterWrapper.wrap(filterAdapter));
      filterAdapter.setListener(this);
    }
    filterAdapter.setItems(list);
    // Rows from index 1 on are refreshed, and row 0 is left as setItems drew it. A list of one row
    // or none refreshes nothing.
    for (int i = 1; list.size() > i; i++) filterAdapter.refreshItem(i);
  }
}
