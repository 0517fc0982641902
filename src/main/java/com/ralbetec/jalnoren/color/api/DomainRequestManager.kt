/*
 * Resolves the base URL for API requests, preferring a region domain that is kept in memory in
 * domainBean and saved as JSON in key-value storage. initAreaDomain fills domainBean from memory
 * first, then from the saved JSON, and only then from the network if there is a connection. A
 * successful network result is saved back to storage. getDomain and getDomainUrl both call
 * initAreaDomain before reading domainBean. getDomainUrlBlock wraps getDomainUrl in runBlocking so
 * callers that are not coroutines can use it from a worker thread.
 */
package com.ralbetec.jalnoren.color.api

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.net.KidsNetwork
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.UrlUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.LazySpObservableProperty
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.api.resp.DomainBean
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KProperty

//请求加载修改url
object DomainRequestManager {

    // 域名信息
    var domainBean: DomainBean? = null

    // 初始化地区域名接口Service
    private val apiService by lazy {
        // The service is created lazily, so it is only built on the first network lookup.
        KidsNetwork.getInstance().create2(DomainApiService::class.java)
    }

    // 地区域名数据 Json 本地化
    private val areaDomainDataProperty: LazySpObservableProperty<String> =
        object : LazySpObservableProperty<String>({
            // The stored JSON is read the first time the property is used, not when the object
            // loads.
            KidsSpUtil.getValueByType(SpKey.AreaDomainData, object : TypeToken<String>() {}.type) as String
        }) {
            // Every branch returns true, so the in-memory value always changes; only a different
            // value is handed to executeMmkvOpt to be written to storage.
            override fun beforeChange(
                property: KProperty<*>,
                oldValue: String,
                newValue: String
            ): Boolean {
                // 值未变化时不写入
                if (oldValue == newValue) {
                    return true
                }
                KidsThreadUtil.executeMmkvOpt({
                    KidsSpUtil.putValue(SpKey.AreaDomainData, newValue)
                }, "cacheValueLazy")
                return true
            }
        }
    private var areaDomainDataJson: String by areaDomainDataProperty

    private fun logDomain(msg: String, vararg args: Any?) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.App_State, "【域名】$msg", *args
        )
    }

    /**
     * 获取域名 Url 阻塞 非 suspend 版
     * 注意：切勿在主线程调用
     */
    @JvmStatic
    @WorkerThread
    fun getDomainUrlBlock(suffix: String): String {
        // The main-thread guard only throws in debuggable builds; other builds carry on and block
        // the calling thread.
        if (KidsAppUtil.isDebuggable && Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("getDomainUrlBlock should not be called on main thread")
        }
        return runBlocking {
            getDomainUrl(suffix)
        }
    }

    /**
     * 获取接口请求域名 suspend 版
     */
    suspend fun getDomain(): String? {
        // 查询地区域名
        initAreaDomain()
        return domainBean?.domain
    }

    /**
     * 获取域名 Url suspend 版
     */
    suspend fun getDomainUrl(suffix: String): String {
        var suffixTemp = suffix
        // A suffix without a leading slash gets one, so "user/info" becomes "/user/info".
        if (!suffixTemp.startsWith("/")) {
            suffixTemp = "/$suffixTemp"
        }
        // 查询地区域名
        val isInited = initAreaDomain()
        val domain = domainBean?.domain
        if (isInited && !domain.isNullOrEmpty()) {//地区域名优先级最高
            var baseApiUrl = UrlUtil.getApiUrl()
            if (!KidsAppUtil.isDebug && !KidsAppUtil.isBetaEnv && !TextUtils.isEmpty(domain)) {
                baseApiUrl =
                    "https://api-$domain.colorapp.example"
            }
            return "$baseApiUrl$suffixTemp"
        } else {
            return "${UrlUtil.getApiUrl()}$suffixTemp"
        }
    }

    /**
     * suspend 版 加载地区域名
     */
    suspend fun initAreaDomain(): Boolean {
        try {
            // Storage is only read while domainBean is null; an empty stored string leaves it
            // null.
            if (domainBean == null) {
                domainBean =
                    if (areaDomainDataJson.isNotEmpty()) KidsGsonUtil.fromJson<DomainBean>(
                        areaDomainDataJson, DomainBean::class.java
                    ) else null
            }
            // A non-empty cached domain returns at once and skips the network.
            domainBean?.domain?.run {
                if (this.isNotEmpty()) {
                    logDomain("本地存在: %s", domainBean)
                    return true
                }
            }
            if (KidsNetUtil.isConnected().not()) {
                return false
            }
            val resp = apiService.initAreaDomain()
            // Data with a null domain is accepted and saved, but the check above needs a non-empty
            // domain, so the next call fetches again.
            if (resp.isSuccess && resp.data != null && (resp.data.domain == null || resp.data.domain!!.isNotEmpty())) {
                domainBean = resp.data
                // This assignment goes through beforeChange, which saves the new JSON.
                areaDomainDataJson = KidsGsonUtil.toJson2(domainBean)
                logDomain("请求成功，domain = %s", domainBean)
                return true
            } else {
                logDomain("请求不成功，resp = %s", resp)
                return false
            }
        } catch (e: Exception) {
            // Any exception, including network failures, is logged and reported as false, so
            // getDomainUrl falls back to the default API URL.
            val apiErr = ApiExceptionHandler.toErrorEntity(e)
            KidsLogUtil.logError(
                KidsLogTag.App_State,
                "【域名】请求失败: errType = %s errMsg = %s message = %s",
                apiErr.errType,
                apiErr.errMsg,
                apiErr.message
            )
            KidsLogUtil.printException(e)
            return false
        }
    }
}
