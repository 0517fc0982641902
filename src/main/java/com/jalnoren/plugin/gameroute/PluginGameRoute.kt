/*
 * Routes game protocol calls either to the main process or to the game process. The choice depends
 * on the category and the "category/action" key, checked against a process filter. An unknown
 * protocol is tried in the main process first. If that answers 404, the route is remembered so
 * that later calls are resolved in the game process.
 */
package com.jalnoren.plugin.gameroute

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.gameroute.core.BBRoute
import com.jalnoren.plugin.gameroute.core.BBRouteProcessFilter
import com.jalnoren.plugin.gameroute.core.BBRouteRequest
import com.ralbetec.jalnoren.base.route.BBRouteResponse
import com.jalnoren.world.business.base.module.gameroute.IGameRoute
import com.jalnoren.utils.KidsGsonUtil
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 游戏路由
 */
@Route(path = "/Plugin_GameRoute/GameRoute")
class PluginGameRoute : IGameRoute {
    fun openGameProcessProtocol(protocolUrl: String): String? {
        val route = BBRoute()
        route.logD("访问协议: $protocolUrl")
        route.request = BBRouteRequest(protocolUrl.trim())
        return route.resolveRoute()
    }

    /**
     * This filter belongs to this instance. Routes added to allowedRoutes stay only as long as the
     * instance does.
     */
    private val processFilter = BBRouteProcessFilter()

    override fun openProtocol(protocol: String): String? {
        val logCall = KidsLogTag.GameCall
        logCall.d("游戏调用路由: %s", protocol)

        val routeRequest = BBRouteRequest(protocol.trim())
        // WebView routes are checked first, so they go to the main process even if their category
        // is also listed for the game process.
        if (processFilter.webViewRoutes
                .contains(routeRequest.category + "/" + routeRequest.action)
        ) {
            return MainRoute.openMainProcessProtocol(protocol)
        } else if (processFilter.routeCategories.contains(routeRequest.category)
            || processFilter.allowedRoutes.contains(routeRequest.category + "/" + routeRequest.action)
        ) {
            return openGameProcessProtocol(protocol)
        } else {
            // The main process's result string is also the response that gets parsed for a status.
            val error = MainRoute.openMainProcessProtocol(protocol)
            if (!TextUtils.isEmpty(error)) {
                val routeResponse: BBRouteResponse? =
                    KidsGsonUtil.fromJson(error, BBRouteResponse::class.java)
                // Only a 404 changes the filter. Other statuses, or a result that does not parse,
                // leave it unchanged.
                if (routeResponse != null && routeResponse.status == 404) {
                    // 未实现的协议，加入 allowedRoutes，下次直接在游戏进程处理
                    processFilter.allowedRoutes.add(routeRequest.category + "/" + routeRequest.action)
                    logCall.e(
                        "【路由协议】未实现的协议：" + routeRequest.category + "/" + routeRequest.action
                    )
                }
            }
            // Even on a 404, the main process's response is returned, so only later calls take the
            // game-process path.
            return error
        }
    }
}
