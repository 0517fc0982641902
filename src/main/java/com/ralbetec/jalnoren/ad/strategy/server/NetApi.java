package com.ralbetec.jalnoren.ad.strategy.server;

/**
 * The ad server's API entry: the AES key of its request and response bodies (AdGson converters,
 * AdHeader). The key is not in this tree, so it stays empty and encrypted ad requests fail (no fill).
 */
public class NetApi {

    public static String aes_key = "";

    private static volatile NetApi instance;

    /** Created once; BBAdPlatformStrategy.init calls it so the API is ready before the first request. */
    public static NetApi get() {
        if (instance == null) {
            synchronized (NetApi.class) {
                if (instance == null) {
                    instance = new NetApi();
                }
            }
        }
        return instance;
    }
}
