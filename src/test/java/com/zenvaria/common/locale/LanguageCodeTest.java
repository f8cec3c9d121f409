/*
 * Checks LanguageCode's saved choice against the system locale on a Robolectric app set to US
 * English.
 */
package com.zenvaria.common.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageCodeTest {

    /** Before a choice the system language counts; the chosen one is saved and used by the resources. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void chosenLanguageIsSavedAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is saved yet in this test's fresh application, so hasLanguage is false and
        // getLanguage falls back to the en-rUS qualifier.
        assertFalse(LanguageCode.hasLanguage(app));
        assertEquals(LanguageCode.ENGLISH, LanguageCode.getLanguage(app));

        // A single call both saves the choice and updates the app's resources.
        LanguageCode.setLanguage(app, LanguageCode.TRADITIONAL_CHINESE);

        assertTrue(LanguageCode.hasLanguage(app));
        assertEquals(LanguageCode.TRADITIONAL_CHINESE, LanguageCode.getLanguage(app));
        // Compared with the configuration's first locale, so the constant is a Locale and the
        // resources must already carry it.
        assertEquals(LanguageCode.TRADITIONAL_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
