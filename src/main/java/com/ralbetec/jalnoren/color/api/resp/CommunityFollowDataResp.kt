/*
 * Holds followed-feed paints and a follow flag; only this class can set either value.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean

@Keep
class CommunityFollowDataResp {
    var paints: List<CommunityPublishPaintBean> = listOf()
        private set
    private var hasFollow: Int = 0

    /**
     * The raw integer flag is private, and this is true only when it equals 1.
     */
    val hasFollowState: Boolean
        get() = hasFollow == 1

}
