/*
 * Maps a time zone ID to a region name. IDs of up to three characters are looked up in a fixed
 * abbreviation table; longer IDs that contain a slash yield their first segment.
 * getRegionOceanOrContinent applies this to the default ICU time zone and returns null when
 * nothing matches or an error occurs.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.icu.util.TimeZone;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionLogMessage;

/**
 * 根据时区获取所属大洲/大洋的工具类
 */
public class ZoneUtil {

    public static final String AFRICA = "Africa";
    public static final String EUROPE = "Europe";
    public static final String ASIA = "Asia";
    public static final String AMERICA = "America";
    public static final String INDIA = "India";
    public static final String AUSTRALIA = "Australia";
    public static final String PACIFIC = "Pacific";

    /**
     * A mutable, public anonymous HashMap subclass filled in its initializer. Every value is one
     * of the constants above, and abbreviations missing from it map to null.
     */
    public static final Map<String, String> SHORTEN_TIMEZONE_AREA_MAP = new HashMap<String, String>() {{
        put("MIT", PACIFIC); // 西萨摩亚
        put("HST", AMERICA); // 夏威夷
        put("AST", AMERICA); // 阿拉斯加
        put("PST", AMERICA); // 美国太平洋时间
        put("MST", AMERICA);  // 美国山区时间
        put("PNT", AMERICA); // 亚利桑那州
        put("CST", AMERICA);      // 美国中部时间
        put("EST", AMERICA);      // 美国东部时间
        put("IET", AMERICA); // 印第安纳的东部地区
        put("PRT", AMERICA); // 波多黎各
        put("CNT", AMERICA); // 纽芬兰
        put("AGT", AMERICA); // 阿根廷
        put("BET", AMERICA); // 巴西的东部地区
        put("GMT", EUROPE); // 格林尼治
        put("UTC", EUROPE);
        put("WET", EUROPE); // 西欧
        put("ECT", EUROPE); // 欧洲中部
        put("ART", EUROPE); // 埃及
        put("CAT", AFRICA); // 中非
        put("EET", EUROPE); // 东欧
        put("EAT", AFRICA); // 东非
        put("MET", ASIA); // 伊朗
        put("NET", ASIA); // 亚美尼亚
        put("PLT", ASIA); // 巴基斯坦
        put("IST", INDIA); // 印度
        put("BST", ASIA); // 孟加拉
        put("VST", ASIA); // 越南
        put("CTT", ASIA); // 中国
        put("JST", ASIA); // 日本
        put("ACT", AUSTRALIA);
        put("AET", AUSTRALIA); // 澳大利亚
        put("SST", PACIFIC);
        put("NST", PACIFIC); // 新西兰
    }};

    /**
     * Examples: "Asia/Shanghai" gives "Asia". "America/Argentina/Buenos_Aires" gives only
     * "America". "CTT" gives "Asia", while "XYZ" and "GMT+8" give null: the first because it is
     * not in the table, the second because it is longer than three characters and has no slash.
     */
    public static String getContinentFromTimezone(String tzCode) {
        if (tzCode != null) {
            // 检查是否是简写时区
            if (tzCode.length() <= 3) {
                return SHORTEN_TIMEZONE_AREA_MAP.get(tzCode);
            }

            // 检查完整时区格式
            String[] parts = tzCode.split("/");
            if (parts.length > 1) {
                // Returns the raw first segment, which need not be one of the constants above. For
                // example, "Etc/GMT+8" returns "Etc".
                return parts[0]; // 返回区域部分，如Asia, Europe等
            }
        }
        return null;
    }

    /**
     * 获取系统地区信息
     */
    public static String getRegionOceanOrContinent() {
        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.getID(); // 获取时区ID
            // 从时区提取地区信息
            String timezoneRegion = getContinentFromTimezone(timezone);
            if (timezoneRegion != null) {
                return timezoneRegion;
            }
        } catch (Exception e) {
            // Any failure while reading the default zone is logged and gives null.
            LogUtil.e(new ExceptionLogMessage(13, e));
        }
        return null;
    }
}
