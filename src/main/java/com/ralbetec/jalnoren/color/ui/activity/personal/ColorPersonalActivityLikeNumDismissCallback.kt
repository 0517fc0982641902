package com.ralbetec.jalnoren.color.ui.activity.personal

import com.lxj.xpopup.interfaces.SimpleCallback
import com.ralbetec.jalnoren.color.ui.popup.creation.DiffLikeNumManager

/**
 * 说明：弹窗关闭后通知刷新点赞数
 *
 * @function 成员函数:
 * - onShow: 展示                  ()
 * - onDismiss: 关闭                ()
 */
//<editor-fold desc="弹窗回调处理">
private class ColorPersonalActivityLikeNumDismissCallback : SimpleCallback() {

    override fun onShow() {
    }

    /**
     * Every dismissal triggers a like-number update, while showing the popup does nothing.
     */
    override fun onDismiss() {
        DiffLikeNumManager.notifyUpdateLikeNum()
    }

}
//</editor-fold>
