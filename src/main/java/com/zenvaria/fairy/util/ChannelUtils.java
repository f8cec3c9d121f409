/*
 * Returns the channel constant fixed in BuildConfig at build time; the private constructor keeps
 * the class from being instantiated.
 */
package com.zenvaria.fairy.util;

import com.zenvaria.fairy.BuildConfig;

public final class ChannelUtils {

    private ChannelUtils() {
    }

    /**
     * The distribution channel this build was made for.
     */
    public static String getChannel() {
        return BuildConfig.CHANNEL;
    }
}
