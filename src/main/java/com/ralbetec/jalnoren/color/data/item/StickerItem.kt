/*
 * Wraps one ISticker and resolves, by its runtime type, the image path used for painting. It also
 * answers whether the sticker is a photo frame and whether it matches a frame asset path. The
 * companion's shared holder object stands for the add entry and is the only untyped sticker given
 * a path.
 */
package com.ralbetec.jalnoren.color.data.item

import com.jalnoren.color.utils.KidsPathHelper
import com.ralbetec.jalnoren.color.data.bean.ISticker
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameBean
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.data.data.DiyStickerCreationData
import com.ralbetec.jalnoren.color.data.data.StickerTemplateData

data class StickerItem(val iSticker: ISticker) {

    // 贴纸，绘画使用
    fun getPaletteImagePath(): String? {
        // Branches are tried in order, so an object of several listed types takes the first match;
        // any other type except holder falls through to null.
        when (iSticker) {
            is StickerBean -> {
                return iSticker.assetPath
            }

            is PhotoFrameBean -> {
                return (iSticker).paletteAssetPath
            }

            is DiyStickerCreationData -> {
                return iSticker.savePath
            }

            is StickerTemplateData -> {
                // Only the template preview goes through toAssetUrl; the other branches return
                // their stored path unchanged.
                return KidsPathHelper.toAssetUrl(iSticker.preview)
            }

            is PhotoFrameItem -> {
                return iSticker.previewImg
            }

            else -> {
                // holder is an anonymous object with no equals of its own, so this is an identity
                // check and only the companion's single instance matches.
                if (iSticker == holder) {
                    return KidsPathHelper.toAssetUrl("sticker/sticker_add.png")
                }
            }
        }
        return null
    }

    /**
     * Tests PhotoFrameItem only, so an item wrapping a PhotoFrameBean returns false here.
     */
    fun isPhotoFrame(): Boolean = iSticker is PhotoFrameItem

    /**
     * Exact string comparison against the bean's path; every non-PhotoFrameBean sticker gives
     * false.
     */
    fun matchPhotoFrame(subPhotoFrameAssetPath: String): Boolean {
        if (iSticker is PhotoFrameBean) {
            return iSticker.path == subPhotoFrameAssetPath
        }
        return false
    }

    override fun toString(): String {
        return "StickerItem(iSticker=$iSticker)"
    }

    companion object {
        // 贴纸
        const val TYPE_STICKER: Int = 0

        const val TYPE_STICKER_PAINT: Int = 1

        // 相框
        const val TYPE_FRAME: Int = 2

        // Placeholder sticker shown as the "add" entry
        val holder: ISticker = object : ISticker {
        }
    }
}
