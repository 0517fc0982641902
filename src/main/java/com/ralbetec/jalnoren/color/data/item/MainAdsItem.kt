/*
 * An ad entry in the main list, identified by its position index.
 */
package com.ralbetec.jalnoren.color.data.item

class MainAdsItem(
    /**
     * index.
     */
    private val index: Int
) : MainItem(ADS_TYPE) {

    override fun getUniqueId(): String {
        return "ADS_$index"
    }
}
