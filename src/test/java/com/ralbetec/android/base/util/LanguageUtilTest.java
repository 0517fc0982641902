/*
 * Tests LanguageUtil's static state directly: detectLanguage under different defaultLanguage
 * values, and the Accept-Language header and language tag built from languageCode and the default
 * Locale. The tests change process-wide statics, so the @After method resets both fields to null
 * and the Locale to US.
 */
package com.ralbetec.android.base.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's language and the language its requests name: a build set to "default" keeps only en, zh or zht, and each code gets its header form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LanguageUtilTest {

    @After
    public void clear() {
        LanguageUtil.defaultLanguage = null;
        LanguageUtil.languageCode = null;
        Locale.setDefault(Locale.US);
    }

    @Test
    public void defaultBuildFallsBackToEnglishUnlessItsLanguageIsEnOrChinese() {
        // This build's bb_app_language is "default".
        LanguageUtil.defaultLanguage = "zht";
        // zht is kept; fr is not en, zh or zht and falls back to en, and null falls back to en as
        // well.
        assertEquals("zht", LanguageUtil.detectLanguage(RuntimeEnvironment.getApplication()));
        LanguageUtil.defaultLanguage = "fr";
        assertEquals("en", LanguageUtil.detectLanguage(RuntimeEnvironment.getApplication()));
        LanguageUtil.defaultLanguage = null;
        assertEquals("en", LanguageUtil.detectLanguage(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void headersNameTheScriptForChineseAndIdForIndonesian() {
        Locale.setDefault(Locale.TAIWAN);
        // With languageCode still null, the header is empty.
        assertEquals("", LanguageUtil.getAcceptLanguage());
        LanguageUtil.languageCode = "zht";
        // The region comes from the default Locale TAIWAN: zht becomes the Hant script with TW,
        // weighted q=1.
        assertEquals("zh-Hant-TW;q=1", LanguageUtil.getAcceptLanguage());
        assertEquals("zh-Hant-TW", LanguageUtil.getLanguageTag());
        LanguageUtil.languageCode = "zh";
        assertEquals("zh-Hans-TW;q=1", LanguageUtil.getAcceptLanguage());
        // The code in is named id in the header, with the region appended: id-TW.
        LanguageUtil.languageCode = "in";
        assertEquals("id-TW;q=1", LanguageUtil.getAcceptLanguage());
        assertEquals("id-TW", LanguageUtil.getLanguageTag());
        // A code with no special case keeps its own form: pt-TW.
        LanguageUtil.languageCode = "pt";
        assertEquals("pt-TW;q=1", LanguageUtil.getAcceptLanguage());
        assertEquals("pt-TW", LanguageUtil.getLanguageTag());
    }
}
