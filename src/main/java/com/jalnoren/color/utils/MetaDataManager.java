/*
 * Lazily loads the application's manifest meta-data bundle, caches it, and answers string lookups
 * from it. The first getMetaString call with a non-empty name queries PackageManager. If that
 * query fails or the app declares no meta-data, an empty Bundle is cached, so later calls don't
 * query again.
 */
package com.jalnoren.color.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;

/**
 * 功能：读取配置文件工具
 */
public class MetaDataManager {
    public static MetaDataManager instance;

    public Bundle metaData;

    public static MetaDataManager getInstance() {
        if (instance == null) {
            synchronized (MetaDataManager.class) {
                if (instance == null) {
                    instance = new MetaDataManager();
                }
            }
        }
        return instance;
    }

    public final String getMetaString(String name) {
        // An empty or null name returns "", while a missing key returns null.
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (metaData == null) {
            ApplicationInfo appInfo = null;
            try {
                PackageManager packageManager = BBModuleManager.getContext().getPackageManager();
                if (packageManager != null) {
                    appInfo = packageManager.getApplicationInfo(BBModuleManager.getContext().getPackageName(), PackageManager.GET_META_DATA);
                }
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
            Bundle appMetaData = appInfo != null ? appInfo.metaData : null;
            metaData = appMetaData;
            if (appMetaData == null) {
                metaData = new Bundle();
            }
        }
        // Bundle.getString returns null for a missing key and for a value that is not a String,
        // such as an integer meta-data entry.
        return metaData.getString(name);
    }


}
