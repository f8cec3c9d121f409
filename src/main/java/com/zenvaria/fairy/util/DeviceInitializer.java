/*
 * Does the start-up device setup. It makes sure a random device secret exists in AppPrefs and
 * applies the language stored for the context again.
 */
package com.zenvaria.fairy.util;

import android.content.Context;

import com.zenvaria.common.locale.LanguageCode;
import com.zenvaria.prefs.AppPrefs;

import java.util.UUID;

public final class DeviceInitializer {

    private DeviceInitializer() {
    }

    /**
     * Makes the device secret on the first start and applies the saved language.
     */
    public static void init(Context context) {
        if (AppPrefs.getInstance().getString(DeviceUtils.KEY_SECRET, "").isEmpty()) {
            // A random UUID without its dashes gives 32 hex characters. It is written only while
            // the stored value is empty, so later starts keep the same secret.
            AppPrefs.getInstance().putString(DeviceUtils.KEY_SECRET, UUID.randomUUID().toString().replace("-", ""));
        }
        if (LanguageCode.hasLanguage(context)) {
            LanguageCode.setLanguage(context, LanguageCode.getLanguage(context));
        }
    }
}
