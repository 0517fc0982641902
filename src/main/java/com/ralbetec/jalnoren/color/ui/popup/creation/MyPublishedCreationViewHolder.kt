/*
 * Binds one published creation into a list cell: the holder looks up its child views once, wraps
 * them in a binding, and styles the cell's background, time label and increment text.
 * onBindViewData fills the views from a MyPublishedCreationItem, loads the image with Glide, and
 * wires either a like toggle (someone else's creation) or a delete button (one's own).
 * creationItem holds the bound item so the bus callbacks from onViewAttachedToWindow can match
 * incoming events by creationId. Those subscriptions stay active until onViewDetachedFromWindow
 * unregisters them.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMyCreationBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokePathTextView
import com.ralbetec.jalnoren.color.data.event.CreationItemLikeNumEvent
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.popup.CreationDeletePopup
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView
import com.ralbetec.jalnoren.color.ui.view.like.setCreationLike
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.toTypeString
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The holder is recycled, so every view state and click listener is rewritten on each bind rather
 * than set once here.
 */
class MyPublishedCreationViewHolder(parent: ViewGroup) : QuickViewHolder(R.layout.color_item_my_creation, parent) {
    /**
     * Set on each bind and read by the bus callbacks; it stays null until the first bind, and
     * those callbacks check for that.
     */
    var creationItem: MyPublishedCreationItem? = null
    val binding: ColorItemMyCreationBinding

    init {
        // 缺少必需的子视图时直接抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        val flDelete = itemView.findViewById<AutoFrameLayout>(R.id.fl_delete) ?: missingView(R.id.fl_delete)
        // This lookup only makes construction fail when the layout lacks iv_delete; the binding
        // constructor does not take this view.
        itemView.findViewById<AppCompatImageView>(R.id.iv_delete) ?: missingView(R.id.iv_delete)
        val ivImage = itemView.findViewById<AutoRoundImageView>(R.id.iv_image) ?: missingView(R.id.iv_image)
        val ivLike = itemView.findViewById<KidsImageView>(R.id.iv_like) ?: missingView(R.id.iv_like)
        val llTime = itemView.findViewById<AutoLinearLayout>(R.id.ll_time) ?: missingView(R.id.ll_time)
        val loadingView = itemView.findViewById<ColorLoadingView>(R.id.loading_view) ?: missingView(R.id.loading_view)
        val tvInc = itemView.findViewById<AutoStrokePathTextView>(R.id.tv_inc) ?: missingView(R.id.tv_inc)
        val tvNum = itemView.findViewById<LikeNumDumpTextView>(R.id.tv_num) ?: missingView(R.id.tv_num)
        val textView = itemView.findViewById<AutoTextView>(R.id.tv_time) ?: missingView(R.id.tv_time)
        // The binding is built by hand from the views found above, and itemView must be an
        // AutoConstraintLayout or the cast throws.
        binding = ColorItemMyCreationBinding(
            itemView as AutoConstraintLayout,
            flDelete,
            ivImage,
            ivLike,
            llTime,
            loadingView,
            tvInc,
            tvNum,
            textView
        )
        // Gives the whole cell a rounded, stroked background.
        DrawableBuilder().apply {
            strokeWidth = getPx(4)
            strokeColor = 0x26000000
            cornerRadius = getPx(12f)
        }.build().also {
            itemView.background = it
        }
        // The like icon and its count get identical X and Y offsets, so they move as one unit.
        ivLike.translationX = getPx(-15f)
        tvNum.translationX = getPx(-15f)
        ivLike.translationY = getPx(23f)
        tvNum.translationY = getPx(23f)
        // Only the top-right and bottom-left corners of the time label's background are rounded.
        DrawableBuilder().apply {
            view = llTime
            solidColor = Color.parseColor("#80000000")
            val radius = getPx(10f)
            topRightRadius = radius
            bottomLeftRadius = radius
        }.build().also {
            llTime.background = it
        }

        // The vertical gradient runs from y = 0 to one line height, and CLAMP holds the end colour
        // past that, so any second line of tvInc is drawn in the end colour.
        tvInc.paint.shader = LinearGradient(
            0f, 0f,
            0f,
            tvInc.lineHeight.toFloat(),
            intArrayOf(Color.parseColor("#FFFFBA25"), Color.parseColor("#FFFF6034")),
            floatArrayOf(0.0f, 1.0f),
            Shader.TileMode.CLAMP
        )
    }


    /**
     * isSelf picks the mode: true shows the delete button and a fixed like icon, while false makes
     * the icon a toggle that sends the like action.
     */
    fun onBindViewData(item: MyPublishedCreationItem, isSelf: Boolean) {
        creationItem = item
        binding.run {
            linearLayout.setVisible(isSelf)
            // updateLayoutParams casts the current params and fails when they are null, so the
            // resize only runs when params exist.
            if (roundImage.layoutParams != null) {
                roundImage.updateLayoutParams<ViewGroup.LayoutParams> {
                    // Image and loader are inset from the item size: if getPx(8) gave 8 and
                    // itemWidth were 200, both would be 192 wide.
                    width = item.itemWidth - getPx(8)
                    height = item.itemHeight - getPx(8)
                }
            }
            if (loadingView.layoutParams != null) {
                loadingView.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = item.itemWidth - getPx(8)
                    height = item.itemHeight - getPx(8)
                }
            }
            // Shown on every bind; the Glide listener below hides it on success and on failure.
            loadingView.setVisible(true)

            textView.text = item.remainTimeFormat
            likeNumText.text = DiffLikeNumManager.getAvailableLikeNumText(item)

            roundImage.tag = item.creationPath
            if (!isSelf) {
                // Sets the stored like state with false as the second argument; the bus-driven
                // updates below pass true instead.
                image.setCreationLike(item.isLike, false)
                image.setOnClickListener { view ->

                    if (ClickUtils.isFastClick(view, 800L)) {
                        return@setOnClickListener
                    }
                    SoundManager.getInstance().playClick()
                    // The new state inverts the icon's current selection, not item.isLike, so it
                    // follows any change a bus event already applied.
                    val like = !image.isSelected
                    image.setCreationLike(like)
                    AioClickPoint.personalPageClick("\u70b9\u8d5e", item.themeId)
                    MainSharjahPoint.reportPersonalPageClick(
                        "\u70b9\u8d5e",
                        item.themeId.ifDiyType(item.diyType)
                    )
                    // The icon is updated before the repository call, so the UI changes without
                    // waiting for the request.
                    MainCommunityRepository.handleLikeAction(item.creationId, like)
                }
            } else {
                // The like icon of one's own creation is always shown selected and gets no click
                // listener in this branch.
                image.setCreationLike(true, false)
            }
            // 使用 Glide 加载图片
            try {
                Glide.with(roundImage)
                    .load(item.creationPath)
                    .placeholder(R.drawable.color_img_default) // 占位图
                    .error(R.drawable.color_img_default) // 错误图
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide still put the error drawable into the
                            // target.
                            loadingView.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the loaded drawable on roundImage as
                            // usual.
                            loadingView.visibility = View.GONE
                            return false
                        }
                    })
                    .into(roundImage)
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            frameLayout.setVisible(isSelf)
            if (isSelf) {
                frameLayout.setOnClickListener { view ->
                    if (ClickUtils.isFastClick(view, 800L)) {
                        return@setOnClickListener
                    }
                    SoundManager.getInstance().playClick()
                    AioClickPoint.communityPublishedClick("\u5220\u9664", item.paintingIdPointParam)
                    MainSharjahPoint.reportCommunityPublishedClick(
                        "\u5220\u9664",
                        item.categoryId.toString(),
                        item.paintingIdPointParam,
                        item.diyType.toTypeString()
                    )
                    // The trailing lambda holds the deletion; the popup decides when to invoke it.
                    CreationDeletePopup.show(itemView.context) {
                        val loading = LoadingPopup(itemView.context)
                        itemView.lifecycleScope().launch {
                            // Showing and dismissing the loading popup are forced onto the main
                            // thread, whatever dispatcher the launched scope uses.
                            withContext(Dispatchers.Main) {
                                loading.show()
                            }
                            try {
                                CommunityHelper.deleteCreation(item.creationId)
                            } finally {
                                withContext(Dispatchers.Main) {
                                    loading.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every subscription uses this holder as its owner, so the single unregister(this) in
     * onViewDetachedFromWindow removes all three.
     */
    fun onViewAttachedToWindow() {
        KidsRxBus.subscribeClassOnMain(this, CreationItemLikeNumEvent::class.java) {
            // The event carries the rises by creation id; a blank id or one without a rise is ignored.
            if (creationItem?.creationId.isNullOrBlank() || !it.payload.containsKey(creationItem!!.creationId)) {
                return@subscribeClassOnMain
            }
            // The event's map value is not read: the count shown comes from creationItem.likeNum,
            // so that field must already hold the new number.
            binding.likeNumText.startTextChanged(CommunityHelper.getCommunityLikeCountString(creationItem!!.likeNum, false))
        }
        KidsRxBus.subscribeClassOnMain(this, CommunityLikeEvent::class.java) {
            // Events with a blank id, or meant for another creation, leave the icon alone.
            if (creationItem == null || it.creationId.isBlank() || it.creationId != creationItem!!.creationId) return@subscribeClassOnMain
            binding.image.setCreationLike(it.isLike, true)
        }
        // 订阅社区元素点赞状态变更
        KidsRxBus.observeEvent(this, KidsEvent.COMMUNITY_ITEM_LIKE_CHANGED) {
            // Payloads that are not a MyPublishedCreationItem are dropped without effect.
            val eventItem = it as? MyPublishedCreationItem ?: return@observeEvent
            // 刷新点赞图标选中状态
            if (creationItem?.creationId == eventItem.creationId) {
                binding.image.setCreationLike(eventItem.isLike, true)
            }
        }
    }

    fun onViewDetachedFromWindow() {
        KidsRxBus.unregister(this)
    }

    companion object {
        const val defaultState = 0
    }
}
