/*
 * Holds one picture entry on the coloring community home page, with its creator, size, like state
 * and timestamps, and a fixed item type of COMMON. Its identity for lists comes from the server
 * creation id, while equals and hashCode compare every field declared here. Every field is mutable
 * and has a default value, so an instance can be built empty and filled in afterwards.
 */
package com.ralbetec.jalnoren.color.data.item

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.constant.AvatarDataEnum

/**
 * 涂色圈主页图片对象
 */
@Keep
class ColorCommunityItem : MainCommunityItem() {

    /**
     * 类型，见常量:{@see CommunityItemType.COMMON}
     */
    override var itemType: Int = CommunityItemType.COMMON

    /**
     * Items with the same creationId share a uniqueId even when equals finds other fields
     * different, such as likeCount.
     */
    override val uniqueId: String
        get() = creationId

    /**服务器作品ID*/
    var creationId: String = ""

    var categoryId = 0

    var themeId = ""

    var themeUrl = ""

    var sourceThemeUrl = ""

    var userNickname = ""

    /**
     * A new item starts with the A_1001 avatar until a real one is set.
     */
    var userAvatar = AvatarDataEnum.A_1001

    var imageWidth: Int = 0

    var imageHeight: Int = 0

    var isLike = false

    var likeCount: Long = 0

    /**
     * Score is kept as text with a default of "0", not as a number.
     */
    var score = "0"

    var createTime: Long = 0

    var diyType = 0

    /**设备号*/
    var deviceId: String = ""

    /**挂件id*/
    var avatarWidgetId: String = ""

    var isAppRight: Boolean = false

    /**账户ID*/
    var accountID: String = ""

    override fun toString(): String {
        return "ColorCommunityItem(itemType=$itemType, creationId='$creationId', categoryId=$categoryId, themeId='$themeId', themeUrl='$themeUrl', sourceThemeUrl='$sourceThemeUrl', userNickname='$userNickname', userAvatar=$userAvatar, imageWidth=$imageWidth, imageHeight=$imageHeight, isLike=$isLike, likeCount=$likeCount, score='$score', createTime=$createTime, diyType=$diyType, deviceId='$deviceId', avatarWidgetId='$avatarWidgetId', isAppRight=$isAppRight, accountID='$accountID')"
    }

    /**
     * Compares the 19 fields declared in this class, including mutable ones such as isLike and
     * likeCount. Toggling a like therefore makes the item unequal to its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of any subclass never equals a plain
        // ColorCommunityItem.
        if (javaClass != other?.javaClass) return false

        other as ColorCommunityItem

        if (itemType != other.itemType) return false
        if (categoryId != other.categoryId) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (isLike != other.isLike) return false
        if (likeCount != other.likeCount) return false
        if (createTime != other.createTime) return false
        if (diyType != other.diyType) return false
        if (isAppRight != other.isAppRight) return false
        if (creationId != other.creationId) return false
        if (themeId != other.themeId) return false
        if (themeUrl != other.themeUrl) return false
        if (sourceThemeUrl != other.sourceThemeUrl) return false
        if (userNickname != other.userNickname) return false
        if (userAvatar != other.userAvatar) return false
        if (score != other.score) return false
        if (deviceId != other.deviceId) return false
        if (avatarWidgetId != other.avatarWidgetId) return false
        if (accountID != other.accountID) return false

        return true
    }

    /**
     * Folds the same 19 fields in the same order with the usual 31 multiplier, so equal items give
     * equal hashes. Changing any field changes the hash, so an item must not be modified while it
     * is a key in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + categoryId
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + isLike.hashCode()
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + diyType
        result = 31 * result + isAppRight.hashCode()
        result = 31 * result + creationId.hashCode()
        result = 31 * result + themeId.hashCode()
        result = 31 * result + themeUrl.hashCode()
        result = 31 * result + sourceThemeUrl.hashCode()
        result = 31 * result + userNickname.hashCode()
        result = 31 * result + userAvatar.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + avatarWidgetId.hashCode()
        result = 31 * result + accountID.hashCode()
        return result
    }
}
