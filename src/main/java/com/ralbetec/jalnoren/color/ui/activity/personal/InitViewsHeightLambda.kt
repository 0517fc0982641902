/*
 * Sizes the paint list and the adapter's empty view from refreshLayout's measured height minus
 * getPx offsets. It only gives useful sizes once refreshLayout has been laid out.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.ViewGroup
import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.ralbetec.jalnoren.color.util.getPx

/**
 * 功能：View 初始化回调
 */
internal class InitViewsHeightLambda(
    private val binding: ColorActivityPersionalBinding,
    private val activity: ColorPersonalActivity
) : Function0<Unit> {

    override fun invoke() {
        // 列表初始高度
        binding.paintList.layoutParams?.apply {
            height = binding.refreshLayout.height - getPx(290)
        }?.also {
            // Setting the params back makes the list lay out again with this height.
            binding.paintList.layoutParams = it
        }

        // 空视图初始高度
        activity.adapterEmptyView?.apply {
            // An empty view that is missing, or one without margin params, keeps its size.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                params.height = this@InitViewsHeightLambda.binding.refreshLayout.height - getPx(800)
                layoutParams = params
            }
        }
    }
}
