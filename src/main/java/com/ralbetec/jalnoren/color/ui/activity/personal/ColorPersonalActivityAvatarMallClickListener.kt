/*
 * Opens the dress-up mall on tab index 0: a click that passes the debounce plays the click sound,
 * then starts DressUpMallActivity with an open parameter built for source "个人中心页".
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.content.Context
import android.content.Intent
import android.view.View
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
private class ColorPersonalActivityAvatarMallClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A click within interval milliseconds of the last one on this view returns here, so no
        // sound plays and nothing launches.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        ClickSoundPlayer.playClickSound(view)
        // 展示装扮商城页面
        val context: Context = activity
        val param = DressUpMallOpenParam
            .newBuilder()
            .withTabIndex(0)
            .withSource("个人中心页")
            .build()
        try {
            val intent = Intent(context, DressUpMallActivity::class.java)
            if (param != null) {
                // The extra's key is the DressUpMallOpenParam class name.
                intent.putExtra(DressUpMallOpenParam::class.java.name, param)
            }
            if (context == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures while starting the activity are only logged, so the click simply has no
            // visible effect.
            KidsLogUtil.logException(e)
        }
    }

}
//</editor-fold>
