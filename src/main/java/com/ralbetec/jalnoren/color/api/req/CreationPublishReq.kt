/*
 * One creation to publish, with author, category, paint, cover size and duration; diyType defaults
 * to 0.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
class CreationPublishReq(
    val nickName: String,
    val headerID: Int,
    val categoryType: Int,
    val paintID: String,
    val coverUrl: String,
    val coverWidth: Int,
    val coverHeight: Int,
    val duration: Int,
    val diyType: Int = 0
)
