/*
 * Opens the notification center: after the debounce and click sound it reports a "通知中心" click to
 * both trackers, then shows a MessagePagePopup built with the activity and its mainViewModel.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.message.MessagePagePopup

/**
 * 说明：消息列表按钮
 *
 * @property interval Long 触发间隔
 * @property activity ColorPersonalActivity 宿主Activity
 * @function 成员函数:
 * - onClick: 通知中心                  (View)
 */
//<editor-fold desc="消息列表按钮">
internal class ColorPersonalActivityMessageClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Debounced clicks return before any analytics run or the popup opens.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        SoundManager.getInstance().playClick()
        // 按钮控件要求,Aio统计
        AioClickPoint.communityPublishedClick("通知中心", null)
        // Unlike the back and follow-list buttons, this report always goes to the
        // published-creation trackers, whatever isSelfCreation is.
        MainSharjahPoint.reportCommunityPublishedClick("通知中心", "", "", "")
        // 展示消息列表
        MessagePagePopup(activity , activity.mainViewModel).show()
    }

}
//</editor-fold>
