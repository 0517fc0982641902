/*
 * Wraps one subscription offer: its token, its list of pricing phases and a list of string tags.
 * The tags drive most of the logic. A tag containing firstoffer marks a first-purchase discount. A
 * tag containing freetrial carries a day count after its first ten characters. A tag starting with
 * index gives the offer's configured position after its first six characters.
 * countFirstOfferPercent compares the lowest and highest nonzero phase prices. The phase getters
 * pick the first paid phase or the last phase.
 */
package com.jalnoren.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.List;

@Keep
public class SydeTixOfferBean {
    /***
     * 首购优惠的标记
     */
    public static final String TAG_FIRST_OFFER = "firstoffer";

    /***
     * 免费试用天数的标记，天数从第10个字符开始
     */
    public static final String TAG_FREE_TRIAL = "freetrial";

    /***
     * 优惠项在后台配置的位置，位置从第6个字符开始
     */
    public static final String TAG_INDEX = "index";

    /***
     * 优惠的token
     */
    private String token;

    /***
     * 当前商品的优惠细节
     */
    private List<GooglePricingPhasesBean> pricingPhasesList;

    /***
     * 标签列表信息
     */
    private List<String> tagList;

    public GooglePricingPhasesBean getFirstPricingPhasesBean() {
        // Returns the first phase priced above zero, so a free phase is skipped. If no phase is
        // paid, the first phase is returned. The list must not be empty, since get(0) throws on an
        // empty list.
        for (GooglePricingPhasesBean pricingBean : pricingPhasesList) {
            if (pricingBean.getPriceAmountMicros() > 0) {
                return pricingBean;
            }
        }
        return pricingPhasesList.get(0);
    }

    /***
     * 计算首购优惠的优惠百分比
     */
    public float countFirstOfferPercent() {
        try {
            // An offer without a firstoffer tag always gives 0.
            if (!isFirstOffer()) {
                return 0;
            }
            List<GooglePricingPhasesBean> pricingPhasesList = getPricingPhasesList();
            if (pricingPhasesList.isEmpty()) {
                return 0;
            }
            long maxPrice = 0;
            long minPrice = 0;

            // Zero-priced phases such as free trials are ignored. 0 also serves as the not-yet-set
            // mark for both min and max.
            for (int i = 0; i < pricingPhasesList.size(); i++) {
                GooglePricingPhasesBean data = pricingPhasesList.get(i);
                if (data.getPriceAmountMicros() != 0) {
                    if (minPrice == 0) {
                        minPrice = data.getPriceAmountMicros();
                    } else {
                        minPrice = Math.min(data.getPriceAmountMicros(), minPrice);
                    }

                    if (maxPrice == 0) {
                        maxPrice = data.getPriceAmountMicros();
                    } else {
                        maxPrice = Math.max(data.getPriceAmountMicros(), maxPrice);
                    }
                }
            }

            // A single paid price, or none at all, leaves min equal to max and gives 0.
            if (minPrice == maxPrice) {
                return 0;
            }

            // The result is a fraction, not a percent. Phases of 2,990,000 and 5,990,000 micros
            // give 1 - 2990000/5990000, about 0.501.
            float value = 1 - (minPrice * 1f / maxPrice);
            KidsLogUtil.d(KidsLogTag.Google_Billing, "首购优惠百分比：" + value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception in the try, for example a null phase list, which also gives
        // 0.
        return 0;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getToken() {
        return token;
    }

    /***
     * 判断是否为首购优惠
     */
    public boolean isFirstOffer() {
        // A tag list that CollectionUtil reports empty gives false.
        if (CollectionUtil.isEmpty(tagList)) {
            return false;
        }
        for (String tag : tagList) {
            // The check uses contains, not equals, so a tag such as "firstoffer_x" also matches.
            if (tag.contains(TAG_FIRST_OFFER)) {
                return true;
            }
        }
        return false;

    }

    /***
     * 判断是否为免费试用
     */
    public boolean isFreeTrial() {
        if (CollectionUtil.isEmpty(tagList)) {
            return false;
        }
        for (String tag : tagList) {
            if (tag.contains(TAG_FREE_TRIAL)) {
                return true;
            }
        }
        return false;
    }

    public int getFreeTrailDay() {
        if (CollectionUtil.isEmpty(tagList)) {
            return 0;
        }
        // The day count is read from the first freetrial tag only: "freetrial_7" gives 7. If that
        // tag is shorter than eleven characters or has a non-number after the tenth character, the
        // result is 0 and later tags are not tried.
        for (String tag : tagList) {
            if (tag.contains(TAG_FREE_TRIAL)) {
                try {
                    return Integer.parseInt(tag.substring(10));
                } catch (Exception e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /***
     * 获取原价的pricingphases，一般最后一个支付周期即原价
     */
    @Nullable
    public GooglePricingPhasesBean getOriginPricePhasesBean() {
        // The last phase is taken as the original price, and an empty list gives null.
        if (pricingPhasesList.isEmpty()) {
            return null;
        }
        return pricingPhasesList.get(pricingPhasesList.size() - 1);
    }

    @NonNull
    public List<GooglePricingPhasesBean> getPricingPhasesList() {
        return pricingPhasesList;
    }

    public void setPricingPhasesList(@NonNull List<GooglePricingPhasesBean> pricingPhasesList) {
        this.pricingPhasesList = pricingPhasesList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /***
     * 优惠项的index位置，如果没有找到，就认为无穷大
     */
    public int getTagIndex() {
        if (CollectionUtil.isEmpty(tagList)) {
            // With no tags the result is Integer.MAX_VALUE, so an offer without an index compares
            // greater than any indexed one.
            return Integer.MAX_VALUE;
        }
        try {
            for (String tag : tagList) {
                // Only the first tag starting with index is read: "index_2" gives 2. Because the
                // try wraps the whole loop, a bad number is logged and the lookup gives
                // Integer.MAX_VALUE.
                if (tag.startsWith(TAG_INDEX)) {
                    return Integer.parseInt(tag.substring(6));
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return Integer.MAX_VALUE;
    }

    public String getTagString() {
        // The tags are joined with commas and no spaces. [firstoffer, freetrial_7] gives
        // "firstoffer,freetrial_7", and no tags give an empty string.
        if (CollectionUtil.isEmpty(tagList)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String tag : tagList) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(tag);
        }
        return stringBuilder.toString();
    }

}
