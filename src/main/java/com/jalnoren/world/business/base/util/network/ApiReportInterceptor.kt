/*
 * An OkHttp interceptor that passes each request on unchanged and returns the response as it is.
 * When the encoded path ends with one of reportPaths, it sends a SharjahNetPoint event in the
 * background with the host, the path without its leading slash, the result and the network type.
 * Any response that comes back counts as a success, whatever its HTTP status. An IOException is
 * reported as a failure, with the message cut to 100 characters, and is then rethrown.
 */
package com.jalnoren.world.business.base.util.network

import com.jalnoren.world.component.util.base.net.KidsNetUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 接口请求上报拦截器
 */
internal class ApiReportInterceptor(
    private val reportPaths: ArrayList<String>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpUrl = request.url
        return try {
            val response = chain.proceed(request)
            // The match is on the suffix only, so a reportPaths entry "user" matches both
            // "/api/user" and "/api/otheruser".
            if (reportPaths.any { httpUrl.encodedPath.endsWith(it) }) {
                SharjahNetPoint().apply {
                    addCommonParams = false
                    putParam(httpUrl.host, "Host")
                    // OkHttp encoded paths start with "/", so "/api/user" is reported as
                    // "api/user".
                    putParam(httpUrl.encodedPath.substring(1), "Url")
                    putParam("成功", "Result")
                    putParam(
                        if (KidsNetUtil.isConnected(true)) KidsNetUtil.getNetTypeName()
                        else "无网络",
                        "NetworkType"
                    )
                    reportAsync()
                }
            }
            response
        } catch (e: IOException) {
            val path = httpUrl.encodedPath
            if (reportPaths.any { path.endsWith(it) }) {
                SharjahNetPoint().apply {
                    addCommonParams = false
                    putParam(httpUrl.host, "Host")
                    putParam(httpUrl.encodedPath.substring(1), "Url")
                    putParam("失败", "Result")
                    putParam(e.message?.take(100), "Error")
                    putParam(
                        if (KidsNetUtil.isConnected(true)) KidsNetUtil.getNetTypeName()
                        else "无网络",
                        "NetworkType"
                    )
                    reportAsync()
                }
            }
            // The exception is rethrown so that the caller and the other interceptors see the same
            // failure.
            throw e
        }
    }
}
