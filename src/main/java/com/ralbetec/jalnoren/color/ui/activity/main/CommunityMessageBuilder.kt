/*
 * Builds the community message popup for the popup chain. createXPopup reads messageCount, so the
 * popup shows step 0 unless condition has stored a count first.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt
import com.ralbetec.jalnoren.color.ui.popup.message.MessageNewPopup

/** 社区消息弹窗：条件见 [communityMessageCondition]，它把请求到的消息数存到 [messageCount]。 */
class CommunityMessageBuilder(private val activity: ColorMainActivity) : PopupChainKt.XPopupBuilder() {
    /**
     * Used by createXPopup as the popup's message step.
     */
    var messageCount = 0

    /**
     * Passes this builder along so the condition function can write messageCount.
     */
    override suspend fun condition(): PopupChainKt.ConditionResult = communityMessageCondition(activity, this)

    // The popup is built as ColorMainActivity.showMessagePopup(step) builds it.
    override fun createXPopup(conditionResult: PopupChainKt.ConditionResult): BaseXPopup =
        MessageNewPopup(activity, activity.viewModel).setMessageStep(messageCount)
}
