/*
 * Builds a MaterialInfoBean from a channel's BAdInfo and sends render-failure errors to native
 * view listeners. toMaterialInfo fills text and image fields only when native content exists, and
 * both of its paths need the ad unit for the provider name and ids.
 */
package com.jalnoren.plugin.adbase;

import android.text.TextUtils;

import com.jalnoren.bean.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * SDK 广告素材转换类
 *
 */
public class AdMaterialConverter {
    // 单例模式
    private AdMaterialConverter() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the class loader creates the
     * instance lazily and once.
     */
    private static class Holder {
        private static AdMaterialConverter instance = new AdMaterialConverter();
    }

    public static AdMaterialConverter getInstance() {
        return Holder.instance;
    }


    /**
     * 转换自渠道的广告信息对象为 SDK 广告信息实体类
     */
    public static MaterialInfoBean toMaterialInfo(BAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        MaterialInfoBean bean = null;
        AdNativeBean adNativeBean = adInfo.getAdNativeBean();
        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();

        // Without native data only a unit is needed and the text fields become empty strings; a
        // null unit leaves bean null.
        if (adNativeBean == null) {
            if (adUnit != null) {
                bean = new MaterialInfoBean("", "", "", "", providerName(adUnit.getAdProviderType()), adUnit.getAppId(), adUnit.getUnitId(), adUnit.getPlacementId());
            }

        } else {
            // With native data, both content and unit must be present; otherwise null is returned.
            if (adNativeBean != null && adNativeBean.getContent() != null && adUnit != null) {
                AdNativeContentBean adContent = adNativeBean.getContent();
                String imageUrl = null;
                List<String> imgList = adContent.getImgList();
                // Only the first image is used; no image list leaves imageUrl null, unlike the
                // empty strings in the branch above.
                if (imgList != null && !imgList.isEmpty()) {
                    imageUrl = adContent.getImgList().get(0);
                }
                bean = new MaterialInfoBean(adContent.getTitle(), adContent.getDescription(), adContent.getIcon(), imageUrl, providerName(adUnit.getAdProviderType()), adUnit.getAppId(), adUnit.getUnitId(), adUnit.getPlacementId());
            }

        }
        return bean;
    }


    /**
     * 获取 providerType 对应的渠道名称
     */
    private static String providerName(AdProviderType adProviderType) {
        String name = AdProviderType.getName(adProviderType.getIndex());
        // A null or empty name from AdProviderType is returned as an empty string, so callers
        // never get null.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }


    /**
     * 通知广告渲染失败
     */
    public static void notifyRenderFail(IBaseNativeViewListener listener, String msg) {
        if (listener != null) {
            // Does nothing for a null listener; msg goes through CoreErrorCode to build the
            // message sent with the fixed code.
            listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, msg));
        }
    }

}
