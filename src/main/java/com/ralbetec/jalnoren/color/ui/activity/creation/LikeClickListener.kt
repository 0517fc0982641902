/*
 * Handles a tap on the like control. It asks MainCommunityRepository to toggle the like, then
 * reports the action to both analytics points. Unlike the other listeners, it plays no click
 * sound.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository

/** 点赞事件类 */
class LikeClickListener(private val clickInterval: Long, private val activity: ColorCreationActivity, private val detail: CommunityDetailResp) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) return
        // The requested state is the inverse of what likeView shows; for example, a liked view
        // sends false. The last flag is true only for one exact source string.
        MainCommunityRepository.handleLikeAction(detail.id, !activity.binding.likeView.isLike(), activity.openParam.source == "关注作品列表页")
        MainSharjahPoint.reportCommunityPageAction(activity.paintingIdPointParam, activity.functionPointParam, "点赞", detail.id)
        val eventName = "点赞"
        AioClickPoint.communityDetailClick(eventName)
        MainSharjahPoint.reportCommunityDetailClick(eventName, activity.paintingIdPointParam, activity.creationId, activity.categoryId.toString(), activity.functionPointParam)
    }
}
