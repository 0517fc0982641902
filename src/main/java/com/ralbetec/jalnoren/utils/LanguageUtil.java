/*
 * Resolves which language the app works in and maps it to labels and numeric ids. getLanguage
 * caches the base library's app language in cachedLanguage, and refreshLanguage reloads it.
 * getLanguageChinese, getLanguageInt and getLangGroup instead use the device language detected
 * through getAndroidLanguage, so their results can differ from getLanguage. setAppLanguage and
 * refreshLanguage write the chosen code into the base library's languageCode, resolving DEFAULT
 * through the cached app language.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

public class LanguageUtil {
    /**
     * Filled by getLanguage and refreshLanguage; a null or empty value counts as not cached.
     */
    public static String cachedLanguage;
    /**
     * Choice stored by setAppLanguage: DEFAULT means follow the cached app language, and null or
     * empty means leave languageCode as it is.
     */
    public static String appLanguage;

    /**
     * Short codes compared against the detected language. IN and IN_IOS both stand for Indonesian,
     * and DEFAULT is a choice value, not a language.
     */
    public interface Language {
        String ZH = "zh"; // 简体
        String ZHT = "zht"; // 繁体
        String EN = "en"; // 英语
        String DE = "de"; // 德语
        String JA = "ja"; // 日语
        String FR = "fr"; // 法语
        String RU = "ru"; // 俄语
        String KO = "ko"; // 韩语
        String AR = "ar"; // 阿拉伯语
        String PT = "pt"; // 葡萄牙语
        String ES = "es"; // 西班牙语
        String VI = "vi"; // 越南语
        String HI = "hi"; // 印度语
        String IN = "in"; // 印尼语
        String IN_IOS = "id"; // 印尼语
        String TH = "th"; // 泰语
        String TR = "tr"; // 土耳其
        String IT = "it"; // 意大利
        String PL = "pl"; // 波兰
        String MS = "ms"; // 马来
        String DEFAULT = "default"; // 跟随系统
    }

    /**
     * 获取本地语言
     */
    public static String getAndroidLanguage() {
        String d_lang = com.ralbetec.android.base.util.LanguageUtil.defaultLanguage;
        // Detects the language from the module context on every call; nothing here caches the
        // result.
        return com.ralbetec.android.base.util.LanguageUtil.detectLanguage(BBModuleManager.getContext());
    }

    /**
     * @return 语言编号 2~6 => 繁体_英语_日语_法语
     * 7~10 => 俄语_韩语_阿语_葡语
     * 11~14 => 西语_越南语_印度语_印尼语
     * 其他 => 泰语_简体
     */

    public static String getLangGroup() {
        // The id comes from the detected device language, not the cached app language. Example: vi
        // gives 12 and lands in the third group, while tr gives 16 and ms gives 22, so both join
        // zh in the first group.
        int langId = getLanguageInt();
        if(langId >= 15 || langId <= 1){
            return "泰语_简体";
        }else if(langId <= 6){
            return "繁体_英语_日语_法语";
        }else if(langId <= 10){
            return "俄语_韩语_阿语_葡语";
        }else if(langId <= 14){
            return "西语_越南语_印度语_印尼语";
        }else{
            return "" ;
        }
    }

    public static String getLanguage() {
        // Only a non-empty cached value returns early; if the base library gives null or empty,
        // every call asks it again.
        if (!TextUtils.isEmpty(cachedLanguage)) {
            return cachedLanguage;
        }
        cachedLanguage = com.ralbetec.android.base.util.LanguageUtil.getAppLanguage();

        return cachedLanguage;
    }

    /**
     * zh => 简体<br/>
     * zht => 繁体<br/>
     * en => 英语<br/>
     * de => 德语<br/>
     * ja => 日语<br/>
     * fr => 法语<br/>
     * ru => 俄语<br/>
     * ko => 韩语<br/>
     * ar => 阿拉伯语<br/>
     * pt => 葡萄牙语<br/>
     * es => 西班牙语<br/>
     * vi => 越南语<br/>
     * hi => 印度语<br/>
     * id => 印尼语<br/>
     * th => 泰语 <br/>
     * tr => 土耳其语<br/>
     * ms => 马来语<br/>
     * it => 意大利语<br/>
     * pl => 波兰语<br/>
     * 其他 => 英语<br/>
     */
    public static String getLanguageChinese() {
        String language = getAndroidLanguage();
        // The Android code in is turned into id so that Indonesian matches one constant before the
        // chain runs.
        if (TextUtils.equals(language, "in")) {
            language = Language.IN_IOS;
        }

        if (Language.ZH.equals(language)){
            return "简体";
        }else if (Language.ZHT.equals(language)) {
            return "繁体";
        }else if (Language.EN.equals(language)) {
            return "英语";
        }else if (Language.DE.equals(language)) {
            return "德语";
        }else if (Language.JA.equals(language)) {
            return "日语";
        }else if (Language.FR.equals(language)) {
            return "法语";
        }else if (Language.RU.equals(language)) {
            return "俄语";
        }else if (Language.KO.equals(language)) {
            return "韩语";
        }else if (Language.AR.equals(language)) {
            return "阿拉伯语";
        }else if (Language.PT.equals(language)) {
            return "葡萄牙语";
        }else if (Language.ES.equals(language)) {
            return "西班牙语";
        }else if (Language.VI.equals(language)) {
            return "越南语";
        }else if (Language.HI.equals(language)) {
            return "印度语";
        }else if (Language.IN_IOS.equals(language) || Language.IN.equals(language)) {
            return "印尼语";
        }else if (Language.TH.equals(language)) {
            return "泰语";
        }else if (Language.TR.equals(language)) {
            return "土耳其语";
        }else if (Language.IT.equals(language)) {
            return "意大利语";
        }else if (Language.PL.equals(language)) {
            return "波兰语";
        }else if (Language.MS.equals(language)) {
            return "马来语";
        }
        // Any code left unmatched, including null, falls back to English.
        return "英语";
    }

    /**
     * zh(简体) => 1,  zht（繁体） => 2,  en(英文) => 3, de(德语) => 4, ja(日语) => 5, fr(法语) => 6, ru(俄语) => 7,
     * ko(韩文) => 8, ar(阿拉伯语) => 9, pt(葡萄牙语) => 10, es(西班牙语) => 11, vi(越南语) => 12, hi(印度语) => 13,
     * id(印尼语) => 14, th(泰语) => 15, tr(土耳其语) => 16, it(意大利语) => 18, pl(波兰语) => 19, ms(马来西亚语) => 22,
     * 其他 => 3
     */
    public static int getLanguageInt() {
        int language = 0;
        // The ids are not contiguous: 17, 20 and 21 are never returned. Unknown codes share 3 with
        // en, so a caller cannot tell them apart.
        String type = getAndroidLanguage();
        if (TextUtils.equals(type, "in")) {
            type = Language.IN_IOS;
        }
        if (Language.ZH.equals(type)){
            language = 1;
        }else if (Language.ZHT.equals(type)) {
            language = 2;
        }else if (Language.EN.equals(type)) {
            language = 3;
        }else if (Language.DE.equals(type)) {
            language = 4;
        }else if (Language.JA.equals(type)) {
            language = 5;
        }else if (Language.FR.equals(type)) {
            language = 6;
        }else if (Language.RU.equals(type)) {
            language = 7;
        }else if (Language.KO.equals(type)) {
            language = 8;
        }else if (Language.AR.equals(type)) {
            language = 9;
        }else if (Language.PT.equals(type)) {
            language = 10;
        }else if (Language.ES.equals(type)) {
            language = 11;
        }else if (Language.VI.equals(type)) {
            language = 12;
        }else if (Language.HI.equals(type)) {
            language = 13;
        }else if (Language.IN_IOS.equals(type) || Language.IN.equals(type)) {
            language = 14;
        }else if (Language.TH.equals(type)) {
            language = 15;
        }else if (Language.TR.equals(type)) {
            language = 16;
        }else if (Language.IT.equals(type)) {
            language = 18;
        }else if (Language.PL.equals(type)) {
            language = 19;
        }else if (Language.MS.equals(type)) {
            language = 22;
        } else {
            language = 3;
        }
        return language;
    }

    public static String refreshLanguage() {
        // Reloads unconditionally, unlike getLanguage, so a changed app language is picked up
        // here.
        cachedLanguage = com.ralbetec.android.base.util.LanguageUtil.getAppLanguage();
        if (!TextUtils.isEmpty(appLanguage)){
            if (TextUtils.equals(appLanguage, Language.DEFAULT)) {
                // getLanguage returns the value just reloaded, unless it was empty, in which case
                // it fetches it again.
                com.ralbetec.android.base.util.LanguageUtil.languageCode = getLanguage();
            }else {
                com.ralbetec.android.base.util.LanguageUtil.languageCode = appLanguage;
            }
        }
        return cachedLanguage;
    }

    public static void setAppLanguage(String appLanguage) {
        // The field is stored before the empty check, so passing null or empty clears the choice
        // for later refreshLanguage calls and leaves languageCode unchanged.
        LanguageUtil.appLanguage = appLanguage;

        if (TextUtils.isEmpty(LanguageUtil.appLanguage)) {
            return ;
        }

        //强制设置language
        if (TextUtils.equals(LanguageUtil.appLanguage, Language.DEFAULT)) {
            com.ralbetec.android.base.util.LanguageUtil.languageCode = getLanguage();
        }else {
            com.ralbetec.android.base.util.LanguageUtil.languageCode = LanguageUtil.appLanguage;
        }
    }

    public static void setDefaultLanguage(String defaultLanguage){
        // Writes straight into the base library's field and returns nothing.
        com.ralbetec.android.base.util.LanguageUtil.defaultLanguage = defaultLanguage;
    }

}
