package com.jalnoren.aiolos.device;

import okhttp3.Request;

/**
 * URLs of the encoded endpoints (device init, register, token, login, tags, crash info).
 */
public class UrlUtils {
    /** The request's URL carrying the client header as its ClientHeaderInfo query value. */
    public static String buildEncodedUrl(String headerStr, Request request) {
        return request.url().newBuilder().setQueryParameter("ClientHeaderInfo", headerStr == null ? "" : headerStr)
                .build().toString();
    }
}
