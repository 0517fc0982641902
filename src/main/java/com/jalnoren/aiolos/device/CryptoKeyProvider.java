package com.jalnoren.aiolos.device;

import com.jalnoren.aiolos.AiolosConfig;

/**
 * The key the requests and answers are encoded with: the XXTEA key the app gives at startup.
 */
public class CryptoKeyProvider {
    public static String getKey() {
        return AiolosConfig.getInstance().getXxteaKey();
    }
}
