/*
 * Declares an empty utility class with no fields or methods.
 */
package com.jalnoren.plugin.base.gamecore.manager;

public class WorldImageUtil {
}
