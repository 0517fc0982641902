/*
 * Dispatches a route string to the first handler whose canHandle accepts it, building the handler
 * list on first use. A null or empty route, or one no handler accepts, does nothing. Exceptions
 * from the chosen handler are printed and swallowed, and its boolean result is ignored.
 */
package com.jalnoren.plugin.base.utils.route;

import android.text.TextUtils;

import com.jalnoren.plugin.base.utils.route.handler.ActionRouteHandler;
import com.jalnoren.plugin.base.utils.route.handler.JalnoRenRouteHandler;
import com.jalnoren.plugin.base.utils.route.handler.HttpRouteHandler;
import com.jalnoren.plugin.base.utils.route.handler.IKidsRouteHandler;

import java.util.ArrayList;

/**
 * 优先尝试babybus协议，然后尝试action，最后尝试http
 */
public class KidsRouteUtil {

    /**
     * Built lazily on the first non-empty route; if it is already set to a non-null list, that
     * list is used as it stands.
     */
    public static ArrayList<IKidsRouteHandler> handlers;

    public static void route(String route) {
        IKidsRouteHandler handler = null;
        if (!TextUtils.isEmpty(route)) {

            if (handlers == null) {
                handlers = new ArrayList<>();
                handlers.add(new JalnoRenRouteHandler());
                handlers.add(new ActionRouteHandler());
                handlers.add(new HttpRouteHandler());
            }

            // The first handler whose prefix matches wins; the order is jalnoren, then action, then
            // http.
            for (IKidsRouteHandler h : handlers) {
                if (h.canHandle(route)) {
                    handler = h;
                    break;
                }
            }

        }
        if (handler == null) {
            return;
        }
        try {
            // The handler's boolean result is discarded.
            handler.handle(route);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
