/*
 * Holds a list of payment channel items, each a pair of channel code and provider code, with
 * static factories that build the wrapper and two preset items. @Keep stops code shrinking from
 * removing or renaming these classes and their members.
 */
package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PayChannelBean {

    private List<PayChannelItem> payChannel;

    /**
     * Wraps the given list as it is, with no copy or null check, so a null argument leaves
     * payChannel null.
     */
    public static PayChannelBean build(List<PayChannelItem> payChannel) {
        PayChannelBean payChannelBean = new PayChannelBean();
        payChannelBean.setPayChannel(payChannel);
        return payChannelBean;
    }

    /**
     * Both preset items use the same literal for channel code and provider code.
     */
    public static PayChannelItem buildAliPay() {
        return PayChannelItem.of("Alipay", "Alipay");
    }

    public static PayChannelItem buildWeixinPay() {
        return PayChannelItem.of("Weixinpay", "Weixinpay");
    }

    public List<PayChannelItem> getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(List<PayChannelItem> payChannel) {
        this.payChannel = payChannel;
    }

    @Keep
    public static class PayChannelItem {
        private String channelCode;
        private String providerCode;

        public PayChannelItem(String channelCode, String providerCode) {
            this.channelCode = channelCode;
            this.providerCode = providerCode;
        }

        /**
         * The public of forwards here, and this calls the constructor, so of, build and new give
         * identical items.
         */
        private static PayChannelItem build(String channelCode, String providerCode) {
            return new PayChannelItem(channelCode, providerCode);
        }

        public static PayChannelItem of(String channelCode, String providerCode) {
            return build(channelCode, providerCode);
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

    }

}
