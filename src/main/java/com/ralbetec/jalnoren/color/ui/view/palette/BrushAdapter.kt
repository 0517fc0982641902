/*
 * Shows brush tools as a list in which the row at selectPosition is raised, pulsed and overlaid
 * with a PAG effect, while every other row is lowered. A tap goes through the click handler set in
 * onBindViewHolder to setSelectPosition, which rebinds the old and new rows and reports the chosen
 * item to onBrushItemClick. Each BrushViewHolder keeps its running animator in the image view's
 * tag, so a later rebind or detach can cancel it. A holder uses the adapter's PAGFile when
 * preloadPagFile has already run.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemPaletteBrushBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.toAutoSizeOrWideSize
import com.jalnoren.color.utils.kt.setVisible
import com.taldavex.magina.autolayout.AutoLayout
import unnamed.ClickSoundPlayer

import org.libpag.PAGFile

class BrushAdapter(private val onBrushItemClick: ((PaintToolItem, Int) -> Unit)) :
    BaseQuickAdapter<PaintToolItem, BrushAdapter.BrushViewHolder>() {

    /**
     * Adapter position of the highlighted row, where -1 means no row; only setSelectPosition
     * changes it.
     */
    var selectPosition = -1
        private set
    /**
     * Shared PAG composition handed to every holder on bind; it stays null until preloadPagFile
     * runs, and until then holders load the asset by path themselves.
     */
    private var pagFile: PAGFile? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BrushViewHolder {
        return BrushViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BrushViewHolder, position: Int, item: PaintToolItem?) {
        if (item == null) return
        holder.pagFile = pagFile
        holder.onBindData(selectPosition, item)
        // The listener captures the position from bind time, so a tap selects that position.
        holder.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that ClickUtils.isFastClick flags with its 800 argument are dropped before
                // any sound plays.
                if (ClickUtils.isFastClick(v, 800)) return
                ClickSoundPlayer.playClickSound(v)
                // When the catchEnabled flag is true, the tap still plays its sound but does not
                // change the selection.
                if (AppGlobal.getValue(AppGlobal.Keys.catchEnabled) as Boolean) {
                    return
                }
                setSelectPosition(position)
            }
        })
    }

    /**
     * Loads the effect once for reuse and should be called before binding, because rows bound
     * earlier get null and load the asset by path.
     */
    fun preloadPagFile(context: Context) {
        pagFile = PAGFile.Load(
            context.assets,
            "pag/color_paint_brush_light.pag"
        )
    }

    /**
     * Only rows whose state changed are rebound: moving from 2 to 5 refreshes rows 2 and 5, and
     * choosing 5 again refreshes nothing.
     */
    fun setSelectPosition(position: Int, isCallback: Boolean = true) {
        val oldPosition = selectPosition
        selectPosition = position
        if (oldPosition != selectPosition) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
        // The callback fires even when the position is unchanged, but only if getItem returns an
        // item for it; passing isCallback as false updates the highlight without reporting.
        getItem(selectPosition)?.apply {
            if (isCallback) {
                onBrushItemClick.invoke(this, selectPosition)
            }
        }
    }


    /**
     * Listens to its own attach state so that animation and PAG playback stop when the row leaves
     * the window.
     */
    class BrushViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_palette_brush, parent),
        View.OnAttachStateChangeListener {

        val binding = ColorItemPaletteBrushBinding.bind(itemView)
        var pagFile: PAGFile? = null

        init {
            // The icon starts lowered by 48 px, so the first selection animates it upward.
            binding.ivImage.translationY = getPx(48f)
            itemView.addOnAttachStateChangeListener(this)
        }

        fun onBindData(selectPosition: Int, item: PaintToolItem) {
            val imageView = binding.ivImage
            val pagView = binding.pagView
            // Cancels whatever animator the previous bind left in the tag before a new one starts.
            val animator = imageView.tag
            if (animator is Animator) {//取消之前的动画
                animator.cancel()
            }
            // Compares against bindingAdapterPosition, so the row's current position decides
            // whether it is highlighted.
            if (selectPosition == bindingAdapterPosition) {
                imageView.setImageResource(item.toolResEnum.selectedResId)
                // Slides up from wherever the icon is now, which may be partway through an earlier
                // animation, and reaches rest in 150 ms.
                val downAnimator = ObjectAnimator.ofFloat(
                    imageView, View.TRANSLATION_Y, imageView.translationY, 0f
                ).setDuration(150)
                // The pulse waits 150 ms, until the slide ends, then grows to 1.05 and back every
                // 1200 ms and repeats until it is cancelled.
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    imageView, View.SCALE_X, 1f, 1.05f, 1f
                ).apply {
                    startDelay = 150
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                }
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    imageView, View.SCALE_Y, 1f, 1.05f, 1f
                ).apply {
                    startDelay = 150
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                }
                //以底部中心为缩放支点
                imageView.pivotX = getPx(item.toolResEnum.width).toFloat() / 2
                // With getPx giving 120 for the width and 160 for the height, the pivot is (60,
                // 160).
                imageView.pivotY = getPx(item.toolResEnum.height.toFloat())
                // Storing the set in the tag is what lets a later bind or a detach cancel the
                // endless pulse.
                AnimatorSet().apply {
                    playTogether(downAnimator, scaleXAnimator, scaleYAnimator)
                    start()
                }.let {
                    imageView.tag = it
                }

                pagView.setVisible(true)
                // Uses the shared composition when there is one; otherwise the view loads the same
                // asset itself.
                pagFile.run {
                    if (this != null) {
                        pagView.setComposition(this)
                    } else {
                        pagView.setAssetsPath("pag/color_paint_brush_light.pag")
                    }
                }
                pagView.play()
            } else {
                imageView.setImageResource(item.toolResEnum.normalResId)
                val animator =
                    imageView.tag
                if (animator is Animator) {
                    animator.cancel()
                }
                // Slides from the current offset back down to 48 px, so a row that is already
                // lowered animates from 48 to 48.
                ObjectAnimator.ofFloat(
                    imageView, View.TRANSLATION_Y, imageView.translationY, getPx(48f)
                ).setDuration(150).apply {
                    start()
                }.let {
                    imageView.tag = it
                }
                pagView.visibility = View.GONE
                pagView.pause()
            }
            itemView?.let {
                // Item size comes from the tool resource. Side margins are 30 scaled px when
                // AutoLayout.getScreenRatio() exceeds 0.9.
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginLp = it.layoutParams as ViewGroup.MarginLayoutParams
                    marginLp.apply {
                        width = getPx(item.toolResEnum.width)
                        height = getPx(item.toolResEnum.height)
                        val margin =
                            if (AutoLayout.getScreenRatio() > 0.9) {
                                getPx(30)
                            } else {
                                toAutoSizeOrWideSize(3, 19)
                            }
                        leftMargin = margin
                        rightMargin = margin
                        // Reassigning layoutParams makes the view request a new layout with the
                        // new size and margins.
                        it.layoutParams = this
                    }
                }
            }
        }

        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * Stops the tag's animator and the PAG playback; only a later bind starts them again,
         * because the attach callback does nothing.
         */
        override fun onViewDetachedFromWindow(v: View) {
            val animator = binding.ivImage.tag
            if (animator is Animator) {
                animator.cancel()
            }
            binding.pagView.pause()
        }
    }
}
