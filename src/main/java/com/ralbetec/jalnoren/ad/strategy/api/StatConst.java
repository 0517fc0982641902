/*
 * Lists the reasons an ad show can fail. Each reason carries a fixed string label, which toString
 * returns, and a static lookup maps a label back to its constant.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

public class StatConst {
    public enum ShowFailReason {
        /**
         * 超量限制
         */
        LIMITED("Limited"),
        /**
         * 广告渠道没有填充
         */
        NOT_FILLED("NotFilled"),
        /**
         * 无网络；
         */
        NO_NET("NoNet"),
        /**
         * 会员
         */
        IS_VIP("IsVip"),
        /**
         * 其他调用方的故障
         */
        OTHER_CALLER_FAULT("OtherCallerFault"),
        /**
         * 其他广告方的故障
         */
        OTHER_ADVERTISER_FAULT("OtherAdvertiserFault"),
        UNKNOWN("Unknown"), /* 未知情况 */
        ;
        private final String reason;

        ShowFailReason(String reason) {
            this.reason = reason;
        }

        public static String getReason(ShowFailReason showFailReason) {
            return showFailReason.reason;
        }


        /**
         * An overload, not Object.equals: it compares the label case-sensitively, so
         * NOT_FILLED.equals("NotFilled") is true.
         */
        public boolean equals(String type) {
            return reason.equals(type);
        }

        @Override
        public String toString() {
            return reason;
        }
    }


    /**
     * Scans the constants in order. For example, "NoNet" returns NO_NET, while an unknown label or
     * null matches nothing and returns null.
     */
    public static ShowFailReason showFailReasonFromString(String reason) {
        for (ShowFailReason r : ShowFailReason.values()) {
            if (ShowFailReason.getReason(r).equals(reason)) {
                return r;
            }
        }
        return null;
    }
}
