/*
 * Builds per-ad-unit copies of ad request parameters and links each copy back to the parameter it
 * came from. getParamFromAdUnit clones a source parameter and fills in the unit's provider, IDs,
 * template list and price. It then calls copyParamForReferenceType, so the copy shares the
 * source's view objects, is recorded in the source's destination list, and gets the source as its
 * parent. The two convert methods use the same link after a reflective property copy.
 * isPriceC2SMode decides, per provider, whether the C2S price mode applies.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.HashCombiner;

public class AdBusinessUtils {
    /**
     * 参考类型的拷贝
     *
     * @param source 源类
     * @param target 目标类
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void copyParamForReferenceType(AdParam.Base source, AdParam.Base target) {
        // Returning early stops a parameter from adding itself to its own destination list and
        // becoming its own parent.
        if (target == source) {
            return;
        }
        target.setSkipView(source.getSkipView());
        target.setBaseSkipViewMap(source.getBaseSkipViewMap());
        target.setBaseNativeViewMap(source.getBaseNativeViewMap());
        target.setDefaultBaseNativeView(source.getDefaultBaseNativeView());
        // Records target as a child of source; together with setParentParam this forms a two-way
        // link between the two objects.
        source.getDestParamList().add(target);
        target.setParentParam(source);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AdParam.NativeExpress convertBaseToNativeExpress(
            AdParam.Base base) {
        AdParam.NativeExpress params = new AdParam.NativeExpress();
        // destParamList and changeRunnable are excluded so the new object does not take over the
        // source's child list; copyParamForReferenceType then adds the new object to that list
        // instead.
        BeanPropertiesUtil.copyPropertiesExclude(base, params, new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(base, params);
        params.setAdFormat(AdFormat.getAdFormat(base));
        return params;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AdParam.Native convertBaseToNative(
            AdParam.Base base) {
        AdParam.Native params = new AdParam.Native();
        BeanPropertiesUtil.copyPropertiesExclude(base, params, new String[]{"destParamList", "changeRunnable"});
        copyParamForReferenceType(base, params);
        params.setAdFormat(AdFormat.getAdFormat(base));
        return params;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isPriceC2SMode(Class clazz, AdProviderType adProviderType, int adbackPriceMode) {
        // A provider without C2S support always gets false, whatever the class or mode.
        if (!AdProviderType.supportPriceC2SMode(adProviderType))
            return false;

        // Any other supporting provider gets true, but MANGGUO gets true only when adbackPriceMode
        // is 1 or the class is AdParam.Native; for example, MANGGUO with mode 0 and
        // NativeExpress.class gives false.
        return adProviderType != AdProviderType.MANGGUO ||
                adbackPriceMode == 1 ||
                clazz == AdParam.Native.class;
    }

    private static String describeParamError(Exception e) {
        return HashCombiner.combine(e, new StringBuilder("getParamFromAdUnit:"));
    }

    /**
     * 获取对应的AdParam
     *
     * @param adPlacementId adPlacementId
     * @param sourceParam   sourceParam
     * @param adUnit        adUnit
     * @return 对应的AdParam
     */
    public static AdParam.Base getParamFromAdUnit(String adPlacementId, AdParam.Base sourceParam, AdPlacement.AdUnit adUnit) {
        if (sourceParam == null)
            return null;
        // Any exception here, including the one a null adUnit causes, is logged under the
        // placement ID and the method returns null.
        try {
            AdParam.Base newParam = (AdParam.Base) sourceParam.clone();
            newParam.setAdProviderType(adUnit.getAdProviderType());
            newParam.setAppId(adUnit.getAppId());
            newParam.setAdUnitId(adUnit.getUnitId());
            newParam.setTriggerType(adUnit.getTriggerType());
            ArrayList<String> templeteIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(adUnit.adTemplateIDs)) {
                // IDs are split on commas and kept exactly as written: "a,b" gives [a, b] and "a,
                // b" keeps the leading space in " b". A null or empty string leaves the list
                // empty.
                String[] tempArr = adUnit.adTemplateIDs.split(",");
                if (tempArr != null && tempArr.length > 0) {
                    for (String templete : tempArr)
                        templeteIdList.add(templete);
                }
            }
            newParam.setTemplateIdList(templeteIdList);
            newParam.setPlacementId(adPlacementId);
            newParam.setAppKey(adUnit.getAppKey());
            newParam.setHybridType(adUnit.getHybridType());
            newParam.setOwnData(JsonUtil.toJson(adUnit));
            // A fresh synchronized list replaces whatever list the clone carries, so this copy
            // starts with no children before it is linked under sourceParam.
            newParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            AdBusinessUtils.copyParamForReferenceType(sourceParam, newParam);
            newParam.setReservePrice(adUnit.getPrice());
            return newParam;
        } catch (Exception e) {
            LogUtil.eP(adPlacementId, () -> describeParamError(e));
        }
        return null;
    }
}
