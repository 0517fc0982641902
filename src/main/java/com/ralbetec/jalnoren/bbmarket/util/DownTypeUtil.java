package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.common.Constants;

/** Picks how a market installs an app: silently (AUTO) when silent data is given for it, else the market's own page. */
public class DownTypeUtil {
    public static int getDownType(String marketTag, String packageName, String marketSilentData) {
        if (TextUtils.isEmpty(marketTag) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(marketSilentData)) {
            return Constants.AutoDownloadType.DEFAULT;
        }
        return Constants.AutoDownloadType.AUTO;
    }
}
