/*
 * Holds one movie or channel listing as a Serializable bean: name and description text in three
 * variants (cn, tw, en), a tag list, and nested lists of channel and live-source beans. Most
 * members are plain getters and setters. getNewInfo, getLevelInfo and getLanguage scan the tags
 * list and choose titles by tag id, giving an empty string when tags is null or nothing matches.
 * getTitle and getDesc read the current locale through LanguageCode, using the context held by
 * AppConfig.getInstance(). That singleton must therefore have a context before either method is
 * called.
 */
package com.zenvaria.dal.entity;

import com.zenvaria.base.app.AppConfig;
import com.zenvaria.common.locale.LanguageCode;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ListMovieInfoEntity implements Serializable {

    /**
     * One of the three name variants; getTitle returns cnName, enName or twName depending on the
     * locale.
     */
    private String cnName;
    private String previewUrl;
    private String updateTime;
    private String versionNum;
    private String logoUrl;
    private String createTime;
    private int previewType;
    /**
     * Stored only through setMarked; nothing in this class derives it.
     */
    private boolean marked;
    /**
     * Read by both isHasPreview and getHasPreview, which return the same value.
     */
    private boolean hasPreview;
    private int sort;
    private int isLive;
    private String password;
    private List<ChannelListBean> channelList;
    /**
     * Source for getNewInfo, getLevelInfo and getLanguage; may be null, which those methods
     * handle.
     */
    private List<TagsBean> tags;
    private List<LiveSourceListBean> liveSourceList;
    private List<TagsBean> typeList;
    private int protect;
    private int pwd;
    private int id;
    private int authId;
    private int demandId;
    private String twName;
    private String enName;
    /**
     * Boxed so that a missing score stays null; getScore turns null into 0.
     */
    private Double score;
    private String maxSelectionName;
    /**
     * Package-private, unlike the other fields, so same-package code can set it directly as well
     * as through setTypeValue.
     */
    int typeValue;
    private int ending;
    private int channelId;
    private int areaId;
    private int year;
    private String areaCn;
    private String areaTw;
    private String areaEn;
    private int hits;
    private String director;
    /**
     * The three description variants chosen by getDesc, following the same locale rule as the
     * names.
     */
    private String enDesc;
    private String twDesc;
    private String cnDesc;
    private String staror;
    private int enable;

    /**
     * Sets only the three name variants; numbers start at 0, booleans at false and lists at null.
     */
    public ListMovieInfoEntity(String cnName, String twName, String enName) {
        this.cnName = cnName;
        this.twName = twName;
        this.enName = enName;
    }

    public ListMovieInfoEntity() {
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getAreaCn() {
        return areaCn;
    }

    public void setAreaCn(String areaCn) {
        this.areaCn = areaCn;
    }

    public String getAreaTw() {
        return areaTw;
    }

    public void setAreaTw(String areaTw) {
        this.areaTw = areaTw;
    }

    public String getAreaEn() {
        return areaEn;
    }

    public void setAreaEn(String areaEn) {
        this.areaEn = areaEn;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public List<TagsBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TagsBean> typeList) {
        this.typeList = typeList;
    }

    public boolean getHasPreview() {
        return hasPreview;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getProtect() {
        return protect;
    }

    public void setProtect(int protect) {
        this.protect = protect;
    }

    public int getPwd() {
        return pwd;
    }

    public void setPwd(int pwd) {
        this.pwd = pwd;
    }

    public List<LiveSourceListBean> getLiveSourceList() {
        return liveSourceList;
    }

    public void setLiveSourceList(List<LiveSourceListBean> liveSourceList) {
        this.liveSourceList = liveSourceList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getTwName() {
        return twName;
    }

    public void setTwName(String twName) {
        this.twName = twName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public double getScore() {
        // A null score reads as 0.0; setScore takes a primitive, so the setter cannot put the
        // field back to null.
        return score == null ? 0 : score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getMaxSelectionName() {
        return maxSelectionName;
    }

    public void setMaxSelectionName(String maxSelectionName) {
        this.maxSelectionName = maxSelectionName;
    }

    public int getEnding() {
        return ending;
    }

    public void setEnding(int ending) {
        this.ending = ending;
    }

    public String getStaror() {
        return staror;
    }

    public void setStaror(String staror) {
        this.staror = staror;
    }

    public String getCnDesc() {
        return cnDesc;
    }

    public void setCnDesc(String cnDesc) {
        this.cnDesc = cnDesc;
    }

    public String getTwDesc() {
        return twDesc;
    }

    public void setTwDesc(String twDesc) {
        this.twDesc = twDesc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public void setEnDesc(String enDesc) {
        this.enDesc = enDesc;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getNewInfo() {
        if (null != tags) {
            for (int i = 0; tags.size() > i; i++) {
                // The first tag whose id is exactly 4 wins; later tags with id 4 are ignored.
                if (tags.get(i).getId() == 4) {
                    return tags.get(i).getTitle();
                }
            }
        }
        return "";
    }

    public String getLevelInfo() {
        if (null != tags) {
            for (int i = 0; tags.size() > i; i++) {
                // Matches on the decimal text of the id, so ids 1, 12 and 105 all match; a
                // negative id starts with "-" and never does. Only the first match is returned.
                if (("" + tags.get(i).getId()).startsWith("1")) {
                    return tags.get(i).getTitle();
                }
            }
        }
        return "";
    }

    public String getLanguage() {
        // Collects the title of every tag whose id text starts with "2", each followed by "|".
        StringBuffer sb = new StringBuffer();
        if (null != tags) {
            for (int i = 0; tags.size() > i; i++) {
                if (("" + tags.get(i).getId()).startsWith("2")) {
                    sb.append(tags.get(i).getTitle());
                    sb.append("|");
                }
            }
        }
        // Drops the trailing "|": titles "English" and "French" give "English|French|", then
        // "English|French". A lone empty title leaves just "|", which fails the length check, so
        // "" is returned.
        if (sb.toString().length() > 1) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    public String getTitle() {
        // 0: Chinese name, 1: English name, otherwise the traditional Chinese name
        int la;
        // The locale is fetched twice here, once per comparison, and Chinese is checked first.
        if (LanguageCode.CHINESE.equals(LanguageCode.getLanguage(AppConfig.getInstance().getContext()))) {
            la = 0;
        } else if (LanguageCode.ENGLISH.equals(LanguageCode.getLanguage(AppConfig.getInstance().getContext()))) {
            la = 1;
        } else {
            la = 2;
        }
        if (la == 0) {
            return cnName;
        } else if (la == 1) {
            return enName;
        }
        // Any locale other than the Chinese or English codes falls back to twName, which may be
        // null.
        return twName;
    }

    public String getDesc() {
        // Resolves the locale once and reuses it in both comparisons.
        Locale l = LanguageCode.getLanguage(AppConfig.getInstance().getContext());
        int la;
        if (LanguageCode.CHINESE.equals(l)) {
            la = 0;
        } else if (LanguageCode.ENGLISH.equals(l)) {
            la = 1;
        } else {
            la = 2;
        }
        if (la == 0) {
            return cnDesc;
        } else if (la == 1) {
            return enDesc;
        }
        // As with getTitle, every other locale falls back to the traditional variant.
        return twDesc;
    }

    @Override
    public String toString() {
        // Lists only identifiers, names, score, logo, selection, ending and tags; the other fields
        // are left out.
        return "ListMovieInfoEntity{" +
                "id=" + id +
                ", authId=" + authId +
                ", demandId=" + demandId +
                ", typeValue=" + typeValue +
                ", score=" + score +
                ", cnName='" + cnName + '\'' +
                ", twName='" + twName + '\'' +
                ", enName='" + enName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", maxSelectionName='" + maxSelectionName + '\'' +
                ", ending=" + ending +
                ", tags=" + tags +
                '}';
    }

    /**
     * Holds one playable source for a live listing: its URL, id, type and liveId.
     */
    public static class LiveSourceListBean implements Serializable {
        private String sourceUrl;
        private int liveId;
        private int id;
        private int type;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }
    }

    /**
     * A channel entry with its own three name variants, sort order and pwd/password fields,
     * separate from the outer listing's.
     */
    public static class ChannelListBean implements Serializable {

        private String cnName;
        private String createTime;
        private String enName;
        private int pwd;
        private String password;
        private int id;
        private String twName;
        private int sort;
        private String ipName;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getTwName() {
            return twName;
        }

        public void setTwName(String twName) {
            this.twName = twName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getPwd() {
            return pwd;
        }

        public void setPwd(int pwd) {
            this.pwd = pwd;
        }

        public String getIpName() {
            return ipName;
        }

        public void setIpName(String ipName) {
            this.ipName = ipName;
        }

        /**
         * The same locale rule as getTitle.
         */
        public String getLocalizedName() {
            // Arguments go in the order Chinese, English, traditional, the same order as
            // getTitle's branches.
            return LanguageCode.pickName(cnName, enName, twName);
        }
    }
}
