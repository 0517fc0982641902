/*
 * Passes each non-null new-message response to the page's floating message view.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp

/**
 * 说明：获取新消息数据
 *
 * @function 成员函数:
 * - invoke: 更新消息视图        (MessageNewResp?)
 */
//<editor-fold desc="获取新消息数据">
internal class ColorPersonalActivityNewMessageObserver(val binding: ColorActivityPersionalBinding):
    Function1<MessageNewResp?,Unit> {
    override operator fun invoke(item: MessageNewResp?) {
        // A null response is ignored, which leaves the message view as it was.
        item ?: return
        binding.messageFloating.onMessageUpdate(item)
    }
}
//</editor-fold>
