/*
 * Declares a parameterless annotation class with source retention, so it is dropped after
 * compilation.
 */
package com.jalnoren.color.graft

@Retention(AnnotationRetention.SOURCE)
annotation class ColoringGraftAdType {
    companion object
}
