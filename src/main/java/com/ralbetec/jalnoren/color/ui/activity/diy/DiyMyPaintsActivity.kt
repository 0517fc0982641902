/*
 * Hosts two tabs, painted models and stickers, in a ViewPager2 whose pages come from
 * DiyStickerPagerAdapter, and asks DiyMyPaintsViewModel to load both tabs' data. onCreate sets up
 * the pager, starts the load, and wires the tab and close buttons. Each button ignores taps that
 * come within 800 ms of the last one and plays a click sound. switchTab keeps the pager page,
 * background type, tab highlights, title and icon selection in step. Window insets arrive through
 * onHostCall and resize the top spacer.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.base.activity.BaseCoreActivity
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.widgets.MainBackgroundView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityDiyMyPaintsBinding
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPagerAdapter
import com.ralbetec.jalnoren.color.util.DrawableCache
import unnamed.ClickSoundPlayer
import unnamed.WindowInsetsListener

class DiyMyPaintsActivity : BaseCoreActivity(), unnamed.HostCall {

    companion object {
        /**
         * Page index of the model tab; the sticker tab is MODEL_TAB + 1, and switchTab maps the
         * two to pager pages 0 and 1.
         */
        const val MODEL_TAB = 0 // tab 位置 模型
    }

    private val binding: ColorActivityDiyMyPaintsBinding by lazy {
        ColorActivityDiyMyPaintsBinding.inflate(layoutInflater)
    }
    private val viewModel: DiyMyPaintsViewModel by viewModels()

    private val stickerPagerAdapter = DiyStickerPagerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // viewPager
        binding.vpContent.run {
            adapter = stickerPagerAdapter
            // With swiping off, pages change only through the tab buttons calling switchTab.
            isUserInputEnabled = false // 禁止滚动
            // 设置 RecyclerView 属性
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.clipChildren = false
            recyclerView.clipToPadding = false
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable

        // 获取数据
        viewModel.requestModelData()

        // 设置点击事件
        binding.llTabModel.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            switchTab(MODEL_TAB)
        }
        binding.llTabSticker.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            switchTab(MODEL_TAB + 1)
        }
        // Applies the model tab state once at start, so the title, background and icons match page
        // 0 before any tap.
        switchTab(MODEL_TAB)
        binding.flClose.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            finish()
        }

        // Inset updates come back into onHostCall; observing with this as lifecycle owner stops
        // delivery once the activity is destroyed.
        windowInsetsOwner.insetsLiveData.observe(
            this, WindowInsetsListener(this, 4)
        )
    }

    /** WindowInsetsListener's call (4): the top spacer takes the status bar's height. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Only the first argument is read, and from and which are ignored; a missing or non-Insets
        // argument leaves the spacer as it is.
        val insets = args.firstOrNull() as? androidx.core.graphics.Insets ?: return null
        binding.spacer.layoutParams.height = insets.top
        // Changing layoutParams in place does not trigger a layout pass by itself, so
        // requestLayout is needed for the new height to show.
        binding.spacer.requestLayout()
        return null
    }

    /**
     * 切换 tab
     */
    private fun switchTab(position: Int) {
        // A position other than 0 or 1 matches no branch and changes nothing.
        when (position) {
            MODEL_TAB -> { // 模型选中
                // 切换视图
                binding.vpContent.currentItem = 0
                // 切换背景
                binding.backgroundView.type = MainBackgroundView.BackgroundType.Main
                // 模型 tab 背景 显示
                binding.llBgTabModel.setVisible(true)
                // 贴图 tab 背景 不显示
                binding.llBgTabSticker.visibility = View.GONE
                // 标题
                binding.tvTitle.setText(R.string.color_popup_diy_my_model)
                // tab 图标
                binding.ivTabModel.isSelected = true
                binding.ivTabSticker.isSelected = false
            }

            MODEL_TAB + 1 -> { // 贴图选中
                // 切换视图
                binding.vpContent.currentItem = 1
                // 切换背景
                binding.backgroundView.type = MainBackgroundView.BackgroundType.Sticker
                // 模型 tab 背景 不显示
                binding.llBgTabModel.visibility = View.GONE
                // 贴图 tab 背景 显示
                binding.llBgTabSticker.setVisible(true)
                // 标题
                binding.tvTitle.setText(R.string.color_diy_paints_title_sticker)
                // tab 图标
                binding.ivTabModel.isSelected = false
                binding.ivTabSticker.isSelected = true
            }
        }
    }
}
