package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * Server hosts by environment (development, staging, production, chosen by the developer switches
 * below). User-centre and pay hosts carry the account's region domain.
 */
public class UrlUtil {
    /** Developer switches (set by the develop kit); production hosts when both are off. */
    public static boolean domainDebug, domainStaging;

    private static String pick(String develop, String staging, String production) {
        if (domainDebug) {
            return develop;
        }
        if (domainStaging) {
            return staging;
        }
        return production;
    }

    public static String getWorldApiHost() {
        return pick("https://worldapi.development.platform.kidsapp.example/",
            "https://worldapi.staging.platform.kidsapp.example/",
            "https://worldapi.kidsapp.example/");
    }

    public static String getUserCenterHost(String domain) {
        return pick("https://udb.Development.platform.kidsapp.example/",
            "https://udb.Staging.platform.kidsapp.example/",
            TextUtils.isEmpty(domain) ? "https://udb.kidsapp.example/" : "https://udb-" + domain + ".kidsapp.example/");
    }

    public static String getPayHost(String domain) {
        return pick("https://payapi.development.platform.kidsapp.example/",
            "https://payapi.staging.platform.kidsapp.example/",
            TextUtils.isEmpty(domain) ? "https://payapi.kidsapp.example/" : "https://payapi-" + domain + ".kidsapp.example/");
    }

    /** Host of the video service; the video API appends its own paths. */
    public static String getVideoUrl() {
        return pick("https://mediadata.Development.platform.kidsapp.example",
            "https://mediadata.Staging.platform.kidsapp.example",
            "https://api-mediadata.kidsapp.example");
    }

    public static String getVideoInfoUrl() {
        return getVideoUrl();
    }

    /** Host that relative resource paths (pictures of cached videos) are joined to. */
    public static String getUrl4ResourceUrl() {
        return pick("https://res.development.platform.kidsapp.example/",
            "https://res.staging.platform.kidsapp.example/",
            "https://res.kidsapp.example/");
    }

    /** Parents' page that asks for the account to be deleted. */
    public static String getDefaultDeleteAccount() {
        return getUserCenterHost(null) + "H5/DeleteAccount";
    }

    /** Parents' page that withdraws a deletion request. */
    public static String getDefaultWithdrawDeleteAccount() {
        return getUserCenterHost(null) + "H5/WithdrawDeleteAccount";
    }
}
