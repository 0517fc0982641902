package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/** Hands ad URLs to the host's net manager; none is registered in the app, so a URL goes back as it came. */
public class NetManagerBridge {
    private static final NetManagerBridge INSTANCE = new NetManagerBridge();

    public static NetManagerBridge getInstance() {
        return INSTANCE;
    }

    public String getUrl(String url) {
        return url;
    }
}
