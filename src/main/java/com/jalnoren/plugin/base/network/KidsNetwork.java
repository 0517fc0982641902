/*
 * Configures the shared BBNetwork client once and creates API service implementations from it.
 * getInstance runs setupNetwork before it publishes the instance. If creating a service throws,
 * create runs setupNetwork again and makes a second attempt.
 */
package com.jalnoren.plugin.base.network;

import com.jalnoren.plugin.base.dns.HostNameDnsInterceptor;
import com.ralbetec.jalnoren.android.converter.BusinessGsonConverterFactory;
import com.jalnoren.plugin.base.network.interceptor.HostTestInterceptor;
import com.jalnoren.plugin.base.network.interceptor.NetTimeInterceptor;
import com.jalnoren.plugin.base.network.interceptor.SpecialCacheHeaderInterceptor;
import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.jalnoren.world.business.base.util.domain.DomainWorld;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.business.base.util.network.ApiReportInterceptor;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络模块初始化
 */

public class KidsNetwork {

    public static volatile KidsNetwork instance;

    public static KidsNetwork getInstance() {
        if (instance == null) {
            synchronized (KidsNetwork.class) {
                if (instance == null) {
                    KidsNetwork network = new KidsNetwork();
                    network.setupNetwork();
                    // Assigned only after setup finishes, so a thread that sees a non-null
                    // instance sees a configured client.
                    instance = network;
                }
            }
        }
        return instance;
    }

    public final Object create(Class cls) {
        Object obj = null;
        try {
            obj = BBNetwork.getInstance().create(cls);
        } catch (Exception e) {
            // Reconfigures and retries once. An exception from the second attempt propagates to
            // the caller.
            setupNetwork();
            obj = BBNetwork.getInstance().create(cls);
        }
        return obj;
    }

    public final void setupNetwork() {
        // These three path fragments go only to ApiReportInterceptor.
        ArrayList<String> interceptUrl = new ArrayList<String>();  //拦截的url集合；
        interceptUrl.add("AppConfig/GetConfigPageData");
        interceptUrl.add("Package/KidsRecommend");
        interceptUrl.add("Package/GetPackageFileInfoData");
        // The base URL string is read from DomainWorld at setup time. Interceptors are added in
        // the order written, with new instances on each setup. The cache size 1024*1024*10 is
        // 10,485,760 bytes, and 2592000 is 30 × 86,400, the seconds in 30 days.
        IBBNetwork ibbNetwork = BBNetwork.getInstance() //注册
                .setBaseUrl(DomainWorld.INSTANCE.getUrl())   //域名地址,构建为默认地址
                .setEncryptType(EncryptTypeEnum.XXTEA)  //加密类型
                .addConverterFactory(BusinessGsonConverterFactory.create())      //数据解析
                .addInterceptor(new SpecialCacheHeaderInterceptor())    //缓存拦截
                .addInterceptor(new HostTestInterceptor())   //自定义拦截器，替换主机
                .addInterceptor(new NetTimeInterceptor())   //自定义拦截器，拦截原始时间
                .addInterceptor(new HostNameDnsInterceptor())   //自定义DNS拦截器
                .addInterceptor(new ApiReportInterceptor(interceptUrl))
                .setSslSocketFactory()  //ssl证书
                .shieldedInformationAcquisition(true)   //屏蔽信息获取
                .setCookie(true)  //Cookie
                .setCacheMode(CacheMode.DEFAULT)  //缓存模式
                .setCacheMaxSize(1024 * 1024 * 10)   //缓存大小10M
                .setCacheTime(2592000L)  //默认30天缓存
                .setCacheVersion(BBHelper.getVersionCode()) //缓存版本
                .setConnectTimeout(10L) //全局连接超时时间
                .setReadTimeout(10L)  //全局读取超时时间
                .setWriteTimeout(10L) //全局写入超时时间
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()) //hostnameVerifier
                .setDebug(false);   //关闭调试
        KidsAppUtil appUtil = KidsAppUtil.INSTANCE;
        // Logging is turned off on the configured object, separately from setDebug(false) at the
        // end of the chain.
        ibbNetwork.setLog(false);
    }

}
