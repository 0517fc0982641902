/*
 * Turns a BBRouteRequest into a JSON reply, letting the route table fill a missing response and
 * returning a fixed failure response on any exception.
 */
package com.jalnoren.plugin.gameroute.core

import com.google.gson.Gson
import com.ralbetec.jalnoren.base.route.BBRouteResponse

class BBRoute : ILogGameRoute {

    lateinit var request: BBRouteRequest

    /**
     * An unset request throws inside the try, so the caller still gets the failure JSON; if
     * dispatch leaves response null, Gson yields "null".
     */
    fun resolveRoute(): String {
        val result = try {
            Gson().toJson(request.apply {
                // 尚无响应时先交给路由表处理
                response ?: let {
                    try {
                        BBRouteTableManger.instance.dispatch(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        response = BBRouteResponse(0, "", "调用失败")
                    }
                }
            }.response)
        } catch (e: Exception) {
            Gson().toJson(BBRouteResponse(0, "", "调用失败")).apply {
                e.printStackTrace()
            }
        }
        logD("返回结果: $result")
        return result
    }
}
