/*
 * Builds the single shared HTTP client setup and hands out Retrofit-style service instances from
 * it. The private constructor runs init, which configures the BBNetwork singleton: base URL, XXTEA
 * encryption, mock, cache-header, HTTP-code, host-test and DNS interceptors, cookies, a disk
 * cache, timeouts and an event listener. Verbose body logging is added only in app test mode.
 * create asks BBNetwork for a service and, if that throws, runs init again and retries once.
 */
package com.jalnoren.net;

import com.jalnoren.dns.DnsInterceptor;
import com.jalnoren.download.HttpEventReporter;
import com.jalnoren.net.interceptor.FetchHttpCodeInterceptor;
import com.jalnoren.net.interceptor.HostTestInterceptor;
import com.jalnoren.net.interceptor.SpecialCacheHeaderInterceptor;
import com.jalnoren.plugins.pao.MockPao;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.android.converter.BusinessGsonConverterFactory;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.logging.HttpLoggingInterceptor;

public class KidsNetwork {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile KidsNetwork INSTANCE;
    /**
     * The three timeouts are all 10 and are passed unchanged to the client in init.
     */
    private long connectTimeout = 10L;
    private long readTimeout = 10L;
    private long writeTimeout = 10L;

    private KidsNetwork() {
        init();
    }

    public static KidsNetwork getInstance() {
        if (INSTANCE == null) {
            synchronized (KidsNetwork.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidsNetwork();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Configures the BBNetwork singleton, not this object, so calling it again from create
     * reapplies the whole setup.
     */
    private void init() {
        // The cache size is 10 * 1024 * 1024 = 10,485,760 bytes. The cache time 30 * 24 * 60 * 60
        // = 2,592,000 is 30 days if counted in seconds. Because the cache version is the app
        // version code, entries are tied to the installed build.
        IBBNetwork network = BBNetwork.getInstance()
                                      .setBaseUrl(UrlUtil.getWorldApiHost())
                                      .setEncryptType(EncryptTypeEnum.XXTEA)
                                      //使用Pao Mock数据拦截器
                                      .addInterceptor(MockPao.getMockInterceptor())
                                      .addConverterFactory(BusinessGsonConverterFactory.create())
                                      .addInterceptor(new SpecialCacheHeaderInterceptor())
                                      .addInterceptor(new FetchHttpCodeInterceptor())
                                      .addInterceptor(new HostTestInterceptor())
                                      .addInterceptor(new DnsInterceptor())
                                      .setSslSocketFactory()
                                      .shieldedInformationAcquisition(true)
                                      .setCookie(true)
                                      .setCacheMode(CacheMode.DEFAULT)
                                      .setCacheMaxSize(10 * 1024 * 1024)
                                      .setCacheTime(30 * 24 * 60 * 60)
                                      .setCacheVersion(KidsAppUtil.getAppVersionCode())
                                      .setConnectTimeout(connectTimeout)
                                      .setReadTimeout(readTimeout)
                                      .setWriteTimeout(writeTimeout)
                                      .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                                      .setDebug(false)
                                      .setLog(KidsAppUtil.isAppTestMode());

        network.setEventListenerFactory(HttpEventReporter.apiFactory);

        // The logging interceptor is added after the chain, so it sits after the interceptors
        // above; it logs full bodies under the KIDS_HTTP tag.
        if (KidsAppUtil.isAppTestMode()) {
            network.addInterceptor(new HttpLoggingInterceptor(message -> KidsLogUtil.d(KidsLogTag.KIDS_HTTP, message)).setLevel(HttpLoggingInterceptor.Level.BODY));
        }
    }

    /**
     * Only one retry is made: if the second create also throws, the exception reaches the caller.
     */
    public <T> T create(final Class<T> service) {
        try {
            return BBNetwork.getInstance().create(service);
        } catch (Exception e) {
            // 创建失败时重新初始化后再试一次
            init();
            return BBNetwork.getInstance().create(service);
        }
    }
}
