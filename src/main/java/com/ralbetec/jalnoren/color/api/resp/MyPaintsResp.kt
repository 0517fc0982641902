/*
 * Gathers a user's profile, follow state, fan, follow and like totals, paint count and paints.
 * Every setter is private, so other code can only read these values. Before any values are set,
 * userInfo is null, the numbers are 0 and paints is empty.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean

@Keep
class MyPaintsResp {
    var userInfo: UserInfoResp? = null
        private set

    var isMyFollow: Int = 0
        private set

    var fansCount: Long = 0
        private set

    var followCount: Int = 0
        private set

    var totalLike: Long = 0
        private set

    var paintCount: Int = 0
        private set

    var paints: List<CommunityPublishPaintBean> = listOf()
        private set

    /**
     * This is true only when isMyFollow is 1, and false for 0 or any other value.
     */
    val hasFollow: Boolean
        get() = isMyFollow == 1
}
