/*
 * Switches the follow button image whenever the follow-state flow emits: true shows the un-follow
 * drawable and false shows the follow drawable.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import kotlinx.coroutines.flow.FlowCollector

internal class ColorPersonalActivityFollowButtonCollector(
    val binding: ColorActivityPersionalBinding
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = binding.run{
        when (value) {
            true -> {
                // Values come from ColorPersonalActivityFollowStateListener, which collects
                // followUserState into this collector.
                ivFollow.setImageResource(R.drawable.color_ic_btn_un_follow)
            }

            else -> {
                ivFollow.setImageResource(R.drawable.color_ic_btn_follow)
            }
        }
    }
}
