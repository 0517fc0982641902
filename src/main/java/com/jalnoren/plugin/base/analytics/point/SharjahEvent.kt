/*
 * Declares an empty SharjahEvent class with no members.
 */
package com.jalnoren.plugin.base.analytics.point

class SharjahEvent
