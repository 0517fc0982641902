/*
 * Resolves a protocol URL in the process tagged Main through the IPC annotation, using a fresh
 * BBRoute each call, and returns the resolved string.
 */
package com.jalnoren.plugin.gameroute

import com.jalnoren.plugin.gameroute.core.BBRoute
import com.jalnoren.plugin.gameroute.core.BBRouteRequest
import com.ralbetec.android.ipc.annotation.IPCAnnotation

/**
 * 在主进程中处理路由协议
 */
object MainRoute {
    @JvmStatic
    @IPCAnnotation(processTag = "Main")
    fun openMainProcessProtocol(protocolUrl: String): String? {
        val route = BBRoute()
        route.logD("访问协议: $protocolUrl")
        // The URL is trimmed before parsing.
        route.request = BBRouteRequest(protocolUrl.trim())
        return route.resolveRoute()
    }
}
