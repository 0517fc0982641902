package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.NicknameEditPopup

/**
 * 说明：用户头像
 *
 * @property interval Long 触发间隔
 * @property activity ColorPersonalActivity 宿主Activity
 * @function 成员函数:
 * - onClick: 编辑昵称                  (View)
 */
//<editor-fold desc="用户头像">
private class ColorPersonalActivityAvatarClickListener(
    val interval: Long,
    val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Tapping the avatar opens the nickname editor, tied to the activity's lifecycle scope.
        // Fast repeats are ignored.
        if (ClickUtils.isFastClick(view, interval)) return
        // 按钮音效触发
        SoundManager.getInstance().playClick()
        // 展示弹窗
        NicknameEditPopup(activity, activity.lifecycleScope).show()
    }

}
//</editor-fold>
