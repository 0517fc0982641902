/*
 * Startup hook that binds the graft route actions through GraftRouteTable.init.
 */
package com.ralbetec.jalnoren.color.util.route

object RouteHelper {
    fun init() {
        GraftRouteTable.init()
    }
}
