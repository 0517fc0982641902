/*
 * Handles the back button: after the debounce and click sound it reports a "返回" click, then
 * finishes the activity. The report goes to the published-creation trackers when the page shows
 * the user's own creations and to the personal-page trackers otherwise.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

/**
 * 说明：返回按钮
 *
 * @property interval Long 触发间隔
 * @property activity ColorPersonalActivity 宿主Activity
 * @function 成员函数:
 * - onClick: 返回                  (View)
 */
//<editor-fold desc="返回按钮点击">
internal class ColorPersonalActivityBackClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Debounced clicks return early, so neither the analytics nor finish() runs.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        SoundManager.getInstance().playClick()
        // 按钮控件要求,Aio统计
        if(activity.openParam.isSelfCreation) {
            AioClickPoint.communityPublishedClick("返回", null)
            MainSharjahPoint.reportCommunityPublishedClick("返回", "", "", "")
        }else{
            AioClickPoint.personalPageClick("返回", null)
            // Reporting happens before finish(), so the event is still sent as the page closes.
            MainSharjahPoint.reportPersonalPageClick("返回", "")
        }
        // 关闭页面
        activity.finish()
    }

}
//</editor-fold>
