/*
 * Empty CountChecker implementation that declares no members of its own.
 */
package com.jalnoren.color.utils.once;

class Amount$1 implements CountChecker {
}
