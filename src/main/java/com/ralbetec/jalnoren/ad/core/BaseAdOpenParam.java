package com.ralbetec.jalnoren.ad.core;

/**
 * What an open provider needs to open another app: its open-platform key pair and the deep link.
 */
public class BaseAdOpenParam {
    public final String appKey;
    public final String secretKey;
    public final String deepLink;
    public final IOpenAppCallback callback;

    public BaseAdOpenParam(String appKey, String secretKey, String deepLink, IOpenAppCallback callback) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.deepLink = deepLink;
        this.callback = callback;
    }
}
