/*
 * Hosts a two-page dress-up screen with a pager whose pages change only through two tab buttons,
 * plus a close button and an avatar preview. onCreate reads the launch parameters from the saved
 * state or the intent, builds the views, selects the starting tab, and then asks the view model to
 * load data with the default widget id. selectTab keeps the tab text colors, underline visibility,
 * pager page and the view model's tab state together, and it reports an analytics event on every
 * switch, including the first one. The avatar preview follows the view model's selection flow. The
 * launch parameters are written back on save, so a recreated activity parses them again.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioSettingPoint
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.setSelectedState
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.databinding.ColorActivityDressUpMallBinding
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.DressUpMallPagerAdapter
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.collectIn
import unnamed.WindowInsetsListener
import unnamed.ClickSoundPlayer

class DressUpMallActivity : BaseInitActivity(), unnamed.HostCall {
    companion object {
        const val defaultTab = 0
    }

    private val binding by lazy {
        ColorActivityDressUpMallBinding.inflate(layoutInflater)
    }

    /**
     * These defaults hold only until onCreate replaces them with the parsed parameters. selectTab
     * never updates this field, so a saved state restores the launch tab, not the tab the user
     * last picked.
     */
    private var openParam = DressUpMallOpenParam.newBuilder().build()

    private val viewModel: DressUpMallViewModel by viewModels()

    private val pagerAdapter = DressUpMallPagerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openParam = DressUpMallOpenParam.parse(intent, savedInstanceState)

        setContentView(binding.root)

        binding.viewPager.let {
            it.background = DrawableCache.whitePanelNoRoundDrawable
            it.adapter = pagerAdapter
            // With swiping off, pages change only through selectTab, so the tab colors and
            // underlines cannot drift from the shown page. A limit of 1 keeps the one other page
            // alive.
            it.isUserInputEnabled = false
            it.offscreenPageLimit = 1
        }

        binding.vLineAvatar.background = GradientDrawable().apply {
            cornerRadius = 3f.scaleFloat()
            setColor(Color.parseColor("#FF2F2F2F"))
        }
        binding.vLineWidget.background = GradientDrawable().apply {
            cornerRadius = 3f.scaleFloat()
            setColor(Color.parseColor("#FF2F2F2F"))
        }

        // This runs before loadData, so the view model is told the tab first. Opening the screen
        // also reports a tab-click event.
        selectTab(openParam.tabIndex)

        // 返回
        binding.flClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap that isFastClick flags for the 800 ms window returns before any sound,
                // report or finish.
                if (ClickUtils.isFastClick(v, 800L)) return

                // 播放点击音效
                SoundManager.getInstance().playClick()
                // 退出埋点
                AioSettingPoint.reportAvatar(UserManager.getAvatar(), false)

                finish()
            }
        })

        windowInsetsOwner.insetsLiveData.observe(this, WindowInsetsListener(this, 5))

        viewModel.selectAvatarStateFlow.collectIn(lifecycle.coroutineScope) {
            // The widget id is null when the selection has no widget item.
            binding.avatarView.load(it.avatarDataEnum.id, it.avatarWidgetItem?.getWidgetId())
        }

        // 点击头像
        binding.vTabAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick(v, 800L)) return
                // 播放点击音效
                ClickSoundPlayer.playSound(v)

                selectTab(0)
            }
        })

        // 点击挂件
        binding.vTabWidget.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick(v, 800L)) return
                // 播放点击音效
                ClickSoundPlayer.playSound(v)

                selectTab(1)
            }
        })

        viewModel.loadData(openParam.avatarWidgetId)

        HomeBgmManager.getInstance()?.bindLifecycle(lifecycle)
    }

    /** WindowInsetsListener's call (5): the top spacer takes the status bar's height. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The from and which arguments are not checked. Any call whose first argument is an Insets
        // resizes the spacer, and any other call does nothing.
        val insets = args.firstOrNull() as? androidx.core.graphics.Insets ?: return null
        binding.spTop.layoutParams.height = insets.top
        binding.spTop.requestLayout()
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter on teardown drops the pager's hold on it.
        binding.viewPager.adapter = null
    }

    private fun selectTab(targetTab: Int) {
        // Any value other than 0 falls to the widget branch, so a tabIndex of 5 opens page 1.
        when (targetTab) {
            0 -> { // 头像
                binding.tvTabAvatar.setTextColor(Color.parseColor("#FF2F2F2F"))
                binding.tvTabWidget.setTextColor(Color.parseColor("#FF777777"))
                binding.viewPager.setCurrentItem(0, false)

                binding.vLineAvatar.setSelectedState(true)
                // This branch only hides the other tab's underline; the selected underline gets
                // its state from setSelectedState.
                binding.vLineWidget.visibility = View.GONE

                viewModel.onTabToAvatar()

                AiolosPoint(AiolosEvent.DRESS_UP_MALL_TAB_CLICK).apply {
                    pageName = "头像"
                }.report()
            }

            else -> {
                binding.tvTabAvatar.setTextColor(Color.parseColor("#FF777777"))
                binding.tvTabWidget.setTextColor(Color.parseColor("#FF2F2F2F"))
                binding.viewPager.setCurrentItem(1, false)

                binding.vLineAvatar.visibility = View.GONE
                binding.vLineWidget.setSelectedState(true)

                viewModel.onTabToAvatarWidget()

                AiolosPoint(AiolosEvent.DRESS_UP_MALL_TAB_CLICK).apply {
                    pageName = "头像挂件"
                }.report()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The parameters are stored under the class name, the same key that parse reads.
        outState.putParcelable(DressUpMallOpenParam::class.java.name, openParam)
    }
}
