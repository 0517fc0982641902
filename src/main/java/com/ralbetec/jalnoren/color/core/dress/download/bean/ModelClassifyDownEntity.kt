/*
 * Room row recording one downloaded classify resource: its source URL, expected MD5, local path,
 * byte counts and a numeric state that isSuccess compares with 4.
 */
package com.ralbetec.jalnoren.color.core.dress.download.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ModelClassifyDownEntity(
    val classifyId: String,
    val name: String,
    val modelId: String,
    val downUrl: String,
    val downState: Int,
    val downProgress: Long,
    val downPath: String,
    val downSize: Long,
    val fileSize: Long,
    val fileMd5: String,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    /**
     * 是否下载成功
     */
    fun isSuccess(): Boolean {
        return downState == 4
    }
}
