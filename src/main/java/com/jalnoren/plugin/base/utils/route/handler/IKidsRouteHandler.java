/*
 * Route handler contract: canHandle decides whether the handler takes a route, and handle acts on
 * it and reports the outcome.
 */
package com.jalnoren.plugin.base.utils.route.handler;

public interface IKidsRouteHandler {

    boolean canHandle(String route);

    boolean handle(String route);

}
