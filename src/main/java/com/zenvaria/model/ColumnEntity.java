/*
 * Holds one live column: an id, a name in three languages and the list of channels under it.
 * getLocalizedName passes the simplified, English and traditional names, in that order, to
 * LanguageCode.pickName.
 */
package com.zenvaria.model;

import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.common.locale.LanguageCode;

import java.util.List;

/**
 * A live column with the channels under it.
 */
public class ColumnEntity {

    private int id;
    private String cnName;
    private String twName;
    private String enName;
    private List<ListMovieInfoEntity.ChannelListBean> treeList;

    public int getId() {
        return id;
    }

    public List<ListMovieInfoEntity.ChannelListBean> getTreeList() {
        return treeList;
    }

    /**
     * The same rule as ListMovieInfoEntity.getTitle.
     */
    public String getLocalizedName() {
        return LanguageCode.pickName(cnName, enName, twName);
    }

    @Override
    public String toString() {
        // Only the simplified-Chinese name of the three appears in the text.
        return "ColumnEntity{id=" + id + ", cnName='" + cnName + "', treeList=" + treeList + '}';
    }
}
