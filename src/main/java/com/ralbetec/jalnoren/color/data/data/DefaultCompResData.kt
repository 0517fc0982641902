/*
 * Immutable value record for a default resource file and its checksum.
 */
package com.ralbetec.jalnoren.color.data.data

import androidx.annotation.Keep

@Keep
data class DefaultCompResData(
    val id:String,
    val path:String,
    val md5:String,
    val type:Int,
    val version:String,
)
