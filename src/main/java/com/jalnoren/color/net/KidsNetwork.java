/*
 * Configures the shared BBNetwork client and creates API service proxies from it. getInstance
 * builds the single KidsNetwork lazily and runs initNetwork before publishing it. create and
 * create2 ask BBNetwork for a service and rerun initNetwork once if that fails. initNetwork warms
 * up Firebase remote config in the main process, then sets base URL, AES encryption, converter,
 * interceptors, cache, timeouts, cookies and logging on BBNetwork.
 */
package com.jalnoren.color.net;

import com.jalnoren.color.download.PackageDownEventListener;
import com.jalnoren.color.net.converter.BusinessGsonConverterFactory;
import com.jalnoren.color.net.interceptor.ErrorAnalysisInterceptor;
import com.jalnoren.color.net.interceptor.SpecialCacheHeaderInterceptor;
import com.jalnoren.plugins.interfaces.IFireBaseService;
import com.jalnoren.color.plugins.pao.FirebasePao;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.UrlUtil;
import com.jalnoren.service.coloring.api.color.ColorMainPao;
import com.jalnoren.service.coloring.api.color.IColorMain;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.DrawingOrderCallback;

public class KidsNetwork {

    public static KidsNetwork instance;

    public static KidsNetwork getInstance() {
        // Double-checked locking: the inner check stops a thread that waited on the lock from
        // building a second instance. initNetwork runs on a local object before the field is
        // assigned.
        if (instance == null) {
            synchronized (KidsNetwork.class) {
                if (instance == null) {
                    KidsNetwork network = new KidsNetwork();
                    network.initNetwork();
                    instance = network;
                }
            }
        }
        return instance;
    }

    public final <T> T create(Class<T> service) {
        // Both entry points share the retry behaviour of create2.
        return create2(service);
    }

    public final <T> T create2(Class<T> service) {
        try {
            return BBNetwork.getInstance().create(service);
        } catch (Exception e) {
            // 创建失败时重新初始化后再试一次
            initNetwork();
            // Only one retry: if BBNetwork still fails after reinitializing, that exception
            // reaches the caller.
            return BBNetwork.getInstance().create(service);
        }
    }


    public final void initNetwork() {
        // Remote config is only touched in the main process; any Throwable from it is printed and
        // network setup continues.
        if (BBHelper.isMainProcess()) {
            try {
                IFireBaseService firebaseService = FirebasePao.getFirebaseService();
                if (firebaseService != null) {
                    firebaseService.getFirebaseRemoteConfig(); // the app's remote config sets up and fetches when first got
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        //初始化网络sdk
        IBBNetwork ibbNetwork = BBNetwork.getInstance()
                //baseUrl，必须配置
                .setBaseUrl(UrlUtil.getApiUrl())
                //配置加密的类型
                .setEncryptType(EncryptTypeEnum.AES)
                //参数转换工厂
                .addConverterFactory(BusinessGsonConverterFactory.create())
                .addInterceptor(new SpecialCacheHeaderInterceptor())
                .addInterceptor(new ErrorAnalysisInterceptor());
        // The data-check interceptor comes from the color main service; when that service is
        // absent, null is passed to addInterceptor.
        IColorMain colorMain = ColorMainPao.getMain();
        // The cache size 10 * 1024 * 1024 = 10,485,760 and the cache time 60 * 60 * 24 * 30 =
        // 2,592,000 are computed as longs. The connect, read and write timeouts are each 10.
        ibbNetwork = ibbNetwork
                .addInterceptor(colorMain != null ? colorMain.getDataCheckInterceptor() : null)
                .setSslSocketFactory()
                .shieldedInformationAcquisition(true)
                .setCookie(true)
                //缓存方式
                .setCacheMode(CacheMode.DEFAULT)
                //缓存大小：10MB
                .setCacheMaxSize(10 * 1024 * 1024L)
                //缓存最长时间
                .setCacheTime(60 * 60 * 24 * 30L)
                //缓存版本
                .setCacheVersion(KidsAppUtil.getCacheVersion())
                //超时配置
                .setConnectTimeout(10)
                .setReadTimeout(10)
                .setWriteTimeout(10)
                //域名校验
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setDebug(false)
                //日志输出
                .setLog(KidsAppUtil.settingLogEnabled);
        // Attaches PackageDownEventListener.apiFactory as the event listener factory on the
        // configured network instance.
        ibbNetwork.setEventListenerFactory(PackageDownEventListener.apiFactory);
        if (KidsAppUtil.settingLogEnabled) {
            // Body-level HTTP logging is added only when settingLogEnabled is set, the same flag
            // passed to setLog above.
            ibbNetwork.addInterceptor(
                    new HttpLoggingInterceptor(new DrawingOrderCallback(12)).setLevel(HttpLoggingInterceptor.Level.BODY));
        }
    }


}
