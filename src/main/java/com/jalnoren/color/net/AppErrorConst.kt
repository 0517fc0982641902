/*
 * Declares an empty singleton object with no members.
 */
package com.jalnoren.color.net

object AppErrorConst
