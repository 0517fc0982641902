/*
 * Fluent configuration contract for a network client. Every setter returns IBBNetwork so calls can
 * be chained, covering base URL, headers, Retrofit converter and call-adapter factories, OkHttp
 * interceptors, timeouts, cookies, redirects, TLS, DNS, proxy, caching, encryption and the debug
 * or log switches. The two create methods take a service Class, and the second also takes an
 * explicit OkHttpClient. A handful of getters read back the cache limit, directory, time,
 * encryption type, debug flag and custom header.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface IBBNetwork {
    IBBNetwork setBaseUrl(String baseUrl);

    /**
     * Takes one BaseHeader per call, while getCustomHeader at the end reads back a single
     * BaseHeader.
     */
    IBBNetwork addCustomHeader(BaseHeader header);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    /**
     * Takes a whole map of name-value pairs, unlike addCustomHeader, which takes a header object.
     */
    IBBNetwork setHeaders(Map<String, String> headers);

    IBBNetwork setConnectTimeout(long timeout);

    IBBNetwork setReadTimeout(long timeout);

    IBBNetwork setWriteTimeout(long timeout);


    IBBNetwork setOpenId(String openId);

    IBBNetwork setCookie(boolean isCookie);

    /**
     * The one-argument setCookie takes no SharedPreferences, whereas this overload also receives a
     * SharedPreferences instance.
     */
    IBBNetwork setCookie(boolean isCookie, SharedPreferences cookiePreferences);

    IBBNetwork followRedirects(boolean isRedirects);

    IBBNetwork followSslRedirects(boolean isRedirects);

    /**
     * There are three TLS overloads: a BKS stream with its password plus certificates,
     * certificates alone, or no arguments at all.
     */
    IBBNetwork setSslSocketFactory(InputStream bksSSLFactory, String password, InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory();

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork setCacheDirectory(File directory);

    IBBNetwork setCacheVersion(int cacheVersion);

    IBBNetwork setCacheDiskConverter(IDiskConverter converter);

    IBBNetwork setTrackId(String trackId);


    /**
     * @param isShield 屏蔽个人信息接口
     * @return IBbNetWork
     */
    IBBNetwork shieldedInformationAcquisition(boolean isShield);


    /**
     * @param cacheTimeSeconds 过期时间
     * @return IBbNetWork
     */
    IBBNetwork setTrackIdCacheTimeMillis(long cacheTimeSeconds);

    /**
     * @param cacheTimeSeconds 时间
     * @return IBbNetWork
     */
    IBBNetwork setCacheTime(long cacheTimeSeconds);

    /**
     * 设置debug模式
     *
     * @param isDebug 是否开启debug ,true 开启，false 关闭
     * @return IBbNetWork
     */
    IBBNetwork setDebug(boolean isDebug);


    /**
     * Declared separately from setDebug, so the log switch and the debug switch are set through
     * different calls.
     */
    IBBNetwork setLog(boolean isLog);

    /**
     * These three methods take OkHttp and java.net types directly: an EventListener.Factory, a Dns
     * and a Proxy.
     */
    IBBNetwork setEventListenerFactory(EventListener.Factory factory);

    IBBNetwork setDns(Dns dns);

    IBBNetwork setProxy(Proxy proxy);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptTypeEnum);

    <T> T create(Class<T> clazz);

    <T> T create(Class<T> clazz, OkHttpClient client);

    /**
     * 缓存模式{@link CacheMode}
     *
     * @param cacheMode 缓存模式
     * @return IBbNetWork
     */
    IBBNetwork setCacheMode(CacheMode cacheMode);

    /**
     * 缓存最大值（总量）
     */
    IBBNetwork setCacheMaxSize(long maxSize);


    /**
     * 得到缓存的最大值（总量）设置多少
     */
    long getCacheMaxSize();

    /**
     * 获取加密方式
     *
     * @return 加密方式
     */
    EncryptTypeEnum getEncryptTypeEnum();

    /**
     * 获取缓存目录地址
     */
    File getCacheDirectory();

    /**
     * 得到缓存时间设置的时间
     */
    long getCacheTime();

    /**
     * 是否为debug模式
     *
     * @return boolean
     */
    boolean isDebug();

    /**
     * 缓存文件读写的处理方式
     *
     * @param fileSystem 自定义文件读写流
     * @return IBbNetWork
     */
    IBBNetwork setCacheFileSystemImpl(FileSystem fileSystem);

    BaseHeader getCustomHeader();
}
