/*
 * Shows one colouring theme in the main grid. Binding loads the cover into themeImage at a width
 * read once from MainThemeListHelper, shows the last-time badge when the theme id equals
 * ThemeDataHelper.lastUpdateThemeId, and sets the new tag and vip tag. An image-refresh payload
 * reloads only the cover and the new tag without a full bind. On attach the holder rechecks the
 * badge and listens for ThemeLastTimeEvent, and on detach it unregisters from KidsRxBus. Pause
 * stops the animated cover and records whether it was playing, so resume restarts it only in that
 * case.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.ThemeLastTimeEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainThemeBinding
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.item.MainItem
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ThemeListPayload
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper

class MainPaintViewHolder(
    view: View,
) : MainViewHolder(view), LifecycleEventObserver {
    companion object {
        const val VIEW_TYPE = 0
    }

    /** PAUSE 时动画是否正在播放，用于 RESUME 时恢复播放 */
    private var pagWasPlaying = false

    /**
     * Read once when the holder is created and reused for every image load.
     */
    private val itemWidth = MainThemeListHelper.getMainItemWidth()
    val binding = ColorItemMainThemeBinding.bind(view)

    /**
     * 检测且修改 last time 角标的显示 和 边距
     */
    private fun updateLastTimeMargin(item: ColorThemeItem, applyMargin: Boolean) {
        // TextUtils.equals treats two nulls as equal, so a theme with a null id shows the badge
        // while lastUpdateThemeId is also null.
        binding.lastTime.setVisible(TextUtils.equals(item.themeId, ThemeDataHelper.lastUpdateThemeId))
        // 边距
        if (applyMargin && binding.lastTime.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = binding.lastTime.layoutParams as ViewGroup.MarginLayoutParams
            // 存在相框，那么直接改边距
            if (item.photoFramePath.isNullOrEmpty()) {
                params.rightMargin = 10.scaleInt
                params.bottomMargin = 10.scaleInt
            } else {
                params.rightMargin = 34.scaleInt
                params.bottomMargin = 34.scaleInt
            }
            // Reassigned so that the margin changes reach the layout pass.
            binding.lastTime.layoutParams = params
        }
    }

    /**
     * new 逻辑比较繁琐，需要根据多种情况判断
     */
    private fun updateNewTag(item: ColorThemeItem) {
        // - 不是上次更新按钮
        // - 属于新作品
        // - 没有本地图片
        val visible = !TextUtils.equals(item.themeId, ThemeDataHelper.lastUpdateThemeId)
                && item.isNewTheme
                && item.localPicPath.isNullOrEmpty()
        // The tag is shown only if all three conditions hold; for example, a new theme that
        // already has a local picture gets no tag.
        binding.newTag.setVisible(visible)

        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.RELEASE_TAG,
            "%s 是否new标签=%s",
            item.title,
            visible,
        )

        // The drawable is set only when the tag is shown; a hidden tag keeps whatever image it had
        // before.
        if (visible) {
            binding.newTag.setImageResource(R.drawable.color_ic_tag_new)
        }

    }

    override fun onBindData(item: MainItem) {
        super.onBindData(item)
        // Shadows the parameter with a cast; a non-theme item throws here.
        val item = item as ColorThemeItem
        // 刷新
        binding.themeImage.load(itemWidth, item.picUrl, item.localPicPath, item.coverDynamicUrl, item.photoFramePath)
        // 检测且修改 last time 角标的显示 和 边距
        updateLastTimeMargin(item, true)
        // new 逻辑比较繁琐，需要根据多种情况判断
        updateNewTag(item)

        // Debug text has the form title#themeId, for example Cat#42.
        MainThemeListHelper.setupDebugText(this, "${item.title}#${item.themeId}")
        binding.themeImage.setVipTag(item.isVip)
    }

    /**
     * Only the first payload is examined. The method returns true when it handled the payload
     * itself; an unknown payload falls through to the base method, which returns false.
     */
    override fun onPayloadUpdated(item: MainItem, payloads: List<Any>): Boolean {
        if (payloads.isEmpty()) {
            return false
        }

        when (payloads.first()) {
            is ThemeListPayload.RefreshImagePayload -> {
                item as ColorThemeItem

                binding.themeImage.load(
                    itemWidth,
                    item.picUrl,
                    item.localPicPath,
                    item.coverDynamicUrl,
                    item.photoFramePath
                )

                // This path refreshes the new tag but leaves the last-time badge as it was.
                updateNewTag(item)
                return true
            }
        }

        return super.onPayloadUpdated(item, payloads)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // pagWasPlaying is false if the PAG view was null at pause, so no playback starts
                // in that case.
                if (pagWasPlaying) binding.themeImage.iv.startPlayback(false)
            }

            Lifecycle.Event.ON_PAUSE -> {
                pagWasPlaying = binding.themeImage.iv.pagView?.isPlaying == true
                binding.themeImage.iv.stopPlayback(false)
            }

            else -> {}
        }
    }

    override fun onViewAttachedToWindow(item: MainItem) {
        super.onViewAttachedToWindow(item)
        // Passing false updates only the badge's visibility and keeps its margins as they were.
        updateLastTimeMargin(item as ColorThemeItem, false)

        // The subscription is not stored. It is released by the unregister call on detach, and
        // until then it uses the item captured at attach time.
        KidsRxBus.subscribeClassOnMain(this, ThemeLastTimeEvent::class.java) { updateLastTimeMargin(item, true) }
    }

    override fun onViewDetachedFromWindow(item: MainItem) {
        super.onViewDetachedFromWindow(item)
        KidsRxBus.unregister(this)
    }
}
