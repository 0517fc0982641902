/*
 * Opens the dress-up mall on tab index 1: after the debounce and click sound it starts
 * DressUpMallActivity with an open parameter for source "个人中心页", then reports a "装扮商城" click to
 * both analytics trackers.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.content.Context
import android.content.Intent
import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.log.KidsLogUtil
import unnamed.ClickSoundPlayer

/**
 * 说明：装扮图标
 *
 * @property interval Long 触发间隔
 * @property activity ColorPersonalActivity 宿主Activity
 * @function 成员函数:
 * - onClick: 装扮商城                  (View)
 */
//<editor-fold desc="装扮商城">
internal class ColorPersonalActivityAvatarWidgetMallClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Debounced clicks return before any sound, launch or analytics.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        ClickSoundPlayer.playClickSound(view)
        // 展示装扮商城页面
        val context: Context = activity
        val param = DressUpMallOpenParam
            .newBuilder()
            .withTabIndex(1)
            .withSource("个人中心页")
            .build()
        try {
            val intent = Intent(context, DressUpMallActivity::class.java)
            // The open parameter is attached with the DressUpMallOpenParam class name as its key.
            if (param != null) {
                intent.putExtra(DressUpMallOpenParam::class.java.name, param)
            }
            if (context == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // A failed launch is only logged and execution continues, so the analytics below are
            // still sent.
            KidsLogUtil.logException(e)
        }
        // 按钮控件要求,Aio统计
        AioClickPoint.communityPublishedClick("装扮商城", null)
        // The three empty strings are passed as they are for the remaining fields of this report.
        MainSharjahPoint.reportCommunityPublishedClick("装扮商城", "", "", "")
    }

}
//</editor-fold>
