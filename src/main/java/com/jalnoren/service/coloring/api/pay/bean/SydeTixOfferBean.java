/*
 * Holds one subscription offer: its offer token, its pricing phases in list order and its tag
 * strings. Tags drive every classification: a tag containing firstoffer marks a first offer, one
 * containing freetrial marks a free trial and carries the day count, and one starting with index
 * sets the sort order GoogleProductBean uses. Price helpers read the phases to find the first paid
 * phase, the last phase and the first-offer discount.
 */
package com.jalnoren.service.coloring.api.pay.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class SydeTixOfferBean {

    public static final String TAG_FIRST_OFFER = "firstoffer";

    public static final String TAG_FREE_TRIAL = "freetrial";


    public static final String TAG_INDEX = "index";


    private String token;
    private List<GooglePricingPhasesBean> pricingPhasesList;
    private List<String> tagList;

    /**
     * Returns the discount as a fraction from 0 to 1, for first offers only, by comparing the
     * lowest and highest non-zero phase prices. Example: 1,990,000 and 9,990,000 micros give 1 -
     * 0.199, about 0.80.
     */
    public float countFirstOfferPercent() {
        try {
            boolean isFirstOffer = isFirstOffer();
            if (isFirstOffer) {
                List<GooglePricingPhasesBean> googlePricingPhasesBeanList = getPricingPhasesList();
                if (googlePricingPhasesBeanList.isEmpty()) {
                    return 0;
                }
                long maxAmountMicros = 0;
                long minAmountMicros = 0;
                for (int j = 0; j < googlePricingPhasesBeanList.size(); j++) {
                    GooglePricingPhasesBean googlePricingPhasesBean = googlePricingPhasesBeanList.get(j);
                    // Zero-priced phases such as free trials are skipped, and 0 doubles as the
                    // not-yet-set marker for min and max.
                    if (googlePricingPhasesBean.getPriceAmountMicros() != 0) {
                        long priceAmountMicros = googlePricingPhasesBean.getPriceAmountMicros();
                        if (minAmountMicros == 0) {
                            minAmountMicros = priceAmountMicros;
                        } else {
                            minAmountMicros = Math.min(priceAmountMicros, minAmountMicros);
                        }
                        if (maxAmountMicros == 0) {
                            maxAmountMicros = priceAmountMicros;
                        } else {
                            maxAmountMicros = Math.max(priceAmountMicros, maxAmountMicros);
                        }
                    }
                }
                // Equal min and max, including the case with no paid phase, means no discount.
                if (minAmountMicros == maxAmountMicros) {
                    return 0;
                }
                return 1 - (1.0f * minAmountMicros / maxAmountMicros);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取第1个有金额的价格阶段
     */
    public GooglePricingPhasesBean getFirstPricingPhasesBean() {
        // Falls back to the first phase when none has a positive price; the list must be non-null
        // and non-empty. Example: phases 0, 1.99 and 9.99 return the 1.99 phase.
        for (GooglePricingPhasesBean googlePricingPhasesBean : pricingPhasesList) {
            if (googlePricingPhasesBean.getPriceAmountMicros() > 0) {
                return googlePricingPhasesBean;
            }
        }
        return pricingPhasesList.get(0);
    }

    public int getFreeTrailDay() {
        if (tagList != null && !tagList.isEmpty()) {
            for (String tag : tagList) {
                if (tag.contains(TAG_FREE_TRIAL)) {
                    try {
                        // Skips the first 10 characters, so a tag freetrial_7 gives 7; only the
                        // first matching tag is read, and a parse failure returns 0.
                        return Integer.parseInt(tag.substring(10));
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
        // The last phase is treated as the original price; for phases 0, 1.99 and 9.99 this is the
        // 9.99 phase.
        if (pricingPhasesList.isEmpty()) {
            return null;
        }
        return pricingPhasesList.get(pricingPhasesList.size() - 1);
    }

    @NonNull
    public List<GooglePricingPhasesBean> getPricingPhasesList() {
        return pricingPhasesList;
    }

    public int getTagIndex() {
        if (tagList == null || tagList.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        try {
            for (String tag : tagList) {
                if (tag.startsWith(TAG_INDEX)) {
                    // Skips index plus one separator, so index_2 gives 2; a bad number on the
                    // first index tag ends the search with Integer.MAX_VALUE.
                    return Integer.parseInt(tag.substring(6));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Joins tags with bare commas, for example firstoffer,index_1, or returns an empty string when
     * there are none.
     */
    public String getTagString() {
        if (tagList == null || tagList.isEmpty()) {
            return "";
        }
        StringBuilder tagStringBuilder = new StringBuilder();
        for (String tag : tagList) {
            if (tagStringBuilder.length() > 0) {
                tagStringBuilder.append(",");
            }
            tagStringBuilder.append(tag);
        }
        return tagStringBuilder.toString();
    }

    public String getToken() {
        return token;
    }

    public boolean isFirstOffer() {
        if (tagList == null || tagList.isEmpty()) {
            return false;
        }
        for (String tag : tagList) {
            if (tag.contains(TAG_FIRST_OFFER)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFreeTrial() {
        if (tagList == null || tagList.isEmpty()) {
            return false;
        }
        for (String tag : tagList) {
            if (tag.contains(TAG_FREE_TRIAL)) {
                return true;
            }
        }
        return false;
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
