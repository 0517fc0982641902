/*
 * Declares an empty utility class with no fields or methods.
 */
package com.jalnoren.world.component.util.base;

public class CharsetCodeUtil {
}
