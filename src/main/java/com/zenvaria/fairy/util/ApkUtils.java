/*
 * Starts the system package installer on an APK file, using the application context held by
 * FairyApplication. The file reaches the installer as a content URI with a read grant on Android 7
 * and later, and as a plain file URI before that.
 */
package com.zenvaria.fairy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zenvaria.fairy.BuildConfig;
import com.zenvaria.fairy.application.FairyApplication;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkUtils {

    /**
     * The authority of FairyProvider in the manifest.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * From Android 7 on the installer reads the file through FairyProvider; before, from its path.
     */
    public static void install(File apk) {
        Context context = FairyApplication.instance;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The application context is not an activity, so starting an activity from it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider declares.
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            // Without this grant the installer could not open the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
