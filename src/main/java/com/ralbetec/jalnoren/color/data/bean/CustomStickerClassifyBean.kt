/*
 * Wraps a list of sticker paint data as a sticker classification whose name is always "custom".
 */
package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.data.data.IStickerPaintData

@Keep
class CustomStickerClassifyBean(val stickers: List<IStickerPaintData>): IStickerClassify {

    val name: String  = "custom"

}
