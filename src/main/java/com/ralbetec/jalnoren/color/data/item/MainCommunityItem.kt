package com.ralbetec.jalnoren.color.data.item

/**
 * 关注列表相关数据
 */
sealed class MainCommunityItem {

    abstract fun getItemType(): Int

    abstract fun getUniqueId(): String

    /**
     * Equality uses only the item type and the unique id, so rows with the same id compare equal
     * even if other data differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainCommunityItem) return false

        return getItemType() == other.getItemType()
                && getUniqueId() == other.getUniqueId()
    }

    override fun hashCode(): Int {
        var result = getItemType()
        result = 31 * result + getUniqueId().hashCode()
        return result
    }
}
