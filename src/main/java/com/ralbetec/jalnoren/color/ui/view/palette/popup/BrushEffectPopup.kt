/*
 * Shows effect brush choices for a tool in a two-row grid, adds a preview image and VIP badge for
 * Roller and Seal when the decoshop purchase is absent, and sends taps on locked paid entries to
 * the subscription popup instead of the caller. show stores the item and handler so the view can
 * rebuild itself. While the view is attached, bus subscriptions close it through
 * dismissPopupCallback after a payment confirmation or an ad event, and rerun show after an unlock
 * event. Detaching drops those subscriptions.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.app.Activity
import android.content.Context
import android.view.View
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.rxbus.event.UnlockItemEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewBrushPopupEffectBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.bean.brush.BrushModuleData
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolItem
import com.ralbetec.jalnoren.color.ui.view.palette.PaintToolResEnum
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import com.taldavex.magina.autolayout.AutoLayout

class BrushEffectPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs), IBrushPopup {

    private val binding: ColorViewBrushPopupEffectBinding =
        ColorViewBrushPopupEffectBinding.inflate(LayoutInflater.from(context), this)

    override var dismissPopupCallback: () -> Unit = {}
    /**
     * Kept from the latest show call so the unlock event can rebuild the list with the caller's
     * handler; the default ignores taps.
     */
    private var itemClickCallback: (BrushModuleData, Int) -> Unit = { _, _ -> }
    /**
     * Null until show runs, so an unlock event before then does nothing.
     */
    private var currentItem: PaintToolItem? = null

    init {
        // Two rows laid out horizontally; horizontal scrolling is disabled, so all entries stay in
        // view.
        binding.rvList.layoutManager = object : GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally() = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM, { closePopup() })
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java, { closePopup() })
        // Calling show again recomputes the overlay and rebinds the list, so entries unlocked
        // elsewhere become tappable without reopening the popup.
        KidsRxBus.subscribeClassOnMain(this, UnlockItemEvent::class.java, {
            currentItem?.let { show(it, itemClickCallback) }
        })

        // The extra close on item selection is registered only when the princess graft is active,
        // checked again on each attach.
        if (GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.observeEvent(this, KidsEvent.UNLOCK_ITEM_SELECT, { closePopup() })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the subscriptions added in onAttachedToWindow, which all use this view as their
        // owner, so a detached popup stops reacting to bus events.
        KidsRxBus.unregister(this)
    }

    private fun closePopup() {
        dismissPopupCallback()
    }

    override fun show(
        item: PaintToolItem,
        onItemClick: (BrushModuleData, Int) -> Unit
    ): BrushEffectPopup {
        currentItem = item
        this.itemClickCallback = onItemClick
        // A paid decoshop hides the preview image and VIP badge for every tool; otherwise the tool
        // type decides.
        val isPayment = UnlockHelper.isPayment("princess_decoshop")
        if (isPayment) {
            binding.ivMask.visibility = View.GONE
            binding.ivVip.visibility = View.GONE
        } else {
            when (item.toolResEnum) {
                PaintToolResEnum.Roller -> {
                    val prevImage = binding.ivMask
                    // Size and margin change only when the mask sits in a ConstraintLayout;
                    // otherwise only its image and visibility change.
                    if (prevImage.layoutParams is ConstraintLayout.LayoutParams) {
                        prevImage.layoutParams.run {
                            this as ConstraintLayout.LayoutParams
                            width = 92.scaleInt()
                            height = 182.scaleInt()
                            // Checks run in order, so a long screen gets 16 even when its ratio
                            // falls in another band; for example, ratio 0.65 gives 15, 0.40 gives
                            // 19, and 0.50 or 0.70 fall through to 14, each scaled by scaleInt.
                            rightMargin = if (KidsUIUtil.isLongScreen()) {
                                16.scaleInt()
                            } else if (AutoLayout.getScreenRatio() in 0.6f..0.68f) {
                                15.scaleInt()
                            } else if (AutoLayout.getScreenRatio() < 0.45f) {
                                19.scaleInt()
                            } else {
                                14.scaleInt()
                            }
                            prevImage.layoutParams = this
                        }
                    }
                    prevImage.setImageResource(R.drawable.color_img_brush_module_popup_2)
                    prevImage.setVisible(true)
                    binding.ivVip.setVisible(true)
                }
                PaintToolResEnum.Seal -> {
                    val prevImage = binding.ivMask
                    if (prevImage.layoutParams is ConstraintLayout.LayoutParams) {
                        prevImage.layoutParams.run {
                            this as ConstraintLayout.LayoutParams
                            // Seal uses a square 182 by 182 preview instead of Roller's taller 92
                            // by 182 one; the margin rules are the same.
                            width = 182.scaleInt()
                            height = 182.scaleInt()
                            rightMargin = if (KidsUIUtil.isLongScreen()) {
                                16.scaleInt()
                            } else if (AutoLayout.getScreenRatio() in 0.6f..0.68f) {
                                15.scaleInt()
                            } else if (AutoLayout.getScreenRatio() < 0.45f) {
                                19.scaleInt()
                            } else {
                                14.scaleInt()
                            }
                            prevImage.layoutParams = this
                        }
                    }
                    prevImage.setImageResource(R.drawable.color_img_brush_module_popup_4)
                    prevImage.setVisible(true)
                    binding.ivVip.setVisible(true)
                }
                else -> {
                    binding.ivMask.visibility = View.GONE
                    binding.ivVip.visibility = View.GONE
                }
            }
        }
        // The list gets a wrapper rather than onItemClick itself, so the lock check runs before
        // any tap reaches the caller.
        binding.rvList.setNewData(item) { clickItem, position ->
            if (clickItem.isPay && !UnlockHelper.isUnlock(
                    "princess_decoshop",
                    item.brushData.id
                )
            ) {
                // Unlock state is looked up by the tool's brushData id, not the tapped entry, so
                // one unlock covers all paid entries of this tool. The cast requires the view's
                // context to be an Activity.
                SubscribePao.showSubscribePopup(
                    context as Activity, SubscribePopupExtra(
                        "princess_decoshop",
                        item.brushData.id,
                        true,
                        ResType.ResId(item.toolResEnum.resId),
                        SubscribePopupExtra.Type.BrushPen
                    )
                )
            } else {
                // Free entries and unlocked paid entries go straight to the caller's handler with
                // the tapped position.
                onItemClick(clickItem, position)
            }
        }
        return this
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
