/*
 * Serializable record of the signed-in user's token, profile text and membership fields. Login and
 * membership checks are worked out from these fields. isLogin depends only on the token: the
 * shared USER_NOT_LOGIN instance carries the not_login_token marker, which counts as logged out.
 * isMember and isSuperMember build on getVtype, which turns a null vtype into 0.
 */
package com.zenvaria.dal.db.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenvaria.support.util.StringUtils;
import com.wangjie.rapidorm.a.a.a;
import com.wangjie.rapidorm.a.a.c;

import java.io.Serializable;

@c
public class User implements Serializable {

    @a(b = true, a = USER_TOKEN)
    String token;
    @a
    String nickname;
    @a
    String logo;
    @a
    Integer vtype;
    @a
    String desc;
    @a
    String vetime;
    @a
    Integer trained;

    @a
    String bgpic;
    /**
     * Gson fills this field from the JSON key "tipsnum", not from the field name.
     */
    @SerializedName("tipsnum")
    @a
    Integer expiredTipCount;

    @a
    String tipspic;

    public User() {
    }

    /**
     * Used to build USER_NOT_LOGIN; all other fields stay null.
     */
    public User(String token) {
        this.token = token;
    }

    public static final String USER_TOKEN = "user_token";

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getVtype() {
        // A null vtype reads as 0, so isMember and isSuperMember never unbox null.
        return vtype == null ? 0 : vtype;
    }

    public void setVtype(Integer vtype) {
        this.vtype = vtype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getVetime(long defval) {
        // Returns defval when StringUtils.isEmpty reports vetime empty; otherwise Long.parseLong
        // throws NumberFormatException on non-numeric text such as "abc".
        return StringUtils.isEmpty((CharSequence) vetime) ? defval : Long.parseLong(vetime);
    }

    public String getVetime() {
        return vetime;
    }

    public void setVetime(String vetime) {
        this.vetime = vetime;
    }

    public Integer getTrained() {
        return trained == null ? 0 : trained;
    }

    public void setTrained(Integer trained) {
        this.trained = trained;
    }

    public boolean isLogin() {
        // Calling equals on the constant means a null token cannot throw; TextUtils.isEmpty then
        // rejects null and "", so those and the marker token all count as logged out.
        return !USER_NOT_LOGIN_USER_TOKEN.equals(getToken()) && !TextUtils.isEmpty(getToken());
    }

    public boolean isMember() {
        // Needs login plus a vtype other than 0 or -1: null vtype gives 0 and false, vtype 3 with
        // a real token gives true.
        return isLogin() && (getVtype() != 0 && getVtype() != -1);
    }

    public static final String USER_NOT_LOGIN_USER_TOKEN = "not_login_token";
    /**
     * One static instance shared by every caller; its setters change it for all holders.
     */
    public static final User USER_NOT_LOGIN = new User(USER_NOT_LOGIN_USER_TOKEN);

    public String getBgpic() {
        return bgpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    /**
     * 获取会员到期标签的数量
     */
    public Integer getExpiredTipCount() {
        // Unlike getVtype, this may return null.
        return expiredTipCount;
    }

    public void setExpiredTipCount(Integer expiredTipCount) {
        this.expiredTipCount = expiredTipCount;
    }

    public String getTipspic() {
        return tipspic;
    }

    public void setTipspic(String tipspic) {
        this.tipspic = tipspic;
    }

    /**
     * 是否是超级会员
     */
    public boolean isSuperMember() {
        // Only vtype 6 to 10 counts, and login is not checked, so a logged-out user with vtype 7
        // still passes.
        return getVtype() == 10 || getVtype() == 6 || getVtype() == 7 || getVtype() == 9 || getVtype() == 8;
    }

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", logo='" + logo + '\'' +
                ", vtype=" + vtype +
                ", desc='" + desc + '\'' +
                ", vetime='" + vetime + '\'' +
                ", trained=" + trained +
                ", bgpic='" + bgpic + '\'' +
                ", expiredTipCount=" + expiredTipCount +
                '}';
    }
}
