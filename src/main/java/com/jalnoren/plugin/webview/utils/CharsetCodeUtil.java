/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalnoren.plugin.webview.utils;

public class CharsetCodeUtil {
}
