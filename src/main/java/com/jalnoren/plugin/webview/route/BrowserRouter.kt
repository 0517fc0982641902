/*
 * Runs a browser route string. Routes whose category/methodName key is listed in the filter go
 * through a method tagged for the main process, and all other routes run in place.
 */
package com.jalnoren.plugin.webview.route

import com.ralbetec.android.browser.route.BBRoute
import com.ralbetec.android.browser.route.BBRouteRequest
import com.ralbetec.android.ipc.annotation.IPCAnnotation

object BrowserRouter {

    // 定义一个独立的过滤器变量
    private val routeFilter = BrowserRouteProcessFilter()

    @JvmStatic
    fun doRouter(route:String?):String?{
       // Null or empty input yields an empty string, not null.
       if(route.isNullOrEmpty())return ""
       val bbRouteRequest = BBRouteRequest(route.trim())
       val key ="${bbRouteRequest.category}/${bbRouteRequest.methodName}"
       return if(routeFilter.filters.contains(key)){
           openMainProcessProtocol(route)
       } else BBRoute().run { handleUrl(route).let { executeRoute() } }
    }

    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun openMainProcessProtocol(route: String): String? {
        return BBRoute().run {
            handleUrl(route)
            executeRoute()
        }
    }
}
