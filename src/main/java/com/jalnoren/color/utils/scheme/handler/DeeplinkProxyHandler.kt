/*
 * Routes a proxy deep link whose host equals the app's package name. It pulls an inner link out of
 * the link's "protocol" value, URL-decodes it, then sends JalnoRen-type links to the web view's
 * protocol opener and http/https links to the PBC browser. handle returns whether the link was
 * consumed. A missing protocol, any other inner type or any thrown exception gives false.
 * extractProtocol reads the value in two ways, depending on the outer link's type.
 */
package com.jalnoren.color.utils.scheme.handler

import android.net.Uri
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.scheme.SchemeType
import com.jalnoren.service.coloring.api.webview.WebViewManager
import com.ralbetec.jalnoren.base.BBHelper
import java.net.URLDecoder
import org.json.JSONObject

/**
 * 处理动态 deeplink 代理的路由处理器。
 *
 * 处理 `xxx://xxx?[protocol]=[protocol]` 格式的代理跳转链接，
 * 根据内含协议内容分发到不同路由：
 * - JalnoRen 协议 → WebView 打开
 * - HTTP/HTTPS 协议 → PBC 浏览器打开
 */
class DeeplinkProxyHandler : IKidsRouteHandler {

    /**
     * Accepts any URL whose type is not Unknown; handle still rejects links whose host is not the
     * package name.
     */
    override fun matches(url: String): Boolean =
        SchemeType.typeOf(url) != SchemeType.Unknown

    override fun handle(url: String): Boolean {
        return try {
            val packageName = BBHelper.getPackageName()
            val uri = Uri.parse(url)
            if (uri.host != packageName) return false

            val protocol = extractProtocol(uri)
            if (protocol.isNullOrEmpty()) return false

            val decodedProtocol = URLDecoder.decode(protocol, "UTF-8")
            when (SchemeType.typeOf(decodedProtocol)) {
                SchemeType.JalnoRen -> {
                    val result = WebViewManager.getWebView().openWebViewProtocol(decodedProtocol)
                    // Counts as handled only when the returned JSON has status 1; a missing status
                    // reads as 0 and gives false.
                    JSONObject(result).optInt("status") == 1
                }

                SchemeType.Http,
                SchemeType.Https -> {
                    // The browser call returns nothing, so the link is always reported as handled.
                    WebViewManager.getWebView().openPbcBrowser(decodedProtocol, false)
                    true
                }

                else -> false
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            false
        }
    }

    companion object {
        /**
         * 从 Uri 中提取协议值。
         */
        @JvmStatic
        fun extractProtocol(uri: Uri): String? {
            val urlString = uri.toString()
            return when (SchemeType.typeOf(urlString)) {
                SchemeType.JalnoRen -> {
                    // Only the text between the first and second '?' is parsed as a JSON object.
                    // optString then yields an empty string for a missing key, which handle treats
                    // as no protocol.
                    val query = urlString.split("?").getOrNull(1) ?: return null
                    JSONObject(query).optString("protocol")
                }

                SchemeType.Http,
                SchemeType.Https -> uri.getQueryParameter("protocol")

                else -> null
            }
        }
    }
}
