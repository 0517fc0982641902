/*
 * IStickerPaintData record for a template; paintId and packUrl are read-only in Kotlin, and only
 * preview is settable.
 */
package com.ralbetec.jalnoren.color.data.data

import androidx.annotation.Keep

@Keep
class StickerTemplateData : IStickerPaintData {
    val paintId: String = ""
    var preview: String = "" //单张图片
    val packUrl: String = "" //贴画组
}
