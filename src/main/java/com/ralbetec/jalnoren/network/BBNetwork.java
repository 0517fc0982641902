/*
 * Static entry point: getInstance hands out one default BBNetworkImpl, created on first use
 * through the holder class, while each build call makes a new tagged instance. getGlobalHttpClient
 * reads the shared HttpClient singleton directly.
 */
package com.ralbetec.jalnoren.network;

import okhttp3.OkHttpClient;

/**
 * 网络请求框架
 */
public class BBNetwork {
    private BBNetwork() {
    }

    //创建单例
    public static IBBNetwork getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final BBNetworkImpl instance = new BBNetworkImpl();
    }

    public static IBBNetwork build(String tag) {
        return new BBNetworkImpl(tag);
    }

    public static IBBNetwork build(String tag,String baseUrl) {
        return new BBNetworkImpl(tag,baseUrl);
    }

    public static OkHttpClient getGlobalHttpClient() {
        return HttpClient.getInstance().getOkHttpClient();
    }
}
