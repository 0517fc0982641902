package com.jalnoren.utils.route.handler;

import androidx.annotation.NonNull;

/**
 * One kind of app route: pattern() tells whether it is this kind, handle() carries it out and
 * answers whether it was handled.
 */
public interface IKidsRouteHandler {

    boolean pattern(@NonNull String route);

    boolean handle(@NonNull String route);
}
