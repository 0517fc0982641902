/*
 * Describes one pricing phase of a billing offer: cycle count, period, display price, price in
 * micros, currency code and recurrence mode. Apart from plain accessors, getFormattedPriceCode
 * cuts the numeric part out of the display price to recover the currency symbol as shown. It falls
 * back to the currency code whenever that fails.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class GooglePricingPhasesBean {
    /***
     * 当前阶段的用户收费的周期数，如，订阅会收费三次，则值为3
     * 0表示：无限收费
     */
    private int billingCycleCount;
    /***
     * 收费周期，ISO 8601格式。
     */
    private String billingPeriod;
    /***
     * 格式化的收取费用，包括货币符号，例如，“US$ 4.00”。
     */
    private String formattedPrice;
    /***
     * 价格（以微为单位）
     */
    private long priceAmountMicros;
    /***
     * 根据ISO 4217 指定的货币代码
     */
    private String priceCurrencyCode;
    /***
     * 重复模式，它描述了收取订阅费用的频率以及是否随时间改变。
     */
    private int recurrenceMode;

    /***
     * 依据字符串里面数字位置去除出币种, 例如"AU$5.32"返回"AU$", "CN¥10.32"返回"CN¥"
     * 去不出时返回priceCurrencyCode
     */
    public String getFormattedPriceCode() {
        // A null or empty display price goes straight to the currency code.
        if (TextUtils.isEmpty(formattedPrice)) {
            return priceCurrencyCode;
        }
        try {
            int startPosition = -1;
            // The number is taken as the span from the first digit to the last, so decimal marks
            // and separators inside it stay with it. For "AU$5.32" the start is 3 and the end is
            // 6, which gives the number "5.32" and leaves "AU$".
            for (int i = 0; i < formattedPrice.length(); i++) {
                char c = formattedPrice.charAt(i);
                boolean number1 = Character.isDigit(c);
                if (number1) {
                    startPosition = i;
                    break;
                }
            }
            // A display price with no digit at all leaves no number to remove.
            if (startPosition == -1) {
                return priceCurrencyCode;
            }

            int endPosition = -1;
            for (int i = formattedPrice.length() - 1; i >= 0; i--) {
                char c = formattedPrice.charAt(i);
                boolean number1 = Character.isDigit(c);
                if (number1) {
                    endPosition = i;
                    break;
                }
            }

            if (endPosition == -1 || endPosition < startPosition) {
                return priceCurrencyCode;
            }

            String numberStr = formattedPrice.substring(startPosition, endPosition + 1);
            // replace removes every occurrence of the number and trim drops the spaces. "US$ 4.00"
            // gives "US$", and a trailing symbol as in "4,00 €" gives "€".
            String currencyCode = formattedPrice.replace(numberStr, "").trim();
            // If the price was only digits, nothing is left and the currency code is used.
            if (!TextUtils.isEmpty(currencyCode)) {
                return currencyCode;
            }

        } catch (Exception e) {

        }
        // Reached when no symbol could be cut out or an exception was caught.
        return priceCurrencyCode;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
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
