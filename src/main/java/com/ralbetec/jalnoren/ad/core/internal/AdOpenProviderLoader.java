/*
 * Maps each AdOpenProviderType to one BaseAdOpenProvider instance and caches it for reuse. The
 * implementing class name comes from the app manifest meta-data key "JALNOREN_AD_<type
 * name>_OPEN". That class is instantiated reflectively through its no-argument constructor. Only
 * successful instances are cached, so a failed lookup is retried on the next call.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AdOpenProviderLoader {

    /**
     * Keyed by the enum constant's name and shared by all callers. Entries are added on first
     * successful load and never removed.
     */
    private static Map<String, BaseAdOpenProvider> adProviderMap = new HashMap<>();

    public static String getMissingImplMessage(AdOpenProviderType adOpenProviderType) {
        return adOpenProviderType.name() + " do not have implements class";
    }

    private static String getAdProviderClassName(Context context, AdOpenProviderType adOpenProviderType) {
        String baseAdProvider = null;
        try {
            // For a type named FOO, the key read is "JALNOREN_AD_FOO_OPEN". If the app has no
            // meta-data bundle, the resulting exception is caught and null is returned.
            baseAdProvider = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("JALNOREN_AD_" + adOpenProviderType.name() + "_OPEN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseAdProvider;
    }

    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType adOpenProviderType) {
        // A null type, or an absent or empty class name, returns null silently. Only a class that
        // cannot be instantiated is logged.
        if (adOpenProviderType != null) {
            if (adProviderMap.containsKey(adOpenProviderType.name())) {
                return adProviderMap.get(adOpenProviderType.name());
            } else {
                String baseAdProvider = getAdProviderClassName(context, adOpenProviderType);
                if (!TextUtils.isEmpty(baseAdProvider)) {
                    BaseAdOpenProvider baseAdOpenProvider = newInstance(baseAdProvider);
                    if (baseAdOpenProvider == null) {
                        LogUtil.e(() -> getMissingImplMessage(adOpenProviderType));
                        return null;
                    } else {
                        adProviderMap.put(adOpenProviderType.name(), baseAdOpenProvider);
                        return baseAdOpenProvider;
                    }
                }
            }
        }

        return null;
    }

    private static BaseAdOpenProvider newInstance(String className) {
        try {
            Class<?> aClass = Class.forName(className);
            // asSubclass throws if the named class does not extend BaseAdOpenProvider.
            // setAccessible allows a private no-arg constructor. Any such failure is caught and
            // becomes null.
            Class<? extends BaseAdOpenProvider> providerClass = aClass.asSubclass(BaseAdOpenProvider.class);
            Constructor<? extends BaseAdOpenProvider> declaredConstructor = providerClass.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
