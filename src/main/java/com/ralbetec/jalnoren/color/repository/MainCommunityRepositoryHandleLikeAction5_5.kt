/*
 * Maps one entry of a category-to-items map to its item list, so that all categories can be
 * flattened into one list.
 */
package com.ralbetec.jalnoren.color.repository

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

internal object MainCommunityRepositoryHandleLikeAction5_5 : Function1<Map.Entry<Int, List<ColorCommunityItem>>, List<ColorCommunityItem>> {
    override fun invoke(it: Map.Entry<Int, List<ColorCommunityItem>>): List<ColorCommunityItem> = it.value
}
