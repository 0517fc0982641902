/*
 * Immutable record of one file download: url, path, bytes downloaded against total, state and
 * optional error.
 */
package com.ralbetec.jalnoren.color.data.bean

data class PhotoFrameFileDownInfo(
    val name:String,
    val url:String,
    val path:String,
    val downSize:Long,
    val totalSize:Long,
    val downState:Int,
    val errorMsg:String? = null
)
