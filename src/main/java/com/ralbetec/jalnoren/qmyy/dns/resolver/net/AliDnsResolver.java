/*
 * Queries the Ali DNS-over-HTTPS JSON endpoint and parses the reply with Gson into DnsData.
 * Transport, error mapping and IP extraction are left to NetDnsResolver.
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

public class AliDnsResolver extends NetDnsResolver {

    private final static String endpoint = "https://dns.alidns.com/resolve";

    private final Gson gson = new Gson();

    public AliDnsResolver() {
        super("Ali");
    }

    @Override
    public DnsData convertData(@NonNull ResponseBody body) throws DnsConvertException {
        try {
            // Reads and consumes the whole body. Any read or parse failure is rethrown as
            // DnsConvertException carrying only the original message.
            String bodyString = body.string();
            return gson.fromJson(bodyString, DnsData.class);
        } catch (Exception e) {
            throw new DnsConvertException(e.getMessage());
        }
    }

    @Override
    protected Request buildRequest(String host) {
        // The name and short=0 parameters are always sent. The other parameters depend on the
        // config the base class stores before calling this method.
        HttpUrl.Builder builder = HttpUrl.parse(endpoint).newBuilder().addQueryParameter("name", host).addQueryParameter("short", "0");

        // The type parameter is added only when the type id is positive; otherwise it is left out.
        if(config.getType().getId() > 0){
            builder.addQueryParameter("type", config.getType().getId() + "");
        }

        // A null or empty uid, did or subnet is skipped rather than sent blank.
        if (!TextUtils.isEmpty(config.getAliUid())) {
            builder.addQueryParameter("uid", config.getAliUid());
        }
        if (!TextUtils.isEmpty(config.getAliDid())) {
            builder.addQueryParameter("did", config.getAliDid());
        }
        if (!TextUtils.isEmpty(config.getEdnsClientSubnet())) {
            builder.addQueryParameter("edns_client_subnet", config.getEdnsClientSubnet());
        }
        return new Request.Builder().url(builder.build()).build();
    }

}
