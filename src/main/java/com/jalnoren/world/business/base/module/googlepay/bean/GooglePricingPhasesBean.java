/*
 * Holds one pricing phase of a Google Play product: the price in micros, the display string, the
 * currency code, the billing period, the cycle count and the recurrence mode, all set through
 * setters. getFormattedPriceCode pulls the currency symbol out of the display string and falls
 * back to the currency code whenever that fails.
 */
package com.jalnoren.world.business.base.module.googlepay.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * @desc Google PricingPhases
 * recurrenceMode:
 * 1：无限次重复的订阅。
 * 2：有限期重复的订阅。
 * 3：非重复的一次性支付订阅。
 */
@Keep
public class GooglePricingPhasesBean {

    /**
     * Price in millionths of the currency unit, so 4990000 is 4.99; SydeTixOfferBean treats 0 as a
     * free phase.
     */
    private long priceAmountMicros;
    private String formattedPrice;
    private String priceCurrencyCode;
    private String billingPeriod;
    private int billingCycleCount;
    private int recurrenceMode;

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    /**
     * Cuts the span from the first digit to the last out of formattedPrice and returns what is
     * left, trimmed. For "US$1,234.56" the digits run from index 3 to 10, so "1,234.56" is removed
     * and "US$" comes back; "1,234.56 €" gives "€". An empty price string, a string with no
     * digits, or nothing left after the cut returns priceCurrencyCode instead.
     */
    public String getFormattedPriceCode() {
        if (TextUtils.isEmpty(formattedPrice)) {
            return priceCurrencyCode;
        }
        try {
            int start = -1;
            int end = -1;

            // 找到第一个数字的位置
            for (int i = 0; i < formattedPrice.length(); i++) {
                if (Character.isDigit(formattedPrice.charAt(i))) {
                    start = i;
                    break;
                }
            }
            if (start == -1) {
                return priceCurrencyCode;
            }

            // 找到最后一个数字的位置
            for (int i = formattedPrice.length() - 1; i >= 0; i--) {
                if (Character.isDigit(formattedPrice.charAt(i))) {
                    end = i;
                    break;
                }
            }
            if (end == -1 || end < start) {
                return priceCurrencyCode;
            }
            String numberSubstring = formattedPrice.substring(start, end + 1);

            // replace removes every occurrence of the digit span, not just the first one.
            String result = formattedPrice.replace(numberSubstring, "").trim();
            if (TextUtils.isEmpty(result)) {
                return priceCurrencyCode;
            }
            return result;
        } catch (Exception e) {
            return priceCurrencyCode;
        }
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }
}
