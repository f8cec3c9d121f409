package com.zenvaria.model;

import com.zenvaria.base.app.AppConfig;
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
        if (LanguageCode.CHINESE.equals(LanguageCode.getLanguage(AppConfig.getInstance().getContext()))) {
            return cnName;
        } else if (LanguageCode.ENGLISH.equals(LanguageCode.getLanguage(AppConfig.getInstance().getContext()))) {
            return enName;
        }
        return twName;
    }

    @Override
    public String toString() {
        return "ColumnEntity{id=" + id + ", cnName='" + cnName + "', treeList=" + treeList + '}';
    }
}
