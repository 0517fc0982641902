/*
 * Holds one pricing phase of a Google Play offer as plain fields with getters and setters; @Keep
 * stops code shrinking from removing or renaming the class. getFormattedPriceCode derives the
 * currency label shown to users by cutting the numeric span out of formattedPrice, and falls back
 * to priceCurrencyCode.
 */
package com.jalnoren.service.coloring.api.pay.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class GooglePricingPhasesBean {

    private int billingCycleCount;
    private String billingPeriod;
    private String formattedPrice;
    /**
     * Price in micros, millionths of the currency unit, so 1,990,000 is 1.99; SydeTixOfferBean
     * compares these values to compute a discount and to pick the first paid phase.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;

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
     * Example: $318.00 has its first digit at index 1 and its last at index 6, so 318.00 is cut
     * out and $ is returned; US$1,299.99 gives US$, because separators between digits stay inside
     * the cut span.
     */
    public String getFormattedPriceCode() {
        if (TextUtils.isEmpty(formattedPrice)) {
            return priceCurrencyCode;
        }
        // 提取数字部分，例如：318.00
        int startIndex = -1;
        try {
            for (int i = 0; i < formattedPrice.length(); i++) {
                if (Character.isDigit(formattedPrice.charAt(i))) {
                    startIndex = i;
                    break;
                }
            }
            if (startIndex == -1) {
                return priceCurrencyCode;
            }
            int endIndex = -1;
            for (int i = formattedPrice.length() - 1; i >= 0; i--) {
                if (Character.isDigit(formattedPrice.charAt(i))) {
                    endIndex = i;
                    break;
                }
            }
            if (endIndex == -1 || endIndex < startIndex) {
                return priceCurrencyCode;
            }
            String formattedPriceNumberString = formattedPrice.substring(startIndex, endIndex + 1);//例如：318.00
            // replace removes every copy of the span; if nothing is left, as for a bare 318, the
            // currency code is used instead.
            String formattedCurrencyCodeString = formattedPrice.replace(formattedPriceNumberString, "").trim();
            if (!TextUtils.isEmpty(formattedCurrencyCodeString)) {
                return formattedCurrencyCodeString;
            }
        } catch (Exception e) {
        }
        // Also reached when any step throws, since the exception is swallowed.
        return priceCurrencyCode;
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

    @NonNull
    @Override
    public String toString() {
        return "GooglePricingPhasesBean{" +
                "billingCycleCount=" + billingCycleCount +
                ", billingPeriod='" + billingPeriod + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", recurrenceMode=" + recurrenceMode +
                '}';
    }
}
