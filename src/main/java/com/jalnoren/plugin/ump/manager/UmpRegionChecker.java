/*
 * Decides whether consent handling applies by looking up the device locale's country in a fixed
 * map of two-letter codes. isSupportedRegion computes the answer once and caches it in a static
 * field, so every later call in the process returns that first result even if the locale changes.
 * logSupportInfo prints the whole map along with the cached or freshly computed answer.
 */
package com.jalnoren.plugin.ump.manager;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * UMP区域检测
 */
public class UmpRegionChecker {

    /**
     * 支持CMP的国家map
     */
    private static final Map<String, String> SUPPORTED_COUNTRIES = new HashMap<>();

    static {
        // Keys are lowercase codes, which match the lowercased country from getCurrentCountryCode;
        // a value only has to be non-empty, because the lookup tests nothing else.
        SUPPORTED_COUNTRIES.put("be", "Belgium");
        SUPPORTED_COUNTRIES.put("bg", "Bulgaria");
        SUPPORTED_COUNTRIES.put("cz", "Czechia");
        SUPPORTED_COUNTRIES.put("dk", "Denmark");
        SUPPORTED_COUNTRIES.put("de", "Germany");
        SUPPORTED_COUNTRIES.put("ee", "Estonia");
        SUPPORTED_COUNTRIES.put("ie", "Ireland");
        SUPPORTED_COUNTRIES.put("gr", "Greece");
        SUPPORTED_COUNTRIES.put("es", "Spain");
        SUPPORTED_COUNTRIES.put("fr", "France");
        SUPPORTED_COUNTRIES.put("hr", "Croatia");
        SUPPORTED_COUNTRIES.put("is", "Iceland");
        SUPPORTED_COUNTRIES.put("it", "Italy");
        SUPPORTED_COUNTRIES.put("cy", "Cyprus");
        SUPPORTED_COUNTRIES.put("lv", "Latvia");
        SUPPORTED_COUNTRIES.put("li", "Liechtenstein");
        SUPPORTED_COUNTRIES.put("lt", "Lithuania");
        SUPPORTED_COUNTRIES.put("lu", "Luxembourg");
        SUPPORTED_COUNTRIES.put("hu", "Humanity");
        SUPPORTED_COUNTRIES.put("mt", "Malta");
        SUPPORTED_COUNTRIES.put("nl", "Netherlands");
        SUPPORTED_COUNTRIES.put("no", "Norway");
        SUPPORTED_COUNTRIES.put("at", "Austria");
        SUPPORTED_COUNTRIES.put("pl", "Poland");
        SUPPORTED_COUNTRIES.put("pt", "Portugal");
        SUPPORTED_COUNTRIES.put("ro", "Romania");
        SUPPORTED_COUNTRIES.put("sk", "Slovakia");
        SUPPORTED_COUNTRIES.put("si", "Slovenia");
        SUPPORTED_COUNTRIES.put("fi", "Finland");
        SUPPORTED_COUNTRIES.put("se", "Sweden");
        SUPPORTED_COUNTRIES.put("ch", "Switzerland");
        SUPPORTED_COUNTRIES.put("gb", "United Kingdom");
    }

    /**
     * 当前国家是否支持检测结果
     */
    private static Boolean cachedSupported = null;

    /**
     * 当前国家是否支持
     */
    public static boolean isSupportedRegion() {
        // 如果有缓存结果，直接返回
        if (cachedSupported != null) {
            return cachedSupported;
        }

        // 没有缓存则检测，检测后放到缓存中
        String countryCode = getCurrentCountryCode();
        // For example, a locale of de_DE gives "de", which is found, so the answer is true; en_US
        // gives "us" and a locale with no country gives an empty code, both absent, so the answer
        // is false.
        cachedSupported = !TextUtils.isEmpty(SUPPORTED_COUNTRIES.get(countryCode));

        return cachedSupported;
    }

    /**
     * 打印当前支持的国家列表信息和当前国家是否支持
     */
    public static void logSupportInfo() {
        KidsLogUtil.d(KidsLogTag.Ump, "当前支持的国家列表 = %s", SUPPORTED_COUNTRIES);
        // Calling isSupportedRegion here fills the cache if it was empty.
        KidsLogUtil.d(KidsLogTag.Ump, "当前城市是否支持CMP = %s", isSupportedRegion());
    }

    /**
     * 获取当前国家代码
     */
    @NonNull
    private static String getCurrentCountryCode() {
        // 获取locale,不同版本获取逻辑有变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first of the configured locales is used; older versions read the
            // single locale field.
            Locale locale = BBModuleManager.getContext().getResources().getConfiguration().getLocales().get(0);
            KidsLogUtil.d(KidsLogTag.Ump, "获取locale = %s", locale);
            // Lowercasing with Locale.ROOT keeps the result independent of the device language, so
            // "DE" always becomes "de".
            return locale.getCountry().toLowerCase(Locale.ROOT);
        } else {
            Locale locale = BBModuleManager.getContext().getResources().getConfiguration().locale;
            KidsLogUtil.d(KidsLogTag.Ump, "获取locale = %s", locale);
            return locale.getCountry().toLowerCase(Locale.ROOT);
        }
    }
}
