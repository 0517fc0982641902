package com.jalnoren.bbmodule.system.route.routetable;

/**
 * Values the route handlers read for downloads: the app's download channel ("1", "2", "3"; unset is the default 10000).
 */
public class LoginFlags {
    public static String channel;
}
