/*
 * Displays one community creation as a card: the creator's avatar and nickname, the like count and
 * the creation image, with the card sized from the item's image size. onBindData stores the item
 * and fills every child, and a tap on the like icon acts on that stored item, so taps do nothing
 * until the first bind. While the view is attached, it listens for like events on the bus and
 * rebinds when an event carries the bound creation's id. onViewRecycled cancels the creation-image
 * load.
 */
package com.ralbetec.jalnoren.color.ui.view.theme

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewThemeCommunityBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.view.like.setItemLike
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.px
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.ralbetec.jalnoren.color.util.toTypeString

/**
 * 说明：社区作品View
 */
class ThemeCommunityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Inflated with this view as the parent, so the card's children live directly inside this
     * layout.
     */
    val binding: ColorViewThemeCommunityBinding = ColorViewThemeCommunityBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The last bound item; it stays null until onBindData runs, and it is also used to match
     * incoming like events.
     */
    private var communityItem: ColorCommunityItem? = null

    init {
        // The background is a white card with a rounded, bordered outline, replacing any
        // background from XML attributes.
        val gd = BorderDrawable()
        gd.setFillColor(Color.WHITE)
        gd.setBorder(4.px, 0x26000000)
        gd.setCornerRadius(12f.px)
        background = gd

        binding.ivLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps that isFastClick flags with the 800 threshold are dropped, so a quick
                // double tap cannot toggle the like twice.
                if (ClickUtils.isFastClick(view,800)){
                    return
                }
                // The icon's selected flag is treated as the current like state, and the new state
                // is its inverse.
                setLike(!binding.ivLike.isSelected)
            }
        })
        // 取消软件层绘制
        if (binding.iv.layerType == View.LAYER_TYPE_SOFTWARE){
            binding.iv.setLayerType(View.LAYER_TYPE_NONE,null)
        }

    }

    /**
     * Does nothing if no item is bound. Otherwise it updates the icon, hands the change to the
     * repository, and reports the "点赞" action to both analytics points with the creation id.
     */
    private fun setLike(like: Boolean) {
        communityItem?.run {
            binding.ivLike.setItemLike(like)
            MainCommunityRepository.handleLikeAction(this,like)
            MainSharjahPoint.reportCommunityPageAction(
                    themeId.ifDiyType(diyType),
                    diyType.toTypeString(),
                    "点赞",
                creationId
            )
            // 社区点击点位
            AioClickPoint.communityCreationClick("点赞",creationId)
        }
    }

    @SuppressLint("SetTextI18n")
    fun onBindData(item: ColorCommunityItem) {
        this.communityItem = item
        val ivLike = binding.ivLike
        val ivHead = binding.ivHead
        ivLike.setItemLike(item.isLike, false)
        binding.tvNum.text = CommunityHelper.getCommunityLikeCountString(item.likeCount,false)

        // 根据资源尺寸，确定控件的宽高
        if (layoutParams is ConstraintLayout.LayoutParams) {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                width = item.imageWidth
                height = item.imageHeight + 100.toAutoSize()
                layoutParams = this
            }
        }
        // The loading indicator stays visible until the image listener hides it.
        binding.loading.visible(true)

        binding.tvName.text = item.userNickname
        // An exception from either Glide call is logged and not rethrown. If the avatar load
        // throws, the creation image is not requested.
        try {
            Glide.with(ivHead)
                .load(item.userAvatar.assetPath)
                .override(53.toAutoSize(), 54.toAutoSize())
                .into(ivHead)
            loadCreationImage(item)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /**
     * Clears the old drawable and tags the view with the new URL. A success callback from an
     * earlier, stale request then leaves the indicator alone, because the tag no longer matches.
     */
    private fun loadCreationImage(item: ColorCommunityItem) {
        binding.iv.setImageDrawable(null)
        val url = item.themeUrl
        binding.iv.tag = url
        Glide.with(binding.iv)
            .load(url)
            .override(item.imageWidth, item.imageHeight)
            .placeholder(R.drawable.color_img_default)
            .error(R.drawable.color_img_default)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    // Unlike success, a failure hides the indicator without checking the tag.
                    binding.loading.visibility = View.GONE
                    // Returning false lets Glide go on to show the error drawable.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any,
                    target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (url == binding.iv.tag) {
                        binding.loading.visibility = View.GONE
                    }
                    // Returning false lets Glide set the drawable into the view.
                    return false
                }
            })
            .let {
                // On low-end devices the image is decoded as RGB_565, which uses half the memory
                // per pixel of Glide's default ARGB_8888.
                if (UIUtil.isLowPhoneLevel()){
                    it.format(DecodeFormat.PREFER_RGB_565)
                } else {
                    it
                }
            }

            .into(binding.iv)
    }

    /**
     * The subscription is made on each attach and removed on detach. A matching event copies
     * likeNum into the item and rebinds the whole card, which also reloads both images.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KidsRxBus.subscribeClassOnMain(this, CommunityLikeEvent::class.java) {
            if (communityItem !=null && it.creationId == communityItem!!.creationId) {
                communityItem!!.likeCount = it.likeNum
                onBindData(communityItem!!)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KidsRxBus.unregister(this)
    }

    /**
     * Only the creation-image request is cancelled here; the avatar request is left as it is.
     */
    fun onViewRecycled(){
        val iv = binding.iv
        Glide.with(iv).clear(iv)
    }
}
