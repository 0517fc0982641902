/*
 * Owns the single OkHttpClient used for the SDK's HTTP requests and three ways of posting through
 * it: a plain form, a form with an sve header, and an octet-stream body that is encrypted when
 * request encoding is on. Every request passes through one interceptor. It adds a User-Agent, the
 * client header string from HeaderBuilder, the time zone, a fresh request id and, when available,
 * a language tag. For a fixed set of endpoint paths it also rewrites the URL from that header
 * string. TLS settings and the cookie jar come from AiolosCore, and the user agent is built lazily
 * once and then reused.
 */
package com.jalnoren.aiolos.network;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.crypto.CryptoUtils;
import com.jalnoren.aiolos.device.CryptoKeyProvider;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.device.UrlUtils;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 单例类
 *
 */
public class OkHttpManager {
    /**
     * Replaced whenever buildClient runs; calls started afterwards use the new client.
     */
    private OkHttpClient client;
    /**
     * Read by the interceptor on every request, so setContext takes effect from the next request;
     * null falls back to the core's context.
     */
    private Context context;
    private final static OkHttpManager instance = new OkHttpManager();

    /**
     * Empty until the first request needs it.
     */
    private String userAgent;

    private static String[] trustedHosts = new String[0];

    /**
     * Runs during class initialisation, so the timeouts, trust managers and context read by
     * buildClient are those present at the first getInstance call.
     */
    private OkHttpManager() {
        buildClient();
    }

    private SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the trust managers must
            // match those passed to sslSocketFactory in buildClient.
            sslContext.init(null, AiolosCore.getInstance().getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            // Failure here propagates out of buildClient and therefore out of construction.
            throw new RuntimeException(e);
        }
    }

    private void initUserAgent() {
        String sdkName = AiolosConfig.sdkName;
        String sdkVersion = AiolosConfig.sdkVersion;

        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each missing part gets a fixed placeholder word, so the agent always has all five parts.
        if (TextUtils.isEmpty(model)) {
            model = "model";
        }

        String buildVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(buildVersion)) {
            buildVersion = "buildVersion";
        }

        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "country";
        }

        // With name A, version 2.1, model "Model X", release 14 and country US this gives
        // "A/2.1(Model X;android 14;US)".
        String ua = sdkName + "/" + sdkVersion + "(" + model + ";android " + buildVersion + ";" + country + ")";
        try {
            // URL-encoding keeps the value header-safe; the example above becomes
            // "A%2F2.1%28Model+X%3Bandroid+14%3BUS%29".
            ua = URLEncoder.encode(ua, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is also cached, so a failed encoding is not retried.
            ua = "errorAgent";
        }
        userAgent = ua;
        LogUtils.print("【请求】:User-Agent = " + userAgent);
    }

    private String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            initUserAgent();
        }
        return userAgent;
    }

    private PersistentCookieJar createCookieJar() {
        LogUtils.print("设置cookiejar");
        Application application = AiolosCore.getInstance().getContext();
        // The cookie jar is built from the core's application context, not from the context field.
        return new PersistentCookieJar(application, new SetCookieCache(), new SharedPrefsCookiePersistor(application));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Public so the client can be rebuilt after config changes; calls already started keep the old
     * client.
     */
    public void buildClient() {

        // Timeouts are read as seconds; the first trust manager is cast to X509TrustManager, so
        // getTrustManagers must put one first.
        client = new OkHttpClient.Builder()
                .connectTimeout(AiolosConfig.getInstance().getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(AiolosConfig.getInstance().getWriteTimeout(), TimeUnit.SECONDS)
                .readTimeout(AiolosConfig.getInstance().getReadTimeout(), TimeUnit.SECONDS)
                .sslSocketFactory(createSslSocketFactory(), (javax.net.ssl.X509TrustManager) AiolosCore.getInstance().getTrustManagers()[0])
                .cookieJar(createCookieJar())
                .hostnameVerifier(createHostnameVerifier())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // A new UUID for each call lets the server tell calls apart.
                        String requestId = DeviceIds.generateUuid();

                        Request request = chain.request();
                        String url = request.url().toString();
                        LogUtils.print("【请求】:cur url = " + url);
                        String headerStr = "";
                        // If building the header fails, the request is still sent with an empty
                        // ClientHeaderInfo value.
                        try {
                            headerStr = HeaderBuilder.buildHeaderString(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Request.Builder builder = request.newBuilder().url(url).
                                addHeader("User-Agent", getUserAgent()).
                                addHeader("ClientHeaderInfo", headerStr).
                                addHeader("Accept-TimeZone", TimeUtils.getTimeZone()).
                                addHeader("Request-ID", requestId);

                        // Accept-Language is added only when a tag is available.
                        String localeTag = LanguageUtil.getLocaleTag();
                        if (!TextUtils.isEmpty(localeTag)) {
                            builder.addHeader("Accept-Language", localeTag);
                        }
                        // The path is matched as a substring anywhere in the full URL string,
                        // query included.
                        if (isEncodedEndpoint(url)) {
                            // For these endpoints the URL is rebuilt from the header string and
                            // the original request, and it replaces the URL set above.
                            url = UrlUtils.buildEncodedUrl(headerStr, request);
                            LogUtils.print("【请求】:end url = " + url);
                        }
                        builder.url(url);
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    /**
     * A null or empty map gives an empty form body; the request is sent either way.
     */
    public void postForm(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                builder.add(entity.getKey(), entity.getValue());
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        Call call = client.newCall(request);
        // The call is asynchronous; results and failures arrive only through the callback.
        call.enqueue(callback);
    }

    public void postEncodedBody(String url, String json, Callback callback) {

        try {
            if (AiolosConfig.getInstance().isEnCodeRequestData()) {
                // The body is encrypted only when request encoding is on; otherwise the JSON is
                // sent as-is with the octet-stream type.
                json = CryptoUtils.encrypt(json, CryptoKeyProvider.getKey());
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Call call = client.newCall(request);
            call.enqueue(callback);
        } catch (Exception e) {
            // An exception before enqueue is only printed, so the callback is never invoked for
            // that request.
            e.printStackTrace();
        }
    }

    /**
     * Same as postForm except for the extra sve header; the interceptor still adds its own
     * headers.
     */
    public void postFormWithSve(String url, Map<String, String> params, Callback callback, String sve) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                builder.add(entity.getKey(), entity.getValue());
            }
        }

        Request request = new Request.Builder()
                .addHeader("sve", sve)
                .url(url)
                .post(builder.build())
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    private boolean isEncodedEndpoint(String url) {
        // These six paths are the only ones whose URL the interceptor rewrites.
        return url.contains("ActionData/DeviceInit") ||
                url.contains("ActionData/Register") ||
                url.contains("ActionData/Token") ||
                url.contains("ActionData/LoginAction") ||
                url.contains("ActionData/UpdateTag") ||
                url.contains("ActionData/CollapseInfo");
    }


    public static synchronized OkHttpManager getInstance() {
        return instance;
    }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // An empty host name is refused before the platform's default verifier is
                // consulted.
                if (TextUtils.isEmpty(s)) {
                    return false;
                }
                return !(Arrays.asList(trustedHosts).contains(s))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }
}
