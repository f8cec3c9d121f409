/*
 * Each constant holds one relative folder path, fixed when the constant is built and never
 * changed.
 */
package com.zenvaria.storage;

/**
 * Storage folders; each dir ends with "/" so they can be joined: ROOT.dir + APP_CRASH.dir.
 */
public enum CacheType {
    ROOT("fairy/"),
    APP_CRASH("crash/");

    public final String dir;

    CacheType(String dir) {
        this.dir = dir;
    }
}
