/*
 * Static helpers for the app language. getLanguage returns the saved tag from the language prefs
 * or derives one of three locales from the system, setLanguage saves a tag and pushes the locale
 * into resources, and pickName chooses between three name strings by the current language.
 * pickName reads the context that AppConfig holds, so it needs AppConfig set first.
 */
package com.zenvaria.common.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenvaria.base.app.AppConfig;
import java.util.Locale;

/**
 * The app's language: one of three locales, saved on the device and applied to the app's
 * resources.
 */
public final class LanguageCode {

    public static final Locale CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale ENGLISH = Locale.ENGLISH;
    public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;

    /**
     * The prefs file and the key share one name; hasLanguage only tests whether the key is
     * present.
     */
    private static final String PREFS = "language";
    private static final String KEY = "language";

    private LanguageCode() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean hasLanguage(Context context) {
        return prefs(context).contains(KEY);
    }

    /**
     * The saved language; before one is saved, the one of the three closest to the system locale.
     */
    public static Locale getLanguage(Context context) {
        String saved = prefs(context).getString(KEY, null);
        if (saved != null) {
            // The tag was written by setLanguage through toLanguageTag, for example zh-CN for
            // CHINESE, and is parsed back here.
            return Locale.forLanguageTag(saved);
        }
        // Resources.getSystem gives the device configuration, which is untouched by what
        // setLanguage applied to the app.
        Locale system = Resources.getSystem().getConfiguration().locale;
        // Every non-Chinese system language maps to English, so fr-FR gives ENGLISH.
        if (!CHINESE.getLanguage().equals(system.getLanguage())) {
            return ENGLISH;
        }
        String country = system.getCountry();
        // Chinese for Taiwan, Hong Kong or Macau, or written in the Hant script, maps to
        // traditional: zh-HK gives TRADITIONAL_CHINESE, while zh-CN or plain zh gives CHINESE.
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(system.getScript())) {
            return TRADITIONAL_CHINESE;
        }
        return CHINESE;
    }

    /**
     * The name for the app's language, by the rule of ListMovieInfoEntity.getTitle: Chinese,
     * English, otherwise traditional Chinese.
     */
    public static String pickName(String cnName, String enName, String twName) {
        Locale language = getLanguage(AppConfig.getInstance().getContext());
        // Compares whole locales, so a saved locale such as plain zh or en-US equals neither
        // CHINESE nor ENGLISH and falls through to twName.
        if (CHINESE.equals(language)) {
            return cnName;
        } else if (ENGLISH.equals(language)) {
            return enName;
        }
        return twName;
    }

    /**
     * Saves the language and applies it to the resources of the context and of the application.
     */
    public static void setLanguage(Context context, Locale locale) {
        // The save is written in the background, while both sets of resources below take the
        // locale at once.
        prefs(context).edit().putString(KEY, locale.toLanguageTag()).apply();
        apply(context.getResources(), locale);
        // The application's resources are updated too, so code that uses the application context,
        // such as AppConfig's, sees the same locale.
        apply(context.getApplicationContext().getResources(), locale);
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
