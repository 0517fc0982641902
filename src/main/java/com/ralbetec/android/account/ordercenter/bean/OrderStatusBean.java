package com.ralbetec.android.account.ordercenter.bean;

/** Status of one order as the order status query returns it. */
public class OrderStatusBean {
    private String channelCode;
    private String providerCode;
    private int tradeStatus;

    public String getChannelCode() {
        return channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }
}
