/*
 * Base for main-page list entries. Each subclass supplies a unique id, but equality and hash rest
 * only on itemType.
 */
package com.ralbetec.jalnoren.color.data.item

/**
 * 首页主要拼页数据信息.
 */
abstract class MainItem(
    val itemType: Int,
) {

    abstract fun getUniqueId(): String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainItem) return false
        // Any two items of one type are equal. For example, MainAdsItem(1) equals MainAdsItem(5).
        return itemType == other.itemType
    }

    override fun hashCode(): Int {
        return itemType
    }

    companion object {

        const val PAINT_TYPE = 1

        const val BANNER_TYPE = 2

        const val ADS_TYPE = 3
    }
}
