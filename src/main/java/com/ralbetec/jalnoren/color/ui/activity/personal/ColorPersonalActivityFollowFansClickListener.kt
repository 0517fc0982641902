/*
 * Opens the follow list: after the debounce and click sound it calls openFollowFans(0) on the
 * activity, then reports a "关注列表" click. The report goes to the published-creation trackers on the
 * user's own page and to the personal-page trackers otherwise.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

/**
 * 说明：关注与粉丝信息
 *
 * @property interval Long 触发间隔
 * @property activity ColorPersonalActivity 宿主Activity
 * @function 成员函数:
 * - onClick: 关注列表                  (View)
 */
//<editor-fold desc="关注与粉丝信息">
internal class ColorPersonalActivityFollowFansClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Debounced clicks return before the list opens or any analytics run.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        SoundManager.getInstance().playClick()
        // 展示关注列表
        activity.openFollowFans(0)
        // 按钮控件要求,Aio统计
        if(activity.openParam.isSelfCreation) {
            // isSelfCreation in the activity's open parameter picks which pair of trackers
            // receives the event.
            AioClickPoint.communityPublishedClick("关注列表", null)
            MainSharjahPoint.reportCommunityPublishedClick("关注列表", "", "", "")
        }else{
            AioClickPoint.personalPageClick("关注列表", null)
            MainSharjahPoint.reportPersonalPageClick("关注列表", "")
        }
    }

}
//</editor-fold>
