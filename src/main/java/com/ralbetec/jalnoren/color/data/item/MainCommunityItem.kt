/*
 * Base for follow-list entries. Equality and hashing use only itemType and uniqueId, so subclass
 * fields are ignored.
 */
package com.ralbetec.jalnoren.color.data.item

/**
 * 关注列表相关数据
 */
sealed class MainCommunityItem {

    abstract val itemType: Int

    abstract val uniqueId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainCommunityItem) return false

        // Two entries with the same type and id count as equal even if their other data differ.
        return itemType == other.itemType
                && uniqueId == other.uniqueId
    }

    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + uniqueId.hashCode()
        return result
    }
}
