/*
 * Gives each game product its own network client, set up once per product id, and tags every
 * request with that product's info bean. A missing bean or id falls back to the default BBNetwork
 * instance. Otherwise getNetwork stores the bean on every call, and on the first call for an id it
 * registers nested product info and configures that id's instance while holding a lock. The
 * interceptor reads productInfos when each request runs, so the latest bean passed for an id is
 * the one attached.
 */
package com.jalnoren.plugin.base.gamecore.network

import android.content.Context
import com.alibaba.android.arouter.utils.TextUtils
import com.jalnoren.plugin.base.network.converter.BusinessGsonConverterFactory
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.IBBNetwork
import com.ralbetec.jalnoren.network.bean.NestedProductInfo
import com.ralbetec.jalnoren.network.cache.model.CacheMode
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum
import com.ralbetec.jalnoren.network.util.ProjectHelper
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

object GameNetwork {

    /**
     * Ids whose instance has already been configured; only touched inside
     * synchronized(registeredProducts).
     */
    private val registeredProducts = ArrayList<String>()
    /**
     * Latest bean for each id, overwritten on every getNetwork call and read by the interceptor.
     */
    private val productInfos = ConcurrentHashMap<String, GameProductInfoBean>()

    /**
     * 获取当前游戏的网络请求实例
     */
    fun getNetwork(bean: GameProductInfoBean?): IBBNetwork {
        // A null bean or an empty id returns the shared default instance and leaves both maps
        // untouched.
        if (bean == null || bean.productID.isNullOrEmpty()) {
            return BBNetwork.getInstance()
        }
        val curProductId = bean.productID!!
        productInfos[curProductId] = bean
        synchronized(registeredProducts) {
        if (!registeredProducts.contains(curProductId) && !TextUtils.isEmpty(curProductId)) {
            //配置嵌套产品信息
            ProjectHelper.setNestedProduct(
                NestedProductInfo.build(
                    curProductId,
                    "APP_KEY_PLACEHOLDER",
                    "APP_SECRET_PLACEHOLDER",
                    bean.projectID,
                    "" + ProjectHelper.getChID(),
                    ProjectHelper.getChCode(),
                    bean.verID,
                    bean.verCode,
                    bean.packageName
                )
            )
            val jkNetwork: IBBNetwork = BBNetwork.getInstance(curProductId)
                .addInterceptor(GameProductInfoTagInterceptor(curProductId))
                //设置加密类型
                .setEncryptType(EncryptTypeEnum.AES)
                .addConverterFactory(BusinessGsonConverterFactory.create(KidsGsonUtil.getGson()))

            // Cookies are kept in a SharedPreferences file named after the id, such as
            // "g1-CookiePersistence" for "g1". The cache size works out to 10485760 bytes and the
            // cache time to 2592000, which is 30 days in seconds.
            jkNetwork.setSslSocketFactory()
                //开启cookie
                .setCookie(
                    true,
                    BBModuleManager.getContext().getSharedPreferences(
                        curProductId + "-CookiePersistence",
                        Context.MODE_PRIVATE
                    )
                )
                //设置缓存模式
                .setCacheMode(CacheMode.DEFAULT)
                //设置缓存最大容量 10m
                .setCacheMaxSize((1024 * 1024 * 10).toLong())
                //设置缓存时间 30天
                .setCacheTime((60L * 60 * 24 * 30L).toLong())
                //设置缓存版本号
                .setCacheVersion(1)
                //设置请求超时时间
                .setConnectTimeout(10L)
                //设置请求超时时间
                .setReadTimeout(10L)
                //设置请求超时时间
                .setWriteTimeout(10L)
                //是否打印日志
                .setLog(false)
            // The id is marked only after setup is done and the lock is still held, so a
            // concurrent caller for the same id waits and then skips the setup.
            registeredProducts.add(curProductId)
        }
        }
        return BBNetwork.getInstance(curProductId)
    }

    val threadLocalBean = ThreadLocal<Any>()

    class GameProductInfoTagInterceptor(private val productId: String) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val info = productInfos[productId]
            if (info != null) {
                val original = chain.request()
                val builder = original.newBuilder()
                // Tagging by the bean's class lets later code read it back with
                // request.tag(GameProductInfoBean::class.java).
                builder.tag(GameProductInfoBean::class.java, info)
                val request = builder.build()
                return chain.proceed(request)
            } else {
                return chain.proceed(chain.request())
            }
        }

    }
}
