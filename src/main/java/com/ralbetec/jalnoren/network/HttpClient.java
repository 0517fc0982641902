/*
 * Wraps one OkHttp builder and turns it into an OkHttpClient set up for the cache mode that
 * CacheClient reports. getInstance gives a shared, lazily created wrapper whose builder starts
 * with 10-second read, write and connect timeouts, while getNewInstance wraps a builder from
 * OkHttpClientByCloned. The fluent setters change that builder in place and return this, so
 * settings build up until getOkHttpClient is called. Each getOkHttpClient call adds the
 * interceptors for the current mode plus the common header interceptor, then builds. Interceptors
 * are deduplicated by class name, so repeated builds do not stack copies.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.interceptor.NoCacheInterceptor;
import com.ralbetec.jalnoren.network.interceptor.SpecialCacheHeaderInterceptor;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.internal.io.FileSystem;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Desc: Http连接，连接与读写超时默认都为10s
 * <p>
 */


class HttpClient {
    /**
     * OkHttp的构建器
     */
    private OkHttpClient.Builder builder;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance
     * to another thread.
     */
    private static volatile HttpClient instance;

    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;
    private static final int CONNECT_TIMEOUT = 10;
    /**
     * 网络缓存
     */
    private Cache cache;

    /**
     * 初始化操作
     */
    private HttpClient() {
        // Only the shared instance gets these 10-second defaults; the builder-taking constructor
        // leaves timeouts as the given builder has them.
        builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a separate wrapper, so its interceptors and settings do not touch the
     * shared instance.
     */
    public static HttpClient getNewInstance() {
        OkHttpClient.Builder cloneBuild = OkHttpClientByCloned.getBuilder();
        return new HttpClient(cloneBuild);
    }

    /**
     * Skips null, the same object, or any interceptor whose class has the same fully qualified
     * name, so a second new CommonHeaderInterceptor() is ignored and only the first one is kept.
     * Synchronized on this wrapper, the same lock getOkHttpClient holds.
     */
    public synchronized HttpClient addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        //除同一实例外，同类名的拦截器也只添加一次
        if (builder.interceptors().contains(interceptor)) {
            return this;
        }

        for (Interceptor inter : builder.interceptors()) {
            if (inter.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        builder.addInterceptor(interceptor);
        return this;
    }

    /**
     * Same deduplication as addInterceptor, but applied to the network interceptor list, which
     * OkHttp runs closer to the network.
     */
    public synchronized HttpClient addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        //除同一实例外，同类名的拦截器也只添加一次
        if (builder.networkInterceptors().contains(interceptor)) {
            return this;
        }

        for (Interceptor inter : builder.networkInterceptors()) {
            if (inter.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        builder.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * The cache mode is read again on every call, so the built client follows the mode in force at
     * that moment, with additions limited by class-name deduplication.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        CacheMode cacheMode = CacheClient.getInstance().getCacheMode();
        switch (cacheMode) {
            case NO_CACHE:
                //全网络，不缓存数据
                addNetworkInterceptor(new NoCacheInterceptor());
                break;
            case DEFAULT://默认的缓存方式
                // The Cache is created once per wrapper and reused on later builds, so the same
                // directory is not opened twice by this wrapper.
                if (cache == null) {
                    // Stored in the app's cache directory, under the folder rxHttpCacheData.
                    File cacheFile = new File(BBModuleManager.getContext().getCacheDir(), "rxHttpCacheData");
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    //支持自定义文件系统，通过反射调用 Cache 的非公开构造方法
                    FileSystem fileSystem = CacheClient.getInstance().getFileSystem();
                    // Without a custom FileSystem the public constructor is used. The size is the
                    // larger of 5 MB (5,242,880 bytes) and the configured maximum, so 2 MB gives 5
                    // MB and 20 MB gives 20 MB.
                    if (fileSystem == null) {
                        //默认使用网络的最大的缓存文件大小，最小为5M
                        cache = new Cache(cacheFile, Math.max(5 * 1024 * 1024, BBNetwork.getInstance().getCacheMaxSize()));
                    } else {
                        try {
                            // Cache's constructor that takes a FileSystem is not public, so it is
                            // looked up and made accessible through reflection.
                            Constructor<Cache> cacheConstructor = Cache.class.getDeclaredConstructor(File.class, long.class, FileSystem.class);
                            cacheConstructor.setAccessible(true);
                            cache = cacheConstructor.newInstance(cacheFile, Math.max(5 * 1024 * 1024, BBNetwork.getInstance().getCacheMaxSize()), fileSystem);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } finally {
                            // If reflection failed with one of the caught exceptions, cache is
                            // still null here, and the public constructor provides a plain disk
                            // cache instead.
                            if (cache == null) {
                                cache = new Cache(cacheFile, Math.max(5 * 1024 * 1024, BBNetwork.getInstance().getCacheMaxSize()));
                            }
                        }
                    }
                }
                // addNetworkInterceptor returns this, so the chained cache call also attaches the
                // disk cache to the builder.
                addNetworkInterceptor(new CacheInterceptor(CacheClient.getInstance().getCacheInterceptorParam())).cache(cache);
                break;
            // These modes handle caching outside OkHttp, so OkHttp's cache is turned off and the
            // special header interceptor is added.
            case FIRSTREMOTE:
            case FIRSTREMOTEWITHCACHECHECK:
            case FIRSTCACHE:
            case ONLYREMOTE:
            case ONLYCACHE:
            case CACHEANDREMOTE:
            case CACHEANDREMOTEDISTINCT:
            case SPECIALCACHE:
                //不使用OkHttp的缓存，走全网络
                addNetworkInterceptor(new NoCacheInterceptor());
                //加入特殊缓存头拦截器
                addInterceptor(new SpecialCacheHeaderInterceptor());
                break;
            // Any other mode adds no cache interceptors, only the common headers below.
            default:
                break;
        }

        //添加公共请求头
        addInterceptor(new CommonHeaderInterceptor());
        // Builds a new OkHttpClient from the current builder state on every call.
        return builder.build();
    }


    /**
     * Uses the given builder as it is, without applying the default timeouts.
     */
    private HttpClient(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public HttpClient cache(Cache cache) {
        builder.cache(cache);
        return this;
    }

    public HttpClient connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public HttpClient cookie(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return this;
    }

    public HttpClient dns(Dns dns) {
        builder.dns(dns);
        return this;
    }

    /**
     * A null factory is ignored here, while the other setters pass their argument straight to the
     * builder.
     */
    public HttpClient eventListenerFactory(EventListener.Factory eventListenerFactory) {
        if (eventListenerFactory == null) {
            return this;
        }
        builder.eventListenerFactory(eventListenerFactory);
        return this;
    }

    public HttpClient followRedirects(boolean followRedirects) {
        builder.followRedirects(followRedirects);
        return this;
    }

    public HttpClient followSslRedirects(boolean followProtocolRedirects) {
        builder.followSslRedirects(followProtocolRedirects);
        return this;
    }

    public HttpClient hostnameVerifier(HostnameVerifier hostnameVerifier) {
        builder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    public HttpClient proxy(Proxy proxy) {
        builder.proxy(proxy);
        return this;
    }

    public HttpClient readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    public HttpClient sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    public HttpClient writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }

}
