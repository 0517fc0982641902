/*
 * Shows one user's follow and fans lists as two pages of a ViewPager2 whose swiping is disabled,
 * so the page changes only through the two tab buttons and selectTab. onCreate parses
 * UsersOpenParam from the intent and saved bundle and passes it to the view model. It then fills
 * the title and avatar, restores the tab and asks the model to load both pages.
 * onSaveInstanceState writes openParam and currentTab back into the bundle so that a recreated
 * activity can show the same user and tab.
 */
package com.ralbetec.jalnoren.color.ui.activity.users

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.color.base.activity.BaseCoreActivity
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.show
import com.jalnoren.color.widgets.MainBackgroundView
import com.jalnoren.plugin.color.databinding.ColorActivityCommunityUserListBinding
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.ui.activity.users.adapter.CommunityUsersPagerAdapter
import com.ralbetec.jalnoren.color.util.DrawableCache

import unnamed.ClickSoundPlayer

class CommunityUsersActivity : BaseCoreActivity() {

    companion object {
        /**
         * Tab 0 is the follow page and tab 1 is the fans page, matching both the pager positions
         * and the branches in selectTab.
         */
        const val defaultTab = 0
        private const val KEY_CURRENT_TAB = "current_tab_index"
    }

    /**
     * Overwritten at the very start of onCreate by the parsed value, before any other member reads
     * it.
     */
    private var openParam: UsersOpenParam = UsersOpenParam.newBuilder().build()
    /**
     * Mirrors the last tab passed to selectTab so that onSaveInstanceState can persist it.
     */
    private var currentTab: Int = defaultTab

    private val viewModel: CommunityUsersViewModel by viewModels()
    private val binding: ColorActivityCommunityUserListBinding by lazy {
        ColorActivityCommunityUserListBinding.inflate(layoutInflater)
    }

    private val pagerAdapter = CommunityUsersPagerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The parse and the view model's init both run before super.onCreate, so the model already
        // holds the param when the base class and the rest of onCreate run.
        openParam = UsersOpenParam.parse(intent, savedInstanceState)
        viewModel.init(openParam)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvTitle.text = openParam.nickname
        KidsGlideImageLoader.getInstance().loadImage(
            binding.ivHeadAvatar,
            AvatarDataEnum.getAvatarData(openParam.headerId).assetPath
        )

        binding.vpContent.apply {
            adapter = pagerAdapter
            // With user input off, swipes never change pages and selectTab is the only page
            // driver.
            isUserInputEnabled = false
            // ViewPager2 keeps its pages in an internal RecyclerView at child 0, and the cast
            // throws if that child is anything else.
            val recyclerView = binding.vpContent.getChildAt(0) as RecyclerView
            // Turning clipping off lets page content draw beyond the page bounds and padding.
            recyclerView.setClipChildren(false)
            recyclerView.setClipToPadding(false)
            recyclerView.isNestedScrollingEnabled = true
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        binding.backgroundView.setType(MainBackgroundView.BackgroundType.Main)
        binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable

        // 状态栏高度
        windowInsetsOwner.insetsLiveData.observe(this) {
            // The top spacer takes the status-bar inset height on every inset update.
            binding.spTop.layoutParams.height = it.top
            binding.spTop.requestLayout()
        }

        binding.llTabFollow.setOnClickListener { selectTab(0) }
        binding.llTabFans.setOnClickListener { selectTab(1) }
        binding.flClose.setOnClickListener { view ->
            // Ignore repeated clicks within 800 ms
            if (ClickUtils.isFastClick(view, 800L)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.play(view)
            finish()
        }

        // A saved tab wins when present, and getInt falls back to openParam.tabIndex if the key is
        // missing. The elvis operator covers the null bundle on first launch.
        selectTab(savedInstanceState?.getInt(KEY_CURRENT_TAB, openParam.tabIndex) ?: openParam.tabIndex)

        // Both pages load together here, whichever tab is currently shown.
        viewModel.loadFollowPageData()
        viewModel.loadFansPageData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // openParam is stored under its class name, next to the tab index.
        outState.putParcelable(UsersOpenParam::class.java.name, openParam)
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    /**
     * Moves the pager, swaps which tab background is visible and marks the chosen icon as
     * selected. For an index other than 0 or 1, such as 2, only currentTab changes and the views
     * stay as they were.
     */
    private fun selectTab(tabIndex: Int) {
        currentTab = tabIndex
        when (tabIndex) {
            0 -> {
                binding.vpContent.setCurrentItem(0)
                binding.llBgTabFollow.show(true)
                binding.llBgTabFans.visibility = View.GONE
                binding.ivTabFollow.isSelected = true
                binding.ivTabFans.isSelected = false
            }

            1 -> {
                binding.vpContent.setCurrentItem(1)
                binding.llBgTabFollow.visibility = View.GONE
                binding.llBgTabFans.show(true)
                binding.ivTabFollow.isSelected = false
                binding.ivTabFans.isSelected = true
            }
        }
    }
}
