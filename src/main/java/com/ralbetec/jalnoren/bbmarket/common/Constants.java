/*
 * Shared constants for the market module. They hold integer codes for download type, market-check
 * state and run environment, a read-only table mapping packages to Huawei appIDs for silent
 * download, and the Google UTM parameter keys.
 */
package com.ralbetec.jalnoren.bbmarket.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Constants {
    /**
     * 下划线
     */
    public static final String UNDERLINE = "_";

    /**
     * Process-wide market-check state that holds CheckMarketLogicState codes and starts at
     * UN_ALLOW; the AtomicInteger lets threads read and change it without locking.
     */
    public static final AtomicInteger checkMarketInstallInfoState = new AtomicInteger(CheckMarketLogicState.UN_ALLOW);

    public interface AutoDownloadType {
        /**
         * DEFAULT is 0, so an int field that was never set reads as DEFAULT. JumpMarketData looks
         * up an appID only when the type is DIRECT.
         */
        int DEFAULT = 0;

        int AUTO = 1;
        int DIRECT = 2;
    }

    public interface CheckMarketLogicState {
        int UN_ALLOW = 0;
        int ALLOW = 1;
        int CHECK_COMPLETED = 2;
    }

    /**
     * 运行环境
     */
    public interface RunEnvironment {
        /**
         * 国内
         */
        int DOMESTIC = 0;
        /**
         * 海外(谷歌)
         */
        int GOOGLE = 1;
        /**
         * 海外
         */
        int OVERSEAS = 2;
    }

    /**
     * 华为市场，配置对应的静默参数
     */
    public static final Map<String, Integer> HuaweiSilentData = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
        // The anonymous HashMap subclass fills itself in its initializer. The unmodifiable wrapper
        // makes put or remove on HuaweiSilentData throw UnsupportedOperationException, so entries
        // can only be added here.
        put("com.ralbetec.jalnoren.adventure", 1);
        put("com.ralbetec.jalnoren.amusement", 3);
        put("com.ralbetec.jalnoren.career", 28);
        put("com.ralbetec.jalnoren.chants", 32);
        put("com.ralbetec.jalnoren.drinks", 59);
        put("com.ralbetec.jalnoren.garden", 87);
        put("com.ralbetec.jalnoren.recommendapp", 146);
        put("com.ralbetec.jalnoren.shopping", 159);
        put("com.ralbetec.jalnoren.talk2kiki", 176);
        put("com.ralbetec.jalnoren.world", 191);
        put("com.ralbetec.jalnoren.dinosaurIII", 240);
        put("com.ralbetec.jalnoren.cat", 272);
    }});

    public interface GoogleUTMKey {
        /**
         * 渠道来源
         */
        String SOURCE = "utm_source";

        /**
         * 媒介来源
         */
        String MEDIUM = "utm_medium";

        /**
         * 广告系列标记
         */
        String CAMPAIGN = "utm_campaign";

        /**
         * 关键词
         */
        String TERM = "utm_term";
    }
}
