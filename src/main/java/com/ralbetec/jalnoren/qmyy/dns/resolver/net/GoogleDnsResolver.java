/*
 * Queries the Google DNS-over-HTTPS JSON endpoint and parses the reply with Gson into DnsData.
 * Unlike the Ali resolver, it sends no account identifiers.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsData;
import com.ralbetec.jalnoren.qmyy.dns.exception.DnsConvertException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class GoogleDnsResolver extends NetDnsResolver {

    private final static String endpoint = "https://dns.google/resolve";

    private final Gson gson = new Gson();

    public GoogleDnsResolver() {
        super("Google");
    }

    @Override
    public DnsData convertData(@NonNull ResponseBody body) throws DnsConvertException {
        try {
            // Consumes the body. Read or parse failures become DnsConvertException, which the base
            // class maps to ResolverFailed.
            String bodyString = body.string();
            return gson.fromJson(bodyString, DnsData.class);
        } catch (Exception e) {
            throw new DnsConvertException(e.getMessage());
        }
    }

    @Override
    protected Request buildRequest(String host) {
        // The record type is sent by name in rr_type rather than by numeric id. A non-empty subnet
        // is sent as ecs.
        HttpUrl.Builder builder = HttpUrl.parse(endpoint).newBuilder().addQueryParameter("name", host)
                .addQueryParameter("rr_type", config.getType().getName());
        if (!TextUtils.isEmpty(config.getEdnsClientSubnet())) {
            builder.addQueryParameter("ecs", config.getEdnsClientSubnet());
        }
        return new Request.Builder().url(builder.build()).build();
    }

}
