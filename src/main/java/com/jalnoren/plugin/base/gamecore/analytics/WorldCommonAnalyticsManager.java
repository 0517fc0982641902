/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.jalnoren.plugin.base.gamecore.analytics;

public class WorldCommonAnalyticsManager {
}
