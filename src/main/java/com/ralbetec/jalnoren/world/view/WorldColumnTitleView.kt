/*
 * Shows a section header as a frame holding a title text and an icon. The StyleBean overload reads
 * headerShow to decide which parts appear: 1 shows only the title, 2 only the icon, 3 both, and
 * any other value neither.
 */
package com.ralbetec.jalnoren.world.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.plugin.base.bean.WorldStyleFieldDataBean
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader
import com.ralbetec.android.engine.bean.StyleBean
import com.ralbetec.jalnoren.plugin.world.R
import com.ralbetec.jalnoren.plugin.world.databinding.WorldViewColumnTitleBinding
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * 首页分栏标题布局
 *
 */
class WorldColumnTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent inflates the header's views into this frame once, at
     * construction.
     */
    private val binding = WorldViewColumnTitleBinding.inflate(
        LayoutInflater.from(context),
        this
    )


    fun setTitle(
        styleBean: StyleBean<WorldStyleFieldDataBean?>
    ) {
        if (styleBean.headerShow == 1 || styleBean.headerShow == 3) {
            binding.titleTv.visibility = View.VISIBLE
            setTitle(styleBean.headerTitle)
        } else {
            // The title uses INVISIBLE rather than GONE, so it keeps its space, while the icon
            // below uses GONE. The text is also cleared so no earlier title stays behind.
            binding.titleTv.visibility = INVISIBLE
            setTitle("")
        }
        if (styleBean.headerShow == 2 || styleBean.headerShow == 3) {
            binding.iconIv.visibility = View.VISIBLE
            // The icon is loaded from headerIco, with world_ic_item_title_placeholder passed as
            // the placeholder drawable.
            KidsGlideImageLoader.get().loadImage(
                binding.iconIv,
                styleBean.headerIco,
                null,
                R.drawable.world_ic_item_title_placeholder
            )
        } else {
            binding.iconIv.visibility = View.GONE
        }
    }

    fun showTitle(show: Boolean) {
        visibility = if (show) View.VISIBLE else INVISIBLE
    }

    fun setTitle(title: String) {
        binding.titleTv.text = title
    }

}
