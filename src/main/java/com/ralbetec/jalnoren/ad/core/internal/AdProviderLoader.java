/*
 * Resolves each network's provider by reading the app's manifest meta-data, loading the named
 * class by reflection and caching the instance under the type's name. loadAdProvider is
 * synchronized over the shared map, so concurrent callers get one instance a type. Only successes
 * are cached, so a type that failed is looked up again on its next call.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds each network's provider through the manifest meta-data "JALNOREN_AD_" + type name (the
 * provider's class name) and keeps one instance a type. A type with no entry, or whose class is
 * not in the app, gives null.
 */
public class AdProviderLoader {

    private static final Map<String, BaseAdProvider> adProviderMap = new HashMap<>();

    public static String getMetaDataForKey(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                // String.valueOf turns a non-string meta-data value, such as an integer, into its
                // text; a key absent from the bundle gives null.
                return value == null ? null : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized BaseAdProvider loadAdProvider(Context context, AdProviderType adProviderType) {
        if (adProviderType == null || context == null) {
            return null;
        }
        if (adProviderMap.containsKey(adProviderType.name())) {
            return adProviderMap.get(adProviderType.name());
        }
        // For a type whose name() is FOO, the key read is JALNOREN_AD_FOO.
        String className = getMetaDataForKey(context, "JALNOREN_AD_" + adProviderType.name());
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        BaseAdProvider provider = newInstance(className);
        if (provider == null) {
            LogUtil.e(() -> adProviderType.name() + " do not have implements class");
            return null;
        }
        adProviderMap.put(adProviderType.name(), provider);
        return provider;
    }

    private static BaseAdProvider newInstance(String className) {
        try {
            // asSubclass throws if the class is not a BaseAdProvider, and getDeclaredConstructor
            // needs a no-argument constructor; setAccessible lets a private one be used.
            Class<? extends BaseAdProvider> aClass = Class.forName(className).asSubclass(BaseAdProvider.class);
            Constructor<? extends BaseAdProvider> constructor = aClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
