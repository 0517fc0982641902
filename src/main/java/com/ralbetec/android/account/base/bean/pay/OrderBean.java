/*
 * Holds one payment order's fields through plain getters and setters that do no checks, so any
 * field is null or zero until it is set. payData carries whatever structure the payment needs.
 * orderPayData sits beside it as a typed view and is set separately.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

public class OrderBean {
    /**
     * 交易号
     */
    private String tradeNo;

    /**
     * Start and end of the VIP period, kept as raw longs with no conversion; both stay 0 until
     * set.
     */
    private long vipStartTime;

    private long vipEndTime;
    /**
     * 支付渠道
     */
    private String channelCode;

    private String merchantNo;
    /**
     * 支付服务提供方
     */
    private String providerCode;

    /** 支付所需的数据结构 */
    private Object payData;

    /** 不参与序列化 */
    private transient IOrderPayData orderPayData;

    public String getChannelCode() {
        return channelCode;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    /**
     * Returns only what setOrderPayData stored. The field is transient, so Gson and Java
     * serialization skip it, and after a serialize and parse round trip it comes back null.
     */
    public IOrderPayData getOrderPayData() {
        return orderPayData;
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

    public void setOrderPayData(IOrderPayData orderPayData) {
        this.orderPayData = orderPayData;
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
