/*
 * Sets the compression, version, app key, secret and content-type headers on each request. It adds
 * an access token header when one is stored, then logs the request URL under the devlog tag.
 */
package com.zenvaria.fairy.application.network.request;

import android.text.TextUtils;

import com.zenvaria.common.app.version.VersionInfo;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.util.DeviceUtils;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.net.http.filter.RequestFilter;
import com.zenvaria.support.net.http.request.XRequest;
import com.zenvaria.support.util.KeyUtil;

public class HeaderFilter implements RequestFilter {

    @Override
    public void onRequest(XRequest request) throws Throwable {
        VersionInfo version = VersionInfo.getInstance();
        // Read once, so the appkey header and the secret header are derived from the same value.
        String deviceSecret = DeviceUtils.getSecret(FairyApplication.instance);
        request.addHeader("Accept-Encoding", "gzip");
        request.addHeader("version", version.getVersionName());
        request.addHeader("versionCode", version.getVersionCode());
        request.addHeader("appkey", KeyUtil.toAppKey(deviceSecret));
        // The accessToken header is sent only when the stored token is non-empty. A missing
        // preference falls back to the empty default and so skips the header.
        if(!TextUtils.isEmpty(AppPrefs.getInstance().getString("accessToken",""))) {
            request.addHeader("accessToken", AppPrefs.getInstance().getString("accessToken", ""));
        }
        request.addHeader("secret", deviceSecret);
        request.addHeader("Content-Type", "application/json;charset=utf-8");
        // Logging happens after every header is set, so an exception in any earlier step skips
        // this line.
        Logger.log("devlog", "XRequest ："+ request.getUrl());
    }
}
