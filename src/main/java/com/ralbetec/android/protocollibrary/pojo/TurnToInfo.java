package com.ralbetec.android.protocollibrary.pojo;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The query of a deeplink ("...?Client=login&Title=..."): each parameter, its name lower-cased,
 * fills the field of that name; absent ones stay "". Parsed infos are cached by url.
 */
public class TurnToInfo {
    /**
     * Keyed by the full url string, so urls that differ in any character are parsed separately.
     */
    private static final Map<String, TurnToInfo> CACHE = new ConcurrentHashMap<>();

    public String client = "";
    public String type = "";
    public String title = "";
    public String url = "";
    public String image = "";
    public String describe = "";
    public String appname = "";
    public String appkey = "";
    public String secretkey = "";
    public String schemeurl = "";
    public String opentype = "";
    public String packagename = "";
    public String oppopackage = "";
    public String packageid = "";
    public String processid = "";
    public String processobjectid = "";
    public String stageid = "";
    public String isbuy = "";
    public String needbuy = "";
    public String nonconsume = "";
    public String isconfirm = "";
    public String isnewwindow = "";
    public String isremovenavigate = "";
    public String bottompageurl = "";
    public String orderbean = "";
    public String callbackfun = "";
    public String parentchecktype = "";
    public String parentchecktitle = "";
    public String appletusername = "";
    public String appletpath = "";

    /** The info of url, from the cache or parsed; null when url has no query. */
    public static TurnToInfo loadInfo(String url) {
        if (url == null) {
            return null;
        }
        TurnToInfo cached = CACHE.get(url);
        if (cached != null) {
            return cached;
        }
        int start = url.indexOf('?');
        // A url with no '?', or one that ends in '?', yields null and is not cached.
        if (start < 0 || start == url.length() - 1) {
            return null;
        }
        TurnToInfo info = new TurnToInfo();
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped; for "a=b=c", the name is "a"
            // and the value is "b=c".
            if (eq <= 0) {
                continue;
            }
            // Names match case-insensitively through lower-casing, since every field name is
            // lower-case.
            String key = pair.substring(0, eq).toLowerCase(Locale.ROOT);
            try {
                Field field = TurnToInfo.class.getField(key);
                if (field.getType() == String.class) {
                    // Decoding turns '+' into a space and %xx sequences into UTF-8 text. When a
                    // name appears twice, the later value overwrites the earlier one.
                    field.set(info, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (Exception e) {
                // unknown parameter or undecodable value: left as it was
            }
        }
        CACHE.put(url, info);
        return info;
    }

    public static void removeCache(String url) {
        if (url != null) {
            CACHE.remove(url);
        }
    }
}
