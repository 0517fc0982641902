/*
 * Works out the app's language and turns it into request header values. detectLanguage picks a
 * code from a string resource, a static default or the system locale. setLanguage stores the code
 * that getAcceptLanguage and getLanguageTag format with the locale's country, so both return an
 * empty string until it is set. getSimOperatorCode reads the SIM operator through an
 * aspect-wrapped call.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.baselibrary.R;
import com.ralbetec.jalnoren.aspect.AsmProxy;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ArgFormatter;
import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

public class LanguageUtil {
    /**
     * Used by detectLanguage only when the resource says "default"; only en, zh and zht are
     * honoured, and anything else gives en.
     */
    public static String defaultLanguage;
    public static String languageCode;
    public static final JoinPoint.StaticPart simOperatorJoinPoint;

    static {
        // Describes the call to TelephonyManager.getSimOperator that returns a String; this runs
        // once at class load, and each getSimOperatorCode call builds a join point from it.
        Factory factory = new Factory("LanguageUtil.java", LanguageUtil.class);
        simOperatorJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSimOperator", "android.telephony.TelephonyManager", "", "", "",
                "java.lang.String"), 202);
    }

    public interface Language {
    }

    /**
     * 通过检测  app 当前语言(context) 来进行 app 展示以及 app 页面语言包的判定
     */
    public static String getAppLanguage() {
        String language = detectLanguage(BBModuleManager.getContext());
        // "in", the legacy Locale code for Indonesian, becomes "id"; other codes pass through
        // unchanged.
        if (TextUtils.equals(language, "in")) {
            language = "id";
        }
        return language;
    }

    public static String getSimOperatorCode() {
        TelephonyManager telephonyManager = (TelephonyManager) BBModuleManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // getSimOperator 调用经由 AsmProxy 切面拦截
            Object[] state = {telephonyManager, Factory.makeJP(simOperatorJoinPoint, null, telephonyManager)};
            // The result is whatever the aspect's around method returns; that method receives the
            // closure that performs the real call.
            return AsmProxy.aspectOf()
                    .aroundGetSimOperator(new LanguageUtil$AjcClosure1(state).linkClosureAndJoinPoint(16));
        }
        // Reached when the telephony service is unavailable.
        return "";
    }

    /** Sets the language code the request headers carry. */
    public static void setLanguage(String language) {
        languageCode = language;
    }

    public static String getLanguageCode() {
        return languageCode;
    }

    /** The Accept-Language header value. */
    public static String getLocaleTag() {
        return getAcceptLanguage();
    }

    /** The language tag without the quality suffix. */
    public static String getPlainLocaleTag() {
        return getLanguageTag();
    }

    /** The SIM operator code (MCC and MNC). */
    public static String getSimCountry() {
        return getSimOperatorCode();
    }

    /** Language number of the app language (zh 1, zht 2, en 3, ..., ar 9, ...). */
    public static int getLanguageIndex() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguageInt();
    }

    /**
     * 获取请求头中的 Accept-Language 值
     */
    public static String getAcceptLanguage() {
        // Before setLanguage, or after it is given null or an empty string, no header is produced.
        if (TextUtils.isEmpty(languageCode)) {
            return "";
        }
        String country = Locale.getDefault().getCountry();
        // "zht" expands to zh-Hant- and "zh" to zh-Hans-, and "in" becomes id-; each is followed
        // by the default locale's country and ";q=1".
        if (TextUtils.equals(languageCode, "zht")) {
            return ArgFormatter.concat("zh-Hant-", country, ";q=1", "");
        } else if (TextUtils.equals(languageCode, "zh")) {
            return ArgFormatter.concat("zh-Hans-", country, ";q=1", "");
        } else if (TextUtils.equals(languageCode, "in")) {
            return ArgFormatter.concat("id-", country, ";q=1", "");
        } else {
            // Any other code gets "-", the country and ";q=1" appended in that order.
            return ArgFormatter.appendAll(new StringBuilder(), languageCode, "-", country, ";q=1");
        }
    }

    public static String detectLanguage(Context context) {
        String language = null;
        try {
            language = context.getResources().getString(R.string.bb_app_language);
            // A resource value of "default" defers to defaultLanguage instead of naming a
            // language.
            if (TextUtils.equals("default", language)) {
                if (TextUtils.equals(defaultLanguage, "en")
                        || TextUtils.equals(defaultLanguage, "zh")
                        || TextUtils.equals(defaultLanguage, "zht")) {
                    language = defaultLanguage;
                } else {
                    language = "en";
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged; language stays null, so the locale fallback below
            // runs.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(language)) {
            // 未配置时使用系统语言
            language = Locale.getDefault().getLanguage();
            try {
                String country = Locale.getDefault().getCountry();
                // Only zh is split: country CN, which matches Locale.SIMPLIFIED_CHINESE ignoring
                // case, stays zh, and any other country, such as TW, gives zht.
                if (TextUtils.equals("zh", language)) {
                    if (Locale.SIMPLIFIED_CHINESE.getCountry().equalsIgnoreCase(country)) {
                        language = "zh";
                    } else {
                        language = "zht";
                    }
                }
            } catch (Throwable e) {

            }
        }
        return language;
    }

    /**
     * 获取当前语言编码
     */
    public static String getLanguageTag() {
        // Same mapping as getAcceptLanguage, without the ";q=1" suffix.
        if (TextUtils.isEmpty(languageCode)) {
            return "";
        }
        String country = Locale.getDefault().getCountry();
        if (TextUtils.equals(languageCode, "zht")) {
            return ArgFormatter.concat("zh-Hant-", country);
        } else if (TextUtils.equals(languageCode, "zh")) {
            return ArgFormatter.concat("zh-Hans-", country);
        } else if (TextUtils.equals(languageCode, "in")) {
            return ArgFormatter.concat("id-", country);
        } else {
            // For languageCode "en" and country "US" this yields "en-US"; an empty country yields
            // "en-".
            StringBuilder builder = new StringBuilder();
            return builder.append(languageCode).append("-").append(country).toString();
        }
    }


}
