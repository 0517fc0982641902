package com.ralbetec.jalnoren.base.route;

/**
 * An action registered with BBRoute.addAction under a classify and an api; it answers the request.
 */
public interface BBRouteFunction {
    BBRouteResponse execute(BBRouteRequest request);
}
