package com.ralbetec.jalnoren.base.route;

/**
 * Runs before a route's action (BBRoute.setRouteInterceptor); a non-null response ends the route with it.
 */
public interface BBRouteInterceptor {
    BBRouteResponse execute(BBRouteRequest request);
}
