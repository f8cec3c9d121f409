/*
 * One page of results. The getters return the stored values, and getCount counts only this page's
 * list, whereas totalCount spans all pages.
 */
package com.zenvaria.model;

import com.zenvaria.dal.entity.ListMovieInfoEntity;

import java.util.List;

/**
 * One page of videos (or live channels): the page asked for, its size, the total over all pages
 * and the items of this page.
 */
public class PageMovieInfo {

    private int totalCount;
    private int pageSize;
    private int currPage;
    private List<ListMovieInfoEntity> list;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<ListMovieInfoEntity> getList() {
        return list;
    }

    /**
     * The number of items on this page.
     */
    public int getCount() {
        // A missing list counts as an empty page, so getCount() == 0 needs no null check, although
        // getList itself can still return null.
        return list == null ? 0 : list.size();
    }

    @Override
    public String toString() {
        return "PageMovieInfo{totalCount=" + totalCount + ", pageSize=" + pageSize + ", currPage=" + currPage
                + ", list=" + list + '}';
    }
}
