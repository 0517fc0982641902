/*
 * An ad entry in the follow list, with item type 2 and an id built from its index.
 */
package com.ralbetec.jalnoren.color.data.item

/**
 * 关注用户界面列表广告数据
 */
class MainCommunityAdsItem(
    /**
     * index.
     */
    val index: Int
) : MainCommunityItem() {

    override val itemType: Int get() {
        return 2
    }

    override val uniqueId: String get() {
        // This uses the same ADS_ form as MainAdsItem. For example, index 3 gives ADS_3.
        return "ADS_$index"
    }
}
