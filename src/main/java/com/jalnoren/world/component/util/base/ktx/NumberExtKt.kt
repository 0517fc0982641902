/*
 * Parses a string to Int: null, "abc" or an overflowing "3000000000" each give defaultValue.
 */
package com.jalnoren.world.component.util.base.ktx

fun parseIntOrDefault(defaultValue: Int, string: String?): Int =
    try {
        string?.toInt() ?: defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
