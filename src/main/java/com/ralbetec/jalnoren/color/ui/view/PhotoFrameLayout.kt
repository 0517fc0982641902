/*
 * Draws an optional photo-frame image over its content and insets every other child by margins
 * derived from the layout's size. Margins are worked out in onSizeChanged and only applied when a
 * frame is loaded, hidden or cleared. A frame comes either from a user pick, which also sends an
 * analytics event, or from a locally saved theme. The current path and name are exposed to
 * callers, and any touch-down asks the large palette to hide.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.ui.view.diy.bean.TagThemeDataBean
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

class PhotoFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoFrameLayout(context, attrs) {

    /**
     * The lookup can return null when the layout lacks the frame view, which is why each use goes
     * through a safe call.
     */
    private val frameViewLazy = lazy { findViewById<ImageView>(R.id.photoFrameView) }
    private val frameView by frameViewLazy

    /**
     * In pixels, from BitmapUtil.calculatePhotoFrameMargin with fractions dropped by toInt.
     */
    private var frameMarginX: Int = 0
    private var frameMarginY: Int = 0

    private var framePath: String? = null
    private var frameName: String? = null

    companion object {
        /**
         * For "frames/gold.png" the name is "gold". A null path, no slash, a slash at index 0 or a
         * trailing slash all give "frame_none".
         */
        fun getPhotoFrameReportName(framePath: String?): String {
            if (framePath != null) {
                val index = framePath.lastIndexOf("/")
                if (index > 0 && framePath.length > index + 1) {
                    return framePath.substring(index + 1).replace(".png", "")
                }
            }
            return "frame_none"
        }
    }

    val lastFrameName: String?
        get() = frameName

    val lastFramePath: String?
        get() = framePath

    /**
     * Zero on both axes whenever no frame path is set, even if margins were computed.
     */
    val marginValue: Pair<Int, Int>
        get() = if (framePath.isNullOrEmpty()) {
            0 to 0
        } else {
            frameMarginX to frameMarginY
        }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Sent on every ACTION_DOWN before the children see the event.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            KidsRxBus.post(KidsEvent.LARGE_PALETTE_SHOW, false)
        }
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Children must use MarginLayoutParams, since the cast is unchecked; reassigning layoutParams
     * triggers a new layout.
     */
    fun applyChildMargins(marginX: Int, marginY: Int) {
        // 除相框本身外，其余子 View 四周都留出相框边距
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child === frameView || child == null) {
                continue
            }
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = marginX
            lp.topMargin = marginY
            lp.rightMargin = marginX
            lp.bottomMargin = marginY
            child.layoutParams = lp
        }
    }

    /**
     * Null or empty paths are ignored. The return inside the activity check leaves the whole
     * method, so nothing loads for a finishing or destroyed activity.
     */
    fun loadPhotoFramePath(path: String?) {
        if (path.isNullOrEmpty()) return
        frameView?.let { view ->
            view.setVisible(true)

            (view.context as? Activity)?.let { activity ->
                if (activity.isFinishing || activity.isDestroyed) return
            }

            Glide.with(view)
                .load(path)
                .into(view)
            // Posted so the insets are applied on a later pass, after the view has been made
            // visible.
            view.post {
                applyChildMargins(frameMarginX, frameMarginY)
            }
        }
    }

    /**
     * Path and name are stored before loading, so the getters reflect the theme even while the
     * load is pending.
     */
    fun onLocalPhotoFramePathUpdate(tagThemeDataBean: TagThemeDataBean) {
        val newPath = tagThemeDataBean.photoFramePath
        frameName = tagThemeDataBean.photoFrameName
        framePath = newPath
        if (!newPath.isNullOrEmpty()) {
            post {
                loadPhotoFramePath(newPath)
            }
        } else {
            frameView?.setVisible(false)
            applyChildMargins(0, 0)
        }
    }

    /**
     * A None item clears path, name and insets. Otherwise the frame file is picked for the render
     * ratio.
     */
    fun onPhotoFrameBeanSelected(pointParam: String, photoFrameBean: PhotoFrameItem, renderRatio: Float) {
        if (photoFrameBean.isNone) {
            framePath = null
            frameName = null
            frameView?.setVisible(false)
            applyChildMargins(0, 0)
        } else {
            val framePath = photoFrameBean.getFramePathByRatio(renderRatio)
            this@PhotoFrameLayout.framePath = framePath
            frameName = photoFrameBean.name
            loadPhotoFramePath(framePath)
        }
        // This reads the property, not the branch's local, so a None pick is reported as
        // "frame_none".
        val path = getPhotoFrameReportName(framePath)
        AiolosPoint(AiolosEvent.STICKER_FRAMES_SELECT).apply {
            pageName = pointParam
            extra = path
        }.report()
    }

    /**
     * Only stores the margins; they reach the children on the next applyChildMargins call.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        BitmapUtil.calculatePhotoFrameMargin(w, h).let {
            frameMarginX = it.first.toInt()
            frameMarginY = it.second.toInt()
        }

    }
}
