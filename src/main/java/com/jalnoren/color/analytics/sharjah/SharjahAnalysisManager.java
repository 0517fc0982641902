/*
 * Declares an empty class whose only member is an empty nested SingletonHolder class.
 */
package com.jalnoren.color.analytics.sharjah;

public class SharjahAnalysisManager {

    public static class SingletonHolder {
    }
}
