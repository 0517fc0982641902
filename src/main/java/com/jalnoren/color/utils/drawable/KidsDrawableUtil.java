/*
 * Declares an empty utility class with no members.
 */
package com.jalnoren.color.utils.drawable;

public class KidsDrawableUtil {
}
