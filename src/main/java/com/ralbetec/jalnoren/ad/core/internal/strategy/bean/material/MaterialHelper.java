/*
 * Builds a trimmed copy of a native ad's creative (title, description, icon, first image, material
 * URL) plus its advertiser, unit and placement ids, for any ad whose provider type is not WEMEDIA
 * or OWN. Two static fields are shared by every caller: setEnable sets a master switch and setRate
 * sets a sampling rate, and isEnable reads both on each call to getMaterialInfoBean.
 * getMaterialInfoBean validates the input, skips the excluded provider types, applies the sampling
 * gate, then clamps and defaults the text fields. Log messages are built by the public string
 * helpers and handed to LogUtil as lambdas.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.concurrent.ThreadLocalRandom;

public class MaterialHelper {

    /**
     * Master switch; while false, isEnable returns false without looking at rate or logging
     * anything.
     */
    private static boolean enable = false;
    /**
     * Sampling rate on a 0..10000 scale; any value outside 1..10000 makes isEnable refuse every
     * call.
     */
    private static int rate = 0;

    public static void setEnable(boolean enable) {
        MaterialHelper.enable = enable;
    }

    /**
     * Expects a percentage: the value is scaled by 100 and truncated, so 0.5 becomes 50, 100.0
     * becomes 10000 (always on), and 0.009 becomes 0 (off).
     */
    public static void setRate(double rate) {
        MaterialHelper.rate = (int) (rate * 100);
    }

    public static String getDisabledStatusLog() {
        return "MaterialHelper rate:" + rate + ", status:false";
    }

    public static String getRejectedRateLog(int rate) {
        return "MaterialHelper rate:" + MaterialHelper.rate + ",curRate :" + rate + ", status:false";
    }

    public static String getFeatureDisabledMessage() {
        return "MaterialHelper 采集素材功能关闭 ";
    }

    /**
     * Returns null when the input or its native bean, ad unit or provider type is missing, when
     * the provider is excluded, when the gate refuses, when the content is missing, or when either
     * id is empty.
     */
    public static MaterialInfoBean getMaterialInfoBean(BAdInfo adInfo) {
        if (adInfo == null
                || adInfo.getAdNativeBean() == null
                || adInfo.getAdUnit() == null
                || adInfo.getAdUnit().getAdProviderType() == null) return null;
        AdProviderType adProviderType = adInfo.getAdUnit().getAdProviderType();
        if (adProviderType != null
                && (AdProviderType.WEMEDIA.equals(adProviderType)
                || AdProviderType.OWN.equals(adProviderType))) {
            return null;
        }
        // The gate runs only after the cheap checks pass, so each call for an eligible ad makes
        // its own fresh random draw.
        if (!isEnable()) {
            LogUtil.i(() -> getFeatureDisabledMessage());
            return null;
        }
        MaterialInfoBean materialInfoBean = null;
        AdNativeBean adNativeBean = adInfo.getAdNativeBean();
        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
        if (adNativeBean != null && adUnit != null) {
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            if (adNativeContentBean == null) return null;
            String advID = String.valueOf(adUnit.getAdVertiserID());
            String adUnitID = adUnit.getUnitId();
            // An empty advertiser or unit id aborts, because those ids identify the reported
            // material.
            if (TextUtils.isEmpty(advID) || TextUtils.isEmpty(adUnitID)) return null;
            String img = "";
            // Only the first image is kept; a null or empty list leaves img as "".
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                img = adNativeContentBean.getImgList().get(0);
            }
            String title = adNativeContentBean.getTitle();
            String desc = adNativeContentBean.getDescription();
            String icon = adNativeContentBean.getIcon();
            String url = adNativeContentBean.getMaterialUrl();
            // Titles are capped at 50 characters and descriptions at 200, and null or empty values
            // become "", so an 80-character title is reported as its first 50.
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 50) {
                    title = title.substring(0, 50);
                }
            } else {
                title = "";
            }
            if (!TextUtils.isEmpty(desc)) {
                if (desc.length() > 200) {
                    desc = desc.substring(0, 200);
                }
            } else {
                desc = "";
            }
            if (TextUtils.isEmpty(icon)) {
                icon = "";
            }
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            materialInfoBean = new MaterialInfoBean(title, desc, icon, img, advID, adUnitID, adUnit.getPlacementId(), url);
            // materialInfoBean is assigned twice and so is not effectively final; this copy is
            // what lets the lambda capture it.
            MaterialInfoBean reportBean = materialInfoBean;
            LogUtil.i(() -> MaterialHelper.getMaterialReportLog(reportBean));
        }
        return materialInfoBean;
    }

    public static String getMaterialReportLog(MaterialInfoBean materialInfoBean) {

        return "MaterialHelper 采集上报素材 ：" + JsonUtil.toJson(materialInfoBean);
    }

    /**
     * Decides per call, using a random draw, whether material is collected; for example, rate 2500
     * accepts draws 0..2500, which is 2501 of the 10001 possible values, or about 25%.
     */
    private static boolean isEnable() {
        if (!enable) return false;
        try {
            if (rate > 0 && rate <= 10000) {
                // A full rate of 10000 accepts without drawing.
                if (rate == 10000) {
                    LogUtil.i(() -> getEnabledStatusLog());
                    return true;
                } else {
                    // nextInt(10001) yields 0..10000 inclusive, matching the range of rate.
                    int radomNumber = ThreadLocalRandom.current().nextInt(10001);
                    if (radomNumber >= 0 && radomNumber <= rate) {
                        LogUtil.i(() -> getAcceptedRateLog(radomNumber));
                        return true;
                    } else {
                        LogUtil.i(() -> getRejectedRateLog(radomNumber));
                        return false;
                    }
                }
            } else {
                LogUtil.i(() -> getDisabledStatusLog());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getEnabledStatusLog() {
        return "MaterialHelper rate:" + rate + ", status:true";
    }

    /**
     * Receives the drawn number and logs it next to the stored rate.
     */
    public static String getAcceptedRateLog(int rate) {
        return "MaterialHelper rate:" + MaterialHelper.rate + ",curRate :" + rate + ", status:true";
    }
}
