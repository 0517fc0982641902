/*
 * Function object holding an ISpKey; invoke throws NullPointerException instead of returning.
 */
package com.jalnoren.color.utils.sp

import kotlin.jvm.internal.Intrinsics

class CacheValueLazyInitializer(private val spKey: ISpKey) : () -> Any {
    override fun invoke(): Any {
        Intrinsics.throwJavaNpe()
        throw NullPointerException()
    }

}
