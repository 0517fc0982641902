/*
 * Data holder that describes one payment channel, as listed by GetPayChannelListResp: codes, a
 * name, a type, a URL and two integer flags. Getters and setters are plain field accessors with no
 * checks.
 */
package com.jalnoren.world.business.base.module.pay.bean;

import androidx.annotation.Keep;

@Keep
public class PayChannelInfo {

    private String channelCode;
    /**
     * Numeric ID kept apart from the string channelCode; when unset they stay at 0 and null.
     */
    private int channelID;
    private String channelName;
    /**
     * channelType is a bare int; this class gives its values no meaning and does not restrict
     * them.
     */
    private int channelType;
    private String channelUrl;
    /**
     * isAppPay and isNativePay are stored as ints, not booleans, and default to 0 until set;
     * nothing here limits them to 0 or 1.
     */
    private int isAppPay;
    private int isNativePay;
    /**
     * providerCode and channelCode are kept as strings with no validation; OrderBean carries the
     * same pair.
     */
    private String providerCode;

    public String getChannelCode() {
        return channelCode;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public int getIsAppPay() {
        return isAppPay;
    }

    public int getIsNativePay() {
        return isNativePay;
    }

    public String getProviderCode() {
        return providerCode;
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
