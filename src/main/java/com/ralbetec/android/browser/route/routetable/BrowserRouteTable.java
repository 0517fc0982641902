package com.ralbetec.android.browser.route.routetable;

/**
 * The route dispatcher's handler for the "util" module. It has no actions of its own, so a util link reaching it
 * gets the dispatcher's not-found answer.
 */
public class BrowserRouteTable extends BaseRouteHandler {
    public BrowserRouteTable(String module) {
        super(module);
    }
}
