/*
 * Declares ReflectUtil in the utils package; the class has no members.
 */
package com.jalnoren.color.utils;

public class ReflectUtil {
}
