/*
 * Binds one community creation into a full-span ranking row of a staggered grid. The cover keeps
 * the item's aspect ratio, the avatar widget or the plain head is shown, and the like button,
 * crown and name colour take their gold or regular resources from isAppRight. A tap on the like
 * button flips the icon at once and passes the new state to MainCommunityRepository and the
 * analytics points. While the row is attached it subscribes to CommunityLikeEvent on KidsRxBus,
 * and onHostCall copies a matching event into the bound item and the visible count.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainRankingCommunityBinding
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.view.like.setItemLike
import com.ralbetec.jalnoren.color.ui.view.setUnitTextSize
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.toTypeString
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.ButtonTouchListener
import unnamed.CancelListenerFactory
import unnamed.HostCall
import com.ralbetec.jalnoren.color.util.CommunityHelper

class CommunityRankingViewHolder(parent: ViewGroup) :
    BaseCommunityViewHolder(R.layout.color_item_main_ranking_community, parent), HostCall {

    private val binding = ColorItemMainRankingCommunityBinding.bind(itemView)
    /**
     * Each override maps a base-class view property onto this layout's binding, so code that reads
     * nameView or numView, onHostCall included, acts on these views.
     */
    override val nameView: AutoTextView
        get() = binding.tvName
    override val numView: TextView
        get() = binding.tvNum
    override val imageView: AutoRoundImageView
        get() = binding.iv
    override val headImageView: ImageView
        get() = binding.ivHead
    override val loadingView: ColorLoadingView
        get() = binding.loading


    init {
        // isFullSpan makes this row cross every column of the staggered grid instead of taking one
        // cell.
        itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFullSpan = true
        }
        val frameView = binding.vImage
        val nameView = binding.tvName
        val numView = binding.tvNum
        // Long screens get the pad background and larger text units for the name and count: 56 and
        // 52, against 40 and 38.
        if (KidsUIUtil.isLongScreen()) {
            frameView.setBackgroundResource(R.drawable.color_bg_ranking_image_pad)
            nameView.setUnitTextSize(56f)
            numView.setUnitTextSize(52f)
        } else {
            frameView.setBackgroundResource(R.drawable.color_bg_ranking_image)
            nameView.setUnitTextSize(40f)
            numView.setUnitTextSize(38f)
        }
        binding.iv.apply {
            // Only a view that was on a software layer is changed; any other layer type is left as
            // it is.
            if (layerType == View.LAYER_TYPE_SOFTWARE) {
                setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }
        (binding.clButton).setOnTouchListener(ButtonTouchListener(binding.clButton, 6))
    }


    override fun onAttachedToWindow() {
        KidsRxBus.subscribeClassOnMain(
            this,
            CommunityLikeEvent::class.java,
            CancelListenerFactory(this, 3)
        )

    }

    /**
     * Each block below sets both the shown and the hidden state, and sets or clears the click
     * listener, so a recycled row keeps nothing from its previous item.
     */
    override fun onBindData(item: ColorCommunityItem, pageFrom: String) {
        super.onBindData(item, pageFrom)
        val cover = binding.iv
        val nameText = binding.tvName
        val avatar = binding.avatarView
        val crownIcon = binding.ivBg

        // 设置占位比
        if (cover.layoutParams is ConstraintLayout.LayoutParams) {
            (cover.layoutParams as ConstraintLayout.LayoutParams).apply {

                // The ratio is width over height as a string: a 300 by 450 item gives "0.6666667".
                // Assigning the params back makes the cover lay out again with that ratio.
                dimensionRatio = (item.imageWidth * 1f / item.imageHeight).toString()
                cover.layoutParams = this
            }
        }

        // 设置图像
        if (item.avatarWidgetId.isNotEmpty()) {
            binding.clHead.isVisible = false
            avatar.setVisible(true)
            avatar.load(item.userAvatar.id, item.avatarWidgetId)
        } else {
            binding.clHead.setVisible(true)
            avatar.isVisible = false
        }

        // 点赞
        if (UserManager.isCurrentUser(item.deviceId)) {
            binding.ivLike.setItemLike(true, false)
            binding.clButton.setOnClickListener(null)
        } else {
            binding.ivLike.setItemLike(item.isLike, false)
            binding.clButton.setOnClickListener { view ->
                // Ignore clicks that follow each other within 500 ms
                if (!ClickUtils.isFastClick(view, 500L)) {
                    // The new state inverts what the icon shows now rather than item.isLike, so it
                    // follows any change onHostCall has already drawn. If no item is bound, the
                    // tap sends nothing.
                    val isLike = !binding.ivLike.isSelected
                    currentItem?.let {
                        binding.ivLike.setItemLike(isLike)
                        // The last argument is true only when the holder's pageFrom equals the
                        // page string compared here.
                        MainCommunityRepository.handleLikeAction(
                            it, isLike,
                            this@CommunityRankingViewHolder.pageFrom == "关注作品列表页"
                        )
                        MainSharjahPoint.reportCommunityPageAction(
                            (it.themeId).ifDiyType(it.diyType),
                            it.diyType.toTypeString(),
                            "点赞",
                            it.creationId
                        )

                        AioClickPoint.communityCreationClick("点赞", it.creationId)
                    }
                }
            }
        }

        // 赋值 奖牌样式
        if (item.isAppRight) {
            binding.ivButton.setImageResource(R.drawable.color_bg_btn_rankings_like_gold)
            // runCatching swallows any exception from Glide.with or the load, so a failed crown
            // image does not stop the bind.
            runCatching {
                Glide.with(crownIcon)
                    .load(R.drawable.color_bg_community_rankings_gold)
                    .into(crownIcon)
            }
            nameText.setTextColor(Color.parseColor("#FF72491E"))
        } else {
            binding.ivButton.setImageResource(R.drawable.color_bg_btn_rankings_like)
            runCatching {
                Glide.with(crownIcon)
                    .load(R.drawable.color_bg_community_rankings)
                    .into(crownIcon)
            }
            nameText.setTextColor(Color.parseColor("#FF6C6D76"))
        }

    }

    /** CancelListenerFactory's call (3, the CommunityLikeEvent subscriber): the card of the liked creation shows its like and count. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // args[0] must be a CommunityLikeEvent or the cast throws; from and which are not read.
        val event = args[0] as CommunityLikeEvent
        // Only the row bound to the event's creationId updates. The icon is set again only if its
        // selected state differs, so a row that already shows the state, as after its own tap, is
        // left alone.
        currentItem?.takeIf { it.creationId == event.creationId }?.let {
            it.isLike = event.isLike
            it.likeCount = event.likeNum
            numView.text = CommunityHelper.getCommunityLikeCountString(it.likeCount, true)
            if (binding.ivLike.isSelected != it.isLike) binding.ivLike.setItemLike(it.isLike, false)
        }
        return null
    }

    /**
     * Pairs with onAttachedToWindow, so a detached row gets no like events until it is attached
     * again.
     */
    override fun onDetachedFromWindow() {
        KidsRxBus.unregister(this)
    }
}
