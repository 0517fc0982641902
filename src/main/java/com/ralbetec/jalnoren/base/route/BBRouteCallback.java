package com.ralbetec.jalnoren.base.route;

/**
 * Told of each protocol BBRoute.openProtocol opens, and of its answer.
 */
public interface BBRouteCallback {
    void onRouteRequest(BBRouteRequest request);

    void onRouteResponse(BBRouteRequest request, String result);
}
