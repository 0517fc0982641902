/*
 * Holds the result of placing an order: trade and merchant numbers, channel and provider codes, an
 * untyped payment payload, and VIP start and end times. Values pass through the accessors
 * unchanged.
 */
package com.jalnoren.bean.pay;

/**
 * Description：订单Bean
 */
public class OrderBean {
    private String channelCode;
    private String merchantNo;
    /**
     * Declared as Object, so its concrete type is whatever the setter received. Readers must check
     * and cast it before use.
     */
    private Object payData;
    private String providerCode;
    private String tradeNo;
    /**
     * No time unit is fixed here, so the start and end values must use the same unit before they
     * are compared or subtracted.
     */
    private long vipEndTime;
    private long vipStartTime;

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getMerchantNo() {
        return this.merchantNo;
    }

    public Object getPayData() {
        return this.payData;
    }

    public String getProviderCode() {
        return this.providerCode;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public long getVipEndTime() {
        return this.vipEndTime;
    }

    public long getVipStartTime() {
        return this.vipStartTime;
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
