/*
 * Static, shared, mutable values that any code may set or read; each stays null until something
 * assigns it, and the private constructor keeps the class from being instantiated.
 */
package com.zenvaria.data.config;

import com.zenvaria.common.app.version.VersionInfo;

/**
 * App and device facts the home screen reads once when it is created.
 */
public final class AppInfo {
    public static VersionInfo versionInfo;
    public static String macAddress;
    public static String accessToken;

    private AppInfo() {
    }
}
