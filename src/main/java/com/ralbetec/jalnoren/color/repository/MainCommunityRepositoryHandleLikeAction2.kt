/*
 * Predicate that matches community items whose creationId equals the id given at construction.
 */
package com.ralbetec.jalnoren.color.repository

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

internal class MainCommunityRepositoryHandleLikeAction2(private val creationId: String) :
    Function1<ColorCommunityItem, Boolean> {
    override fun invoke(it: ColorCommunityItem): Boolean = it.creationId == creationId
}
