/*
 * Marker interface with no methods, implemented by Amount$1, Amount$2 and Amount$3.
 */
package com.jalnoren.color.utils.once;

public interface CountChecker {
}
