/*
 * Models one subscription offer: a token, its tags and its pricing phases. Most tags are a name,
 * one separator character and a value, such as "index:1", "freetrial:7" or "model:galaxy-s21", and
 * each reader here scans the list for its own name. From the phases it works out the first-offer
 * discount and picks representative phases. GoogleProductBean uses getTagIndex to order offers and
 * isModelMatch to filter them.
 */
package com.jalnoren.world.business.base.module.googlepay.bean;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.CollectionUtil;

import java.util.List;

import unnamed.ErrorReporter;

/**
 * 订阅项
 */
@Keep
public class SydeTixOfferBean {

    /**
     * 首单
     */
    public static final String TAG_FIRST_OFFER = "firstoffer";
    /**
     * 免费时间段
     */
    public static final String TAG_FREE_TRIAL = "freetrial";
    /**
     * 排序序号
     */
    public static final String TAG_INDEX = "index";
    /**
     * 机型
     */
    public static final String TAG_MODEL = "model";

    private String token;
    private List<String> tagList;
    private List<GooglePricingPhasesBean> pricingPhasesList;

    /**
     * 计算首单优惠百分比
     */
    public float countFirstOfferPercent() {
        // Returns a fraction, not a percent: with priced phases of 990000 and 4990000 micros, 1 -
        // 990000/4990000 gives about 0.80. Any failure, such as a null phase list, is caught and
        // yields 0.
        try {
            //非首单的情况，直接返回0
            if (!isFirstOffer()) {
                return 0;
            }
            List<GooglePricingPhasesBean> pricingPhasesList = getPricingPhasesList();
            if (pricingPhasesList.isEmpty()) {
                return 0;
            }
            long lowPrice = 0;
            long highPrice = 0;
            for (int i = 0; i < pricingPhasesList.size(); i++) {
                GooglePricingPhasesBean bean = pricingPhasesList.get(i);
                // Zero-priced phases such as free trials are skipped, so they never become the low
                // price, and a free trial on its own does not count as a discount.
                if (bean.getPriceAmountMicros() != 0) {
                    long microsAmount = bean.getPriceAmountMicros();
                    if (lowPrice == 0) {
                        lowPrice = microsAmount;
                    } else {
                        lowPrice = Math.min(microsAmount, lowPrice);
                    }
                    if (highPrice == 0) {
                        highPrice = microsAmount;
                    } else {
                        highPrice = Math.max(microsAmount, highPrice);
                    }
                }
            }
            //两个数相等，不特价
            if (lowPrice == highPrice) {
                // This also covers a single priced phase and the case where no phase has a price,
                // since both leave low and high equal.
                return 0;
            }
            return (1 - (lowPrice * 1.0F / highPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes the first phase with a positive price, otherwise the first phase. The list must be
     * non-empty, because get(0) is reached when no phase has a price.
     */
    public GooglePricingPhasesBean getFirstPricingPhasesBean() {
        for (GooglePricingPhasesBean google : pricingPhasesList) {
            if (google.getPriceAmountMicros() > 0) {
                return google;
            }
        }
        return pricingPhasesList.get(0);
    }

    /**
     * Reads the number after the first tag containing "freetrial", so "freetrial:7" gives 7. A
     * bare "freetrial" or a non-number gives 0, and later freetrial tags are not tried.
     */
    public int getFreeTrailDay() {
        if (!CollectionUtil.isEmpty(tagList)) {
            for (String tag : tagList) {
                if (tag.contains(TAG_FREE_TRIAL)) {
                    try {
                        // 跳过前缀和分隔符
                        return Integer.parseInt(tag.substring(TAG_FREE_TRIAL.length() + 1));
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    @Nullable
    public GooglePricingPhasesBean getOriginPricePhasesBean() {
        if (pricingPhasesList.isEmpty()) {
            return null;
        }
        return (GooglePricingPhasesBean) ErrorReporter.getFromEnd(1, pricingPhasesList);
    }

    @NonNull
    public List<GooglePricingPhasesBean> getPricingPhasesList() {
        return pricingPhasesList;
    }

    /**
     * Uses startsWith, while the other tag readers use contains. "index:2" gives 2; no index tag
     * or an unparsable value gives Integer.MAX_VALUE, which sends the offer to the end of
     * GoogleProductBean's sort. A parse failure ends the search even if a later tag is valid.
     */
    public int getTagIndex() {
        if (!CollectionUtil.isEmpty(tagList)) {
            try {
                for (String tag : tagList) {
                    if (tag.startsWith(TAG_INDEX)) {
                        return Integer.parseInt(tag.substring(TAG_INDEX.length() + 1));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Joins tags with commas, so ["firstoffer","index:1"] becomes "firstoffer,index:1"; no tags
     * give an empty string.
     */
    public String getTagString() {
        if (CollectionUtil.isEmpty(tagList)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String tag : tagList) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(tag);
        }
        return result.toString();
    }

    public String getToken() {
        return token;
    }

    /**
     * Matches by substring, so any tag containing "firstoffer" counts.
     */
    public boolean isFirstOffer() {
        if (!CollectionUtil.isEmpty(tagList)) {
            for (String tag : tagList) {
                if (tag.contains(TAG_FIRST_OFFER)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFreeTrial() {
        if (!CollectionUtil.isEmpty(tagList)) {
            for (String tag : tagList) {
                if (tag.contains(TAG_FREE_TRIAL)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isModelMatch() {
        if (tagList == null || tagList.isEmpty()) {
            return true;
        }

        // Lower-cases the device model and turns spaces into dashes, so "Galaxy S21" becomes
        // "galaxy-s21". Tag values are compared to this exactly, so they must already be in that
        // form.
        String localModel = Build.MODEL.toLowerCase().replace(" ", "-");

        //如果某个Tag包含 model，且 model 机型等于当前的手机型号则返回true，
        // 否则返回false；如果不包含 model 则返回true

        //如有多个model Tag，如：model:Galaxy-S21,model:Galaxy-S20，则匹配任意一种即可，都不匹配则Offer不可用
        boolean isModelTag = false;
        boolean isModelMatch = false;
        for (String tag : tagList) {
            if (tag.contains(TAG_MODEL)) {
                isModelTag = true;
                try {
                    // A bare "model" tag throws here. It still counts as a model tag, so without
                    // another match the offer is rejected.
                    String remoteModel = tag.substring(TAG_MODEL.length() + 1);
                    if (TextUtils.equals(remoteModel, localModel)) {
                        isModelMatch = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (isModelTag) {
            return isModelMatch;
        }
        return true;
    }

    public void setPricingPhasesList(List<GooglePricingPhasesBean> pricingPhasesList) {
        this.pricingPhasesList = pricingPhasesList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
