package com.ralbetec.jalnoren.ad.core.internal.provider;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a provider's helpers, one for each placement and ad unit, so that show, close and destroy
 * reach the helper that loaded.
 */
public class BaseHelperProvider {

    private final ConcurrentHashMap<String, BaseHelper> mHelpers = new ConcurrentHashMap<>();

    private static String key(AdParam.Base param) {
        return param.getAdProviderType() + "_" + param.getPlacementId() + "_" + param.getAdUnitId();
    }

    public BaseHelper get(AdParam.Base param) {
        if (param == null) {
            return null;
        }
        return mHelpers.get(key(param));
    }

    public void remove(AdParam.Base param) {
        if (param != null) {
            mHelpers.remove(key(param));
        }
    }

    /**
     * The helper held for this param when it is of helperClass; else a new one made through the
     * class's (Context) constructor, which replaces it.
     */
    public BaseHelper getInstance(Context context, Class helperClass, AdParam.Base param) {
        if (param == null || helperClass == null) {
            return null;
        }
        String key = key(param);
        BaseHelper helper = mHelpers.get(key);
        if (helper != null && helper.getClass() == helperClass) {
            return helper;
        }
        try {
            Constructor<?> constructor = helperClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            helper = (BaseHelper) constructor.newInstance(context);
            helper.setPlacementId(param.getPlacementId());
            mHelpers.put(key, helper);
            return helper;
        } catch (Throwable e) {
            LogUtil.e(() -> "BaseHelperProvider getInstance " + helperClass, e);
            return null;
        }
    }
}
