/*
 * Performs one blocking HTTP request per resolve call and turns every outcome into a DnsResult
 * instead of throwing. resolve stores the config, builds the client if needed, then calls the
 * subclass's buildRequest and convertData, and keeps the answers that match the requested type.
 * HTTP status errors, a missing body, parse failures and network exceptions each map to their own
 * failure code.
 */
package com.ralbetec.jalnoren.qmyy.dns.resolver.net;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.qmyy.dns.bean.DnsAnswer;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsData;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResultCode;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsConfig;
import com.ralbetec.jalnoren.qmyy.dns.exception.DnsConvertException;
import com.ralbetec.jalnoren.qmyy.dns.resolver.IDnsResolver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class NetDnsResolver extends IDnsResolver {

    /**
     * Built on the first resolve and kept, so its timeouts come from the config passed to that
     * first call.
     */
    private OkHttpClient client;

    /**
     * Set at the start of every resolve and read by buildRequest, createClientBuilder and
     * extractIps, so those must run after it is stored.
     */
    protected DnsConfig config;

    public NetDnsResolver(String name) {
        super(name);
    }

    public abstract DnsData convertData(@NonNull ResponseBody body) throws DnsConvertException;

    @NonNull
    private List<String> extractIps(DnsData data) {
        List<String> ips = new ArrayList<>();
        List<DnsAnswer> answers = data.getAnswer();
        if (answers != null) {
            for (DnsAnswer answer : answers) {
                // Keeps only answers whose numeric type equals the requested type id, so records
                // of any other type in the reply are dropped.
                if(answer.getType() == this.config.getType().getId()){
                    ips.add(answer.getData());
                }
            }
        }
        return ips;
    }

    protected abstract Request buildRequest(String host);

    protected OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder().connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS).readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
    }

    @Override
    public DnsResult resolve(String host, DnsConfig config) {
        this.config = config;
        try {
            if (client == null) {
                client = createClientBuilder().build();
            }
            Request request = buildRequest(host);
            Response response = client.newCall(request).execute();
            // For a non-2xx reply the HTTP status code itself becomes the result code. The
            // response is closed here because its body is never read.
            if (!response.isSuccessful()) {
                response.close();
                return DnsResult.fail(getName(), response.code(), response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                return DnsResult.fail(getName(), DnsResultCode.ResolverFailed, "Body is null");
            }
            try {
                DnsData data = convertData(body);
                // Success is reported even when data is null or no answer matches. A null data
                // skips extraction and leaves the IP list unset.
                DnsResult result = DnsResult.success(getName(), data);
                if (data != null) {
                    List<String> ipList = extractIps(data);
                    result.setIpList(ipList);
                }
                return result;
            } catch (DnsConvertException e) {
                return DnsResult.fail(getName(), DnsResultCode.ResolverFailed, e.getMessage());
            } catch (Exception e) {
                // Any other unchecked failure from convertData or extractIps maps to Unknown.
                return DnsResult.fail(getName(), DnsResultCode.Unknown, e.getMessage());
            }
        } catch (UnknownHostException e) {
            // These three exceptions are subclasses of IOException and are caught ahead of it.
            // Only a timeout gets its own code; the rest count as network errors.
            return DnsResult.fail(getName(), DnsResultCode.NetworkError, e.getMessage());
        } catch (SocketTimeoutException e) {
            return DnsResult.fail(getName(), DnsResultCode.Timeout, e.getMessage());
        } catch (ConnectException e) {
            return DnsResult.fail(getName(), DnsResultCode.NetworkError, e.getMessage());
        } catch (IOException e) {
            return DnsResult.fail(getName(), DnsResultCode.NetworkError, e.getMessage());
        }
    }

}
