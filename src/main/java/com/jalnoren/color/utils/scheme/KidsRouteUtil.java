package com.jalnoren.color.utils.scheme;

import com.jalnoren.color.utils.scheme.handler.JalnoRenRouteHandler;
import com.jalnoren.color.utils.scheme.handler.DeeplinkProxyHandler;
import com.jalnoren.color.utils.scheme.handler.HttpRouteHandler;
import com.jalnoren.color.utils.scheme.handler.IKidsRouteHandler;

import java.util.ArrayList;

/**
 * 描述：跳转处理
 */
public class KidsRouteUtil {

    /**
     * Public and mutable. The static block fills it in this order: deeplink proxy, JalnoRen scheme,
     * then http/https, which matters if the first matching handler is used.
     */
    public static final ArrayList<IKidsRouteHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new DeeplinkProxyHandler());
        handlers.add(new JalnoRenRouteHandler());
        handlers.add(new HttpRouteHandler());
    }
}
