/*
 * Describes one payment channel as a Serializable bean of plain getters and setters with no checks
 * or conversions, so each value set is returned unchanged.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;

public class PayChannelInfo implements Serializable {
    /**
     * channelID identifies the channel, while channelType is a separate int and channelCode and
     * providerCode are separate strings; the bean does not link any of them to the others.
     */
    private int channelID;
    private String channelName;
    private String channelCode;
    private int channelType;
    private String channelUrl;
    /**
     * The three pay-mode fields are ints rather than booleans, and the bean gives no meaning to
     * their values, so callers decide which numbers count as enabled.
     */
    private int isAppPay;
    private int isNativePay;
    private int isSubscribePay;
    private String providerCode ;

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public int getIsAppPay() {
        return isAppPay;
    }

    public void setIsAppPay(int isAppPay) {
        this.isAppPay = isAppPay;
    }

    public int getIsNativePay() {
        return isNativePay;
    }

    public void setIsNativePay(int isNativePay) {
        this.isNativePay = isNativePay;
    }

    public int getIsSubscribePay() {
        return isSubscribePay;
    }

    public void setIsSubscribePay(int isSubscribePay) {
        this.isSubscribePay = isSubscribePay;
    }
}
