package com.jalnoren.utils.route;

import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.route.handler.ActionRouteHandler;
import com.jalnoren.utils.route.handler.HttpRouteHandler;
import com.jalnoren.utils.route.handler.IKidsRouteHandler;
import com.jalnoren.utils.route.handler.JalnoRenRouteHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out an app route ("jalnoren://…", "action=…" or a web link): the first handler whose
 * pattern matches handles it; an empty or unknown route does nothing.
 */
public class KidsRouteUtil {

    private static List<IKidsRouteHandler> handlers;

    public static void go(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        if (handlers == null) {
            handlers = new ArrayList<>();
            handlers.add(new JalnoRenRouteHandler());
            handlers.add(new ActionRouteHandler());
            handlers.add(new HttpRouteHandler());
        }
        for (IKidsRouteHandler handler : handlers) {
            if (handler.pattern(route)) {
                try {
                    handler.handle(route);
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
                return;
            }
        }
    }
}
