/*
 * Binds the activity's followUserState flow to the follow button through
 * ColorPersonalActivityFollowButtonCollector.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding

/**
 * 说明：关于关注按钮形态变化
 *
 * @function 成员函数:
 * - run: 监听关注状态
 */
//<editor-fold desc="关于关注按钮形态变化">
internal class ColorPersonalActivityFollowStateListener(
    val activity: ColorPersonalActivity,
    val binding: ColorActivityPersionalBinding
) {
    /**
     * Returns Nothing because collect never completes; the calling coroutine stays suspended here
     * until it is cancelled.
     */
    suspend fun run(): Nothing = activity.run{
        personalViewModel.followUserState.collect(
            ColorPersonalActivityFollowButtonCollector(this@ColorPersonalActivityFollowStateListener.binding)
        )
    }
}
//</editor-fold>
