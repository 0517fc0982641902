/*
 * Holds one avatar widget entry, built from extra field data through of(), and answers whether it
 * is unlocked and whether its new badge should show. Unlock state comes from UnlockHelper under a
 * fixed shop key, and the badge check reads a per-id flag from SpCacheUtils, so both results can
 * change between calls without the bean changing.
 */
package com.ralbetec.jalnoren.color.data.data

import androidx.annotation.Keep
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.ralbetec.jalnoren.color.api.field.AvatarWidgetExtraFieldData
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper

@Keep
class AvatarWidgetDataBean {

    companion object {
        fun of(name: String, extraFieldData: AvatarWidgetExtraFieldData): AvatarWidgetDataBean {
            return AvatarWidgetDataBean().apply {
                id = name
                widgetImage = extraFieldData.widgetImage
                coverImage = extraFieldData.coverImage
                isPay = extraFieldData.isPay
                isAdUnlock = extraFieldData.isAd
                // Marked new when the mark tag contains the same marker character that
                // BaseDiyDataBean.newTag checks.
                isNew = extraFieldData.markTag.contains("新")
            }
        }
    }

    var id: String = ""
    var widgetImage: String = "" //组件图片地址
    var coverImage: String = "" //组件封面图片地址
    var isPay = false //是否付费
    var isAdUnlock = false //是否是免广告解锁项
    var isNew:Boolean = false //是否是新项

    /**
     * True only when isNew is set and the cached CommonNewTagUsed flag suffixed with id is false.
     */
    val isShowNewTag:Boolean
        get() = isNew && !(SpCacheUtils.getCachedWithSuffix(SpKeyColor.CommonNewTagUsed, id) as Boolean)

    /**
     * 是否解锁
     * 1.非购买项即为解锁项
     * 2.已购买项
     */
    fun isUnlock(): Boolean {
        // Free items count as unlocked without a lookup; paid items ask UnlockHelper by id.
        if (!isPay) {
            return true
        } else {
            val boolean = UnlockHelper.isUnlock("princess_decoshop", id)
            return boolean
        }
    }

    /**
     * Compares all six fields, the same set that hashCode mixes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarWidgetDataBean) return false

        if (isPay != other.isPay) return false
        if (isAdUnlock != other.isAdUnlock) return false
        if (isNew != other.isNew) return false
        if (id != other.id) return false
        if (widgetImage != other.widgetImage) return false
        if (coverImage != other.coverImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isPay.hashCode()
        result = 31 * result + isAdUnlock.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + widgetImage.hashCode()
        result = 31 * result + coverImage.hashCode()
        return result
    }
}
