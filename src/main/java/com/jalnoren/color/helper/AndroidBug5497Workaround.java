/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalnoren.color.helper;

public class AndroidBug5497Workaround {
}
