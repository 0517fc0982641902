/*
 * Implements IBBNetwork by passing each setting to one of three helpers: an HttpClient wrapper for
 * OkHttp options, a RetrofitClient for the base URL and factories, and a CacheClient for disk
 * cache options. Setters return this, so calls can be chained. Each create call checks the service
 * interface, then asks retrofitClient to build a new Retrofit from its own state plus httpClient,
 * or plus a client the caller supplies. The debug flag, open id and track id go to static helpers
 * rather than fields, and every constructor takes cacheClient from CacheClient.getInstance(), so
 * those settings are shared across instances.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.TrackIDGenerator;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络
 */
public class BBNetworkImpl implements IBBNetwork {
    /**
     * Stored by setEncryptType and only read back by getEncryptTypeEnum and toString in this
     * class. It is XXTEA until set.
     */
    private EncryptTypeEnum encryptType = EncryptTypeEnum.XXTEA;
    /**
     * Gates checkInterceptors and checkConverters, which both return at once while it is false.
     */
    private boolean showLog = false;
    private HttpClient httpClient;
    private RetrofitClient retrofitClient;
    private CacheClient cacheClient;
    /**
     * Read only by toString here. The no-argument constructor sets it to "default".
     */
    private String tag;

    /**
     * Backs BBNetwork.getInstance. It uses the HttpClient and RetrofitClient singletons, so its
     * HTTP settings land on the same HttpClient object that BBNetwork.getGlobalHttpClient reads.
     */
    public BBNetworkImpl() {
        tag = "default";
        httpClient = HttpClient.getInstance();
        retrofitClient = RetrofitClient.getInstance();
        cacheClient = CacheClient.getInstance();
    }

    /**
     * Tagged instance with its own HttpClient. Its new RetrofitClient is seeded, at construction
     * time, with a Retrofit built from the global RetrofitClient's builder and with its factory
     * names. Later setters then act on these new objects.
     */
    public BBNetworkImpl(String tag) {
        this.tag = tag;
        httpClient = HttpClient.getNewInstance();
        retrofitClient = RetrofitClient.getNewInstance(RetrofitClient.getInstance().getBuilder().build(),RetrofitClient.getInstance().getFactoryNames());
        cacheClient = CacheClient.getInstance();
    }

    /**
     * Unlike the one-argument form, this RetrofitClient is not seeded from the global one; only
     * the given base URL is set on it.
     */
    public BBNetworkImpl(String tag, String baseUrl) {
        this.tag = tag;
        httpClient = HttpClient.getNewInstance();
        retrofitClient = RetrofitClient.getNewInstance();
        retrofitClient.baseUrl(baseUrl);
        cacheClient = CacheClient.getInstance();
    }

    /**
     * Returns this instance's own client. For a tagged instance that is its private HttpClient,
     * not the one BBNetwork.getGlobalHttpClient returns.
     */
    public OkHttpClient getGlobalHttpClient() {
        return httpClient.getOkHttpClient();
    }

    /**
     * The flag is kept outside the instance as 1 or 0 under "isDebug" in the "uid" store, so every
     * instance sees the same value. isDebug reads it back with a default of 0, so a flag never set
     * means false.
     */
    @Override
    public IBBNetwork setDebug(boolean debug) {
        SpUtil.getInstance("uid").putInt("isDebug", debug ? 1 : 0);
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean showLog) {
        return this;
    }

    @Override
    public boolean isDebug() {
        return SpUtil.getInstance("uid").getInt("isDebug", 0) != 0;
    }

    /**
     * Header and TrackIDGenerator are called statically. The open id, track id, its cache time and
     * the shielding switch therefore apply to all instances, not just this one.
     */
    @Override
    public IBBNetwork setOpenId(String openId) {
        Header.setOpenId(openId);
        return this;
    }

    @Override
    public IBBNetwork setTrackId(String trackId) {
        TrackIDGenerator.setTrackId(trackId);
        return this;
    }

    @Override
    public IBBNetwork setTrackIdCacheTimeMillis(long cacheTimeMillis) {
        TrackIDGenerator.setCacheTimeMillis(cacheTimeMillis);
        return this;
    }

    @Override
    public IBBNetwork shieldedInformationAcquisition(boolean enabled) {
        Header.setShieldedInformationAcquisition(enabled);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        // CommonHeaderInterceptor is refused by exact class-name match, so header interceptors
        // enter only through setHeaders. A subclass has a different name and gets through; null is
        // ignored.
        if (interceptor != null && !interceptor.getClass().getName().equals(CommonHeaderInterceptor.class.getName())) {
            httpClient.addInterceptor(interceptor);
        }
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        httpClient.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * With false nothing is installed, so a jar set by an earlier call stays in place. Cookies are
     * held in a SetCookieCache and persisted by a SharedPrefsCookiePersistor built on the module
     * context.
     */
    @Override
    public IBBNetwork setCookie(boolean saveFromResponse) {
        if (saveFromResponse) {
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(), new SetCookieCache(), new SharedPrefsCookiePersistor(BBModuleManager.getContext())));
        }
        return this;
    }

    /**
     * Same as the overload above, except that persistence writes to the caller's
     * SharedPreferences. The jar itself still takes the module context.
     */
    @Override
    public IBBNetwork setCookie(boolean saveFromResponse, SharedPreferences sharedPreferences) {
        if (saveFromResponse) {
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(), new SetCookieCache(), new SharedPrefsCookiePersistor(sharedPreferences)));
        }
        return this;
    }

    @Override
    public IBBNetwork setEventListenerFactory(EventListener.Factory factory) {
        httpClient.eventListenerFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork setDns(Dns dns) {
        httpClient.dns(dns);
        return this;
    }

    @Override
    public IBBNetwork setProxy(Proxy proxy) {
        httpClient.proxy(proxy);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean followRedirects) {
        httpClient.followRedirects(followRedirects);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean followSslRedirects) {
        httpClient.followSslRedirects(followSslRedirects);
        return this;
    }

    /**
     * Each overload gets a socket factory and its matching trust manager from SSLUtils and passes
     * them to httpClient as a pair. The overloads differ only in what SSLUtils receives: nothing,
     * certificate streams, or a bks stream with a password plus certificates.
     */
    @Override
    public IBBNetwork setSslSocketFactory() {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bks, String password, InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(bks, password, certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    /**
     * All three timeouts are in seconds: setConnectTimeout(15) means 15 seconds, not 15
     * milliseconds.
     */
    @Override
    public IBBNetwork setConnectTimeout(long timeout) {
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long timeout) {
        httpClient.readTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long timeout) {
        httpClient.writeTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * Builds a new CommonHeaderInterceptor from the map on every call and hands it straight to
     * httpClient, so it skips the class-name filter in addInterceptor.
     */
    @Override
    public IBBNetwork setHeaders(Map<String, String> headers) {
        httpClient.addInterceptor(new CommonHeaderInterceptor.Builder().addHeaderMapParams(headers).build());
        return this;
    }

    /**
     * Only reports: it logs an error when no interceptor on the built OkHttpClient has
     * CommonHeaderInterceptor's canonical name, and it never adds one.
     */
    private void checkInterceptors() {
        if (!showLog) {
            return;
        }
        boolean hasCommonHeaderInterceptor = false;
        List<Interceptor> interceptors = httpClient.getOkHttpClient().interceptors();
        for (Interceptor interceptor : interceptors) {
            if (CommonHeaderInterceptor.class.getCanonicalName().equals(interceptor.getClass().getCanonicalName())) {
                hasCommonHeaderInterceptor = true;
                break;
            }
        }
        if (!hasCommonHeaderInterceptor) {
            LogUtil.error("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
        }
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        retrofitClient.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory factory) {
        retrofitClient.addConverterFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        retrofitClient.baseUrl(baseUrl);
        return this;
    }

    /**
     * Passes a null client, so retrofitClient.buildRetrofit chooses the OkHttpClient, with
     * httpClient as its other input.
     */
    @Override
    public <T> T create(final Class<T> service) {
        return create(service, null);
    }

    @Override
    public <T> T create(final Class<T> service, OkHttpClient client) {
        // Validation runs first, so a bad service class fails with IllegalArgumentException before
        // any Retrofit is built.
        checkApiClass(service);
        return buildRetrofit(client).create(service);
    }

    private Retrofit createRetrofit() {
        return buildRetrofit(null);
    }

    private Retrofit buildRetrofit(OkHttpClient client) {
        return retrofitClient.buildRetrofit(client, httpClient);
    }

    /**
     * Only reports and never reorders. It logs the first repeated converter factory class name and
     * stops scanning there. It then logs if the last name collected is not GsonConverterFactory,
     * because Retrofit uses the first factory that accepts a type, and a Gson factory placed
     * earlier would take types meant for later factories.
     */
    private void checkConverters(Retrofit retrofit) {
        if (null == retrofit || !showLog) {
            return;
        }
        List<Converter.Factory> converterFactories = retrofit.converterFactories();
        List<String> factoryNames = new ArrayList<>();
        for (Converter.Factory factory : converterFactories) {
            String name = factory.getClass().getName();
            if (factoryNames.contains(name)) {
                LogUtil.error("bbnetwork", "converter【" + name + "】已存在");
                break;
            }
            factoryNames.add(name);
        }
        if (!"retrofit2.converter.gson.GsonConverterFactory".equals(factoryNames.get(factoryNames.size() - 1))) {
            LogUtil.error("bbnetwork", "兜底converter【retrofit2.converter.gson.GsonConverterFactory】必须最后加！！！");
        }
    }

    /**
     * Rejects null, classes, and interfaces that extend others. For example, interface Api extends
     * BaseApi fails because getInterfaces() returns one entry.
     */
    private <T> void checkApiClass(Class<T> service) {
        if (null == service) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    @Override
    public String toString() {
        return "BBNetworkImpl{" +
                "mEncrypt=" + encryptType +
                ", isShowLog=" + showLog +
                ", httpClient=" + httpClient +
                ", retrofitClient=" + retrofitClient +
                ", cacheClient=" + cacheClient +
                ", mTag='" + tag + '\'' +
                '}';
    }

    /**
     * Every constructor takes cacheClient from CacheClient.getInstance(), so these cache setters
     * change the cache settings seen by the default instance as well as by tagged ones.
     */
    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheClient.setCacheDirectory(directory);
        return this;
    }

    @Override
    public IBBNetwork setCacheMaxSize(long maxSize) {
        cacheClient.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public IBBNetwork setCacheTime(long cacheTime) {
        cacheClient.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public IBBNetwork setCacheFileSystemImpl(FileSystem fileSystem) {
        cacheClient.setCacheFileSystemImpl(fileSystem);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheClient.getCacheDirectory();
    }

    @Override
    public long getCacheMaxSize() {
        return cacheClient.getCacheMaxSize();
    }

    @Override
    public long getCacheTime() {
        return cacheClient.getCacheTime();
    }

    @Override
    public IBBNetwork setCacheDiskConverter(IDiskConverter converter) {
        cacheClient.setCacheDiskConverter(converter);
        return this;
    }

    @Override
    public IBBNetwork setCacheVersion(int version) {
        cacheClient.setCacheVersion(version);
        return this;
    }

    @Override
    public IBBNetwork setCacheMode(CacheMode cacheMode) {
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheClient.getCacheMode();
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum() {
        return encryptType;
    }

    /**
     * Holds a single header: a later addCustomHeader call replaces the earlier one, and
     * getCustomHeader returns null until one is set.
     */
    private BaseHeader customHeader;

    /** The extra header set a grafted product adds to this network's requests. */
    @Override
    public IBBNetwork addCustomHeader(BaseHeader header) {
        customHeader = header;
        return this;
    }

    @Override
    public BaseHeader getCustomHeader() {
        return customHeader;
    }
}
