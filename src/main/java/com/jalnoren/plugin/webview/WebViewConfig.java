/*
 * Fixed build constants for the webview plugin: debug off, release build type, package name.
 */
package com.jalnoren.plugin.webview;

public final class WebViewConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.webview";
}
