/*
 * Groups community-feed helpers in one object: debug overlays on list items, entry visibility,
 * message and count formatting, and suspend wrappers that call CommunityRequestManager or
 * MainCommunityRepository, update local data, post KidsRxBus events and show toasts. The debug
 * label must be added by createDebugText when the holder is built, before setupDebugText can find
 * it by id at bind time. The suspend functions return a Boolean or a nullable item so callers can
 * react, while the user-facing toasts are shown here.
 */
package com.ralbetec.jalnoren.color.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.PublishSuccessState
import com.ralbetec.jalnoren.color.ui.popup.EditProfilePopup
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.data.bean.CommunityMsgUserBean
import com.ralbetec.jalnoren.color.data.event.CreationDeleteEvent
import com.ralbetec.jalnoren.color.data.event.FollowUserEvent
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.BaseCommunityViewHolder
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 社区辅助类
 */
@Suppress("unused")
public object CommunityHelper {

    //创建调试文本
    @JvmStatic
    public fun createDebugText(holder: RecyclerView.ViewHolder) {
        // The label is added only in debug builds and only to BaseCommunityViewHolder items, with
        // itemView cast to ViewGroup so a child can be attached.
        if (holder is BaseCommunityViewHolder && KidsAppUtil.debug) {
            val text = AutoTextView(holder.itemView.context)
            // The fixed id is how setupDebugText finds this view later, and GONE keeps it hidden
            // until an item is bound.
            text.id = R.id.theme_title_tv
            text.visibility = View.GONE
            text.setTextColor(Color.BLACK)
            val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Constraining all four edges to the parent centers the label inside the item.
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            (holder.itemView as ViewGroup).addView(text, lp)
        }
    }

    //配置调试文本
    @JvmStatic
    public fun setupDebugText(holder: BaseCommunityViewHolder, item: ColorCommunityItem) {
        if (KidsAppUtil.debug) {
            // The safe call skips holders whose label was never added; a bound label reads
            // "creationId#themeId", for example "123#45".
            holder.itemView.findViewById<TextView>(R.id.theme_title_tv)
                ?.let {
                    it.visibility = View.VISIBLE
                    it.text = "${item.creationId}#${item.themeId}"
                }
        }
    }

    //判断是否为显示社区入口
    public fun communityVisible(): Boolean {
        // The developer hide switch overrides everything, then a stored show flag forces the entry
        // on, and otherwise the entry shows only while no community config is loaded.
        if (ConfigInitHelper.getInstance().developConfig.isHiddenCommunity) {
            return false
        }
        if (SpKeyColor.communityEntryShow) {
            return true
        }
        //config 为空，直接显示
        return ConfigInitHelper.getInstance().communityConfig == null
    }

    /**
     * 创建转换文本
     */
    public fun List<CommunityMsgUserBean>.createSpannableText(
        leadingMarginLength: Int = 0,
        textSize: Int = toAutoSize(38),
        userCount: Long
    ): CharSequence {
        val spannable = SpannableStringBuilder()
        when {
            // With three or more users, the first two nicknames are shown and the rest are counted
            // from userCount, not the list size; for example, userCount 10 gives "8" as the third
            // format argument.
            size >= 3 -> {
                //总人数减去已显示的2个用户
                val otherNumber = (userCount - 2).toString()
                val nicknames = arrayOf(this[0].nickName, this[1].nickName, otherNumber)
                val format = BBModuleManager.getContext()
                    .getString(R.string.color_community_message_3, *nicknames)
                spannable.append(format)
            }
            size == 2 -> {
                //两个人
                val nicknames = arrayOf(this[0].nickName, this[1].nickName)
                val format = BBModuleManager.getContext()
                    .getString(R.string.color_community_message_2, *nicknames)
                spannable.append(format)
            }
            size == 1 -> {
                val name = this[0].nickName
                val format = BBModuleManager.getContext()
                    .getString(R.string.color_community_message_1, name)
                spannable.append(format)
            }
            else -> {
                val format = BBModuleManager.getContext()
                    .getString(R.string.color_message_empty)
                spannable.append(format)
            }
        }
        //设置左边距
        spannable.setSpan(
            LeadingMarginSpan.Standard(leadingMarginLength, 0),
            0,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }


    public fun sendUserFollowTipInLike() {

    }

    /**
     * 删除画作：请求服务端删除，再清理本地数据，并通知其他页面
     */
    public suspend fun deleteCreation(creationId: String, category: Int = 0): Boolean =
        withContext(Dispatchers.IO) {
            // The server delete must succeed first; if it fails, no local data is touched, an
            // error toast is shown and false is returned.
            if (!CommunityRequestManager.deleteCreation(creationId)) {
                KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                return@withContext false
            }
            //删除画作
            CreationManager.deleteCreation(creationId)
            //移除社区数据中的该画作
            MainCommunityRepository.removeUpdateByCreationId(creationId)
            //通知其他页面
            KidsRxBus.register(CreationDeleteEvent(category, creationId))
            return@withContext true
        }


    /**
     * 用户关注，取消关注
     */
    public suspend fun followUser(userId: Int, isFollow: Boolean): Boolean {
        // isFollow is the current state: true sends an unfollow request, and the posted event
        // carries !isFollow as the new state. An exception is logged and returns false without a
        // toast.
        try {
            val startTime = System.currentTimeMillis()
            //关注操作
            val result =
                if (isFollow) CommunityRequestManager.unFollowUser(userId) else CommunityRequestManager.followUser(
                    userId
                )
            //减速操作
            val delayTime = System.currentTimeMillis() - startTime
            // This pads the whole action to at least 500 ms; a request taking 120 ms waits another
            // 380 ms, and one taking over 500 ms does not wait.
            if (delayTime < 500) delay(500 - delayTime)
            if (result) {
                //关注成功
                KidsRxBus.register(FollowUserEvent(userId, !isFollow))
                if (!isFollow) {
                    KidsToastUtil.showToastRes(R.string.color_community_follow_success, Toast.LENGTH_SHORT)
                } else {
                    KidsToastUtil.showToastRes(R.string.color_community_un_follow_success, Toast.LENGTH_SHORT)
                }
            } else {
                KidsToastUtil.showToastRes(R.string.common_net_error_try, Toast.LENGTH_SHORT)
            }

            return result
        } catch (e: Exception) {
            KidsLogUtil.printException(e);
        }
        return false
    }

    @SuppressLint("DefaultLocale")
    fun getCommunityLikeCountString(count: Long, enableZero: Boolean = true): String {
        // A count of 1,000,000 or more is shown in M and 1,000 or more in K, with one decimal
        // unless whole: 2000 gives "2K" and 1500 gives "1.5K". String.format uses the default
        // locale, so the decimal separator can be a comma.
        if (count / 1000000 > 0) {
            val fCount = count * 1F / 1000000
            if (fCount % 1 == 0F) {
                return "${fCount.toInt()}M"
            }
            return "${String.format("%.1f", fCount)}M"
        } else if (count / 1000 > 0) {
            val fCount = count * 1F / 1000
            if (fCount % 1 == 0F) {
                return "${fCount.toInt()}K"
            }
            return "${String.format("%.1f", fCount)}K"
        } else if (count > 0 || enableZero) {
            return "${count.coerceAtLeast(0)}"
        }
        return ""
    }

    public fun SpannableStringBuilder.setBold(
        subStr: String,
        textSize: Int
    ): SpannableStringBuilder {
        try {
            // Only the first case-sensitive match is styled, with bold and an absolute pixel size;
            // an empty or missing substring returns the builder unchanged.
            if (subStr.isEmpty()) return this;
            val BoldPattern = subStr + ""
            // 获取要加粗部分的首位置
            val start: Int = indexOf(BoldPattern, 0, false)
            if (start < 0) return this;
            // 获取要加粗部分的尾位置
            val end = start + BoldPattern.length
            setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(textSize, false),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return this
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        return this
    }

    /**
     * 完成页：保存作品位图到本地作品记录（之后发布用），位图随后回收
     */
    public fun saveCreationBitmap(drawId: String, themeId: String, categoryId: Int, isModelPaint: Boolean, bitmap: Bitmap) {
        try {
            // The finally block recycles the bitmap even when saving throws, so callers must not
            // reuse it afterwards, and the exception still propagates.
            SaveImageHandler.saveCreationToFile(themeId, drawId, bitmap, categoryId, isModelPaint)
        } finally {
            bitmap.safeRecycle()
        }
    }

    /**
     * 完成页发布：校验用户资料后上传作品，成功时返回社区作品，失败提示并返回 null
     */
    public suspend fun publishCreation(
        activity: FragmentActivity, drawId: String, themeId: String, isModelPaint: Boolean, bitmap: Bitmap?
    ): ColorCommunityItem? {
        // Profile validation runs before the null check, so it happens even without a bitmap. The
        // flow is collected to completion, and local saved files are cleaned on IO only after a
        // success state; otherwise the result stays null.
        EditProfilePopup.validateUserProfileEdit(activity)
        if (bitmap == null) return null
        var creation: ColorCommunityItem? = null
        MainCommunityRepository.publishPaintCreation(themeId, drawId, bitmap, null, isModelPaint).collect { state ->
            if (state is PublishSuccessState) {
                creation = state.creation
                SoundManager.getInstance().play(SoundType.PublichCompleted)
                withContext(Dispatchers.IO) { SaveImageHandler.cleanCreation(themeId, drawId, isModelPaint) }
                KidsToastUtil.showToastRes(R.string.color_theme_publish_success, Toast.LENGTH_LONG)
            } else if (state is ErrorState) {
                KidsToastUtil.showToast(Toast.LENGTH_LONG, state.error)
            }
        }
        return creation
    }

    /**
     * 分享作品图片（系统分享）
     */
    public suspend fun shareCreation(activity: FragmentActivity, bitmap: Bitmap) {
        // Sharing work runs on the IO dispatcher and suspends the caller until it returns.
        withContext(Dispatchers.IO) { PaintHelper.share(activity, bitmap, null) }
    }

    /**
     * 作品详情页点赞/取消点赞（点赞数与状态由 CommunityLikeEvent 回到页面）
     */
    public fun startLike(activity: FragmentActivity, isLike: Boolean, detail: CommunityDetailResp) {
        MainCommunityRepository.handleLikeAction(detail.id, isLike)
    }
}
