package com.jalnoren.service.coloring.api.pay.bean

import com.jalnoren.service.coloring.api.base.ResType

/**
 * What a locked item's subscribe popup shows and reports: the analytics entrance of the area
 * ("princess_artwork", "princess_texture", ...), the item's id, whether a rewarded video may unlock
 * it, its picture and the kind of item.
 */
data class SubscribePopupExtra(
    val baseAnalyticsEntrance: String,
    val intoAnalyticsEntrance: String,
    val unlockVideo: Boolean,
    val resource: ResType,
    val type: Type
) {
    enum class Type { Paint, Material, PhotoFrame, Sticker, StickerPaint, BrushPen, DressUp, AvatarWidget }
}
