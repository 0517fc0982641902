/*
 * Looks up manifest meta-data values by key and memoizes them in a process-wide map. A lock-free
 * read comes first, then a second check under the map's own monitor, so a key is not fetched again
 * once its value is stored.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;
import android.os.BaseBundle;

import com.ralbetec.android.base.util.L;

import java.util.concurrent.ConcurrentHashMap;

public class GetMetadataUtil {
    public static final ConcurrentHashMap metadataCache = new ConcurrentHashMap();

    public static Object getMetadata(Context context, String str) {
        Object value = metadataCache.get(str);
        if (value != null) {
            return value;
        }
        synchronized (metadataCache) {
            Object metadata = metadataCache.get(str);
            if (metadata != null) {
                return metadata;
            }
            // Stays the empty string if the lookup throws or the app has no meta-data bundle. A
            // key missing from a present bundle yields null, which is logged but not cached, so
            // later calls try again.
            Object obj = "";
            try {
                BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                if (bundle != null) {
                    obj = bundle.get(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (obj != null) {
                metadataCache.put(str, obj);
            } else {
                L.log("signature", "ProjectHelper ************** can not find value for " + str);
            }
            return obj;
        }
    }
}
