/*
 * Holds one final, raw-typed filters list that starts empty.
 */
package com.jalnoren.plugin.webview.route;

import java.util.ArrayList;

public class BrowserRouteProcessFilter {
    public final ArrayList filters = new ArrayList<>();
}
