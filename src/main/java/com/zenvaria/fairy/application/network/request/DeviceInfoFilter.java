/*
 * Adds device, build, channel and app version fields as parameters to each request that passes
 * through this filter. The values are read fresh on every call.
 */
package com.zenvaria.fairy.application.network.request;

import android.os.Build;

import com.zenvaria.common.app.version.VersionInfo;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.util.ChannelUtils;
import com.zenvaria.fairy.util.DeviceUtils;
import com.zenvaria.support.net.http.filter.RequestFilter;
import com.zenvaria.support.net.http.request.XRequest;

public class DeviceInfoFilter implements RequestFilter {

    @Override
    public void onRequest(XRequest request) throws Throwable {
        // Wall-clock milliseconds at the moment this filter runs, not at the moment the request is
        // sent.
        long time = System.currentTimeMillis();
        VersionInfo version = VersionInfo.getInstance();
        // FairyApplication.instance must already be set, since both the device id and the package
        // name dereference it.
        request.addParam("model", Build.MODEL)
                .addParam("time", time)
                .addParam("channel", ChannelUtils.getChannel())
                .addParam("vcode", version.getVersionCode())
                .addParam("sdkinfo", version.getSdkInfo())
                .addParam("version", version.getVersionName())
                .addParam("deviceId", DeviceUtils.getDeviceId(FairyApplication.instance))
                .addParam("packagename", FairyApplication.instance.getPackageName())
                .addParam("sdk", Build.VERSION.SDK_INT);
    }

}
