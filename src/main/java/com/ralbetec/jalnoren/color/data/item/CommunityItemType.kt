/*
 * Restricts community home item types to COMMON, RANKING or ADS, checked only at compile time
 * because retention is SOURCE.
 */
package com.ralbetec.jalnoren.color.data.item

import androidx.annotation.IntDef

/**
 * 涂色圈主页图片类型
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(value = [CommunityItemType.COMMON, CommunityItemType.RANKING, CommunityItemType.ADS])
annotation class CommunityItemType {

    companion object {
        /**普通*/
        const val COMMON = 0

        /**排行*/
        const val RANKING = 1

        /**广告*/
        const val ADS = 2
    }
}
