/*
 * Binds one community creation into a grid card. The card has a bordered background sized from the
 * item, a cover kept at the item's aspect ratio, gold or regular resources chosen from isAppRight,
 * a round like button and the avatar widget. A tap on the like button plays a click sound, flips
 * the icon and passes the new state to MainCommunityRepository and the analytics points. While the
 * card is attached it subscribes to CommunityLikeEvent on KidsRxBus, and onHostCall copies a
 * matching event into the bound item and the count. On detach the card stops the like icon's
 * playback and unregisters.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainCommunityBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.view.like.setNewItemLike
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.toTypeString
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.CancelListenerFactory
import unnamed.HostCall
import com.ralbetec.jalnoren.color.util.CommunityHelper
import unnamed.ClickSoundPlayer

class CommunityViewHolder(parent: ViewGroup) :
    BaseCommunityViewHolder(R.layout.color_item_main_community, parent), HostCall {

    val binding = ColorItemMainCommunityBinding.bind(itemView)

    override val nameView: AutoTextView
        get() = binding.tvName
    override val numView: TextView
        get() = binding.vRoundLike.tvNum
    override val imageView: AutoRoundImageView
        get() = binding.iv
    override val loadingView: ColorLoadingView
        get() = binding.loading
    /**
     * Every like-icon access in this class goes through here, so the click handler, onHostCall and
     * onDetachedFromWindow all act on the round button's icon.
     */
    fun getLikeView(): KidsImageView {
        return binding.vRoundLike.ivLike
    }

    override val headImageView: ImageView
        get() = binding.avatarView.headImageView

    init {

        // The border drawable is built once per holder; each bind changes only the size of its
        // view.
        binding.vBg.background = BorderDrawable().apply {
            setFillColor(-1)
            setBorder(getPx(4), 0x26000000)
            setCornerRadius(getPx(12f))
        }

        binding.iv.apply {
            if (layerType == View.LAYER_TYPE_SOFTWARE) {
                setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }

    }


    override fun onAttachedToWindow() {
        KidsRxBus.subscribeClassOnMain(
            this,
            CommunityLikeEvent::class.java,
            CancelListenerFactory(this, 4)
        )
    }

    override fun onBindData(item: ColorCommunityItem, pageFrom: String) {
        // Storing pageFrom before the base bind makes the property and the captured parameter,
        // both read by the click handler, hold this bind's page.
        this.pageFrom = pageFrom
        super.onBindData(item, pageFrom)
        val divider = binding.vBg
        val nameText = binding.tvName
        val likeButton = binding.vRoundLike

        if (divider.layoutParams != null) {
            val dividerParams = divider.layoutParams
            val dividerMargin = getPx(8)
            // The background is the item size minus getPx(8) each way, plus getPx(100) in height.
            // If getPx returned its argument, a 300 by 400 item would give 292 by 492.
            dividerParams.width = item.imageWidth - dividerMargin
            dividerParams.height = item.imageHeight - dividerMargin + getPx(100)
            divider.layoutParams = dividerParams
        }

        // 设置占位比
        val cover = binding.iv
        if (cover.layoutParams is ConstraintLayout.LayoutParams) {
            (cover.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Width over height as a string: a 400 by 300 item gives "1.3333334". Assigning
                // the params back makes the cover lay out again with it.
                dimensionRatio = (item.imageWidth * 1f / item.imageHeight).toString()
                cover.layoutParams = this
            }
        }

        // Both branches set the border, banner, name colour, like background, icon selector and
        // count colour, so a recycled card never keeps the gold variants.
        if (item.isAppRight) {

            binding.goldBorder.setVisible(true)
            binding.ivGoldBanner.setVisible(true)
            nameText.setTextColor(Color.parseColor("#FF72491E"))
            likeButton.ivBg.setImageResource(R.drawable.color_bg_like_round_gold)
            likeButton.ivLike.setImageDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.drawable.color_ic_click_like_selector_gold,
                    null
                )
            )
            likeButton.tvNum.setTextColor(Color.parseColor("#FF9C7043"))
        } else {
            binding.goldBorder.isVisible = false
            binding.ivGoldBanner.isVisible = false
            nameText.setTextColor(Color.parseColor("#FF9FA0A8"))
            likeButton.ivBg.setImageResource(R.drawable.color_bg_message_floating)
            likeButton.ivLike.setImageDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.drawable.color_ic_click_like_selector,
                    null
                )
            )
            likeButton.tvNum.setTextColor(Color.parseColor("#FF9FA0A8"))
        }

        // The user's own creation shows as liked and has no listener. setNewItemLike also takes
        // isAppRight, so the icon matches the card's variant.
        if (UserManager.isCurrentUser(item.deviceId)) {
            getLikeView().setNewItemLike(true, item.isAppRight, false)
            getLikeView().setOnClickListener(null)
        } else {
            getLikeView().setNewItemLike(item.isLike, item.isAppRight, false)

            getLikeView()?.setOnClickListener { view ->
                // Ignore clicks that follow each other within 800 ms
                if (!ClickUtils.isFastClick(view, 800L)) {
                    ClickSoundPlayer.play(view)
                    // The new state inverts what the icon shows now, so it follows changes
                    // onHostCall has already drawn. Nothing is sent to the repository if no item
                    // is bound.
                    val isLike = !getLikeView().isSelected
                    currentItem?.let {
                        getLikeView().setNewItemLike(isLike, it.isAppRight)
                        // 点赞操作
                        MainCommunityRepository.handleLikeAction(
                            it, isLike,
                            this@CommunityViewHolder.pageFrom == "关注作品列表页"
                        )
                        MainSharjahPoint.reportCommunityPageAction(
                            (it.themeId).ifDiyType(it.diyType),
                            it.diyType.toTypeString(),
                            "点赞",
                            it.creationId
                        )

                        AioClickPoint.communityCreationClick("点赞", it.creationId)
                    }

                    // 关注作品
                    if (pageFrom == "关注作品列表页") {
                        MainSharjahPoint.reportFollowUserDynamicActionClick("点赞")
                    }
                }
            }
        }

        // 设置挂件
        binding.avatarView.loadAvatarWidget(item.avatarWidgetId)

    }

    /** CancelListenerFactory's call (4, the CommunityLikeEvent subscriber): the card of the liked creation shows its like and count. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // args[0] must be a CommunityLikeEvent or the cast throws; from and which are unused.
        val event = args[0] as CommunityLikeEvent
        // Only the card bound to the event's creationId updates its item and count. The icon is
        // set again only when its selected state differs, keeping the card's gold or regular
        // variant.
        currentItem?.takeIf { it.creationId == event.creationId }?.let {
            it.isLike = event.isLike
            it.likeCount = event.likeNum
            numView.text = CommunityHelper.getCommunityLikeCountString(it.likeCount, true)
            if (getLikeView().isSelected != it.isLike) getLikeView().setNewItemLike(it.isLike, it.isAppRight, false)
        }
        return null
    }

    override fun onDetachedFromWindow() {
        // Stopping playback before unregistering leaves a detached card with no running icon
        // playback and no bus subscription until it is attached again.
        getLikeView().stopPlayback(false)
        KidsRxBus.unregister(this)
    }
}
