/*
 * Plain data holder for an order result: a trade number, a payment payload, a VIP time span, and
 * the provider, channel and merchant codes. Fields start as null or 0 and change only through the
 * setters; nothing here checks them or links them to each other.
 */
package com.jalnoren.world.business.base.module.pay.bean;

import androidx.annotation.Keep;

@Keep
public class OrderBean {

    private String tradeNo;
    /**
     * Typed as Object, so callers must check or cast the payload themselves; this class fixes no
     * shape for it.
     */
    private Object payData;
    /**
     * Both VIP times are plain longs that default to 0; this class enforces no unit and no
     * start-before-end rule.
     */
    private long vipStartTime;
    private long vipEndTime;
    /**
     * The provider and channel codes are unvalidated strings; the same pair of names also appears
     * on PayChannelInfo.
     */
    private String providerCode;
    private String channelCode;
    private String merchantNo;

    public String getChannelCode() {
        return channelCode;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public Object getPayData() {
        return payData;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPayData(Object payData) {
        this.payData = payData;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

}
