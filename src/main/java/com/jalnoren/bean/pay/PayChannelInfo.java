/*
 * Describes one payment channel: its codes, id, name, type, URL and two integer flags, all stored
 * and returned exactly as given.
 */
package com.jalnoren.bean.pay;

/**
 * Description：支付渠道信息Bean
 */
public class PayChannelInfo {
    private String channelCode;
    private int channelID;
    private String channelName;
    private int channelType;
    private String channelUrl;
    /**
     * isAppPay and isNativePay are ints rather than booleans, and the setters accept any number,
     * so the caller decides which values mean enabled.
     */
    private int isAppPay;
    private int isNativePay;
    private String providerCode;

    public String getChannelCode() {
        return this.channelCode;
    }

    public int getChannelID() {
        return this.channelID;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public String getChannelUrl() {
        return this.channelUrl;
    }

    public int getIsAppPay() {
        return this.isAppPay;
    }

    public int getIsNativePay() {
        return this.isNativePay;
    }

    public String getProviderCode() {
        return this.providerCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setIsAppPay(int isAppPay) {
        this.isAppPay = isAppPay;
    }

    public void setIsNativePay(int isNativePay) {
        this.isNativePay = isNativePay;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
