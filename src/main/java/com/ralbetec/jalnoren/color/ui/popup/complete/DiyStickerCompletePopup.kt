/*
 * Shows a full-screen popup that cannot be cancelled once a DIY sticker is finished, previewing
 * the rendered bitmap with a particle win animation and a completion sound. The lazy binding finds
 * and checks the layout's views the first time initPopup touches it, so the layout must already be
 * inflated by then. initPopup loads a background image off the main thread, moves the close button
 * down for notched screens and wires two buttons. The close button only dismisses, while the other
 * reports two analytics events and finishes the hosting Activity. onDismiss stops the animation
 * started in initPopup.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.app.Activity
import android.content.Context
import android.view.View
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.xpopup.core.xpopup.BaseLifecycleXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupPaintStickerCompleteBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.view.DrawCompletePreviewView
import com.ralbetec.jalnoren.color.ui.view.particle.ParticleView
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickSoundPlayer

/**
 * DIY贴纸 画完了，展示贴纸完成页弹窗
 */
class DiyStickerCompletePopup(
    context: Context,
    private val mainScope: CoroutineScope,
    private val openParam: EditPageOpenParam,
    private val renderBitmap: Bitmap
) : BaseLifecycleXPopup(context) {

    //绑定弹窗内容布局，缺少必需的控件时抛出异常
    private val binding: ColorPopupPaintStickerCompleteBinding by lazy {
        // Each lookup assigns id first, so the exception below names the exact view that is
        // missing. iv_content_view, iv_title, tv_main_title and tv_title are only checked for
        // presence and are not kept in the binding.
        val rootView = getView<View>(R.id.popup_content_layout)
        var id = R.id.frame_view
        val previewView = ViewBindings.findChildViewById<DrawCompletePreviewView>(rootView, id)
        if (previewView != null) {
            id = R.id.iv_back
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (closeButton != null) {
                id = R.id.iv_bg
                val shareButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                if (shareButton != null) {
                    id = R.id.iv_content_view
                    if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) != null) {
                        id = R.id.iv_home_main
                        val saveButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                        if (saveButton != null) {
                            id = R.id.iv_title
                            if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                                id = R.id.particle_view
                                val particleView = ViewBindings.findChildViewById<ParticleView>(rootView, id)
                                if (particleView != null) {
                                    // The cast runs only after the earlier views are found, and
                                    // the binding's root is this AutoConstraintLayout.
                                    val root = rootView as AutoConstraintLayout
                                    id = R.id.tv_main_title
                                    if (ViewBindings.findChildViewById<AutoTextView>(rootView, id) != null) {
                                        id = R.id.tv_sub_title
                                        val titleText = ViewBindings.findChildViewById<AutoTextView>(rootView, id)
                                        if (titleText != null) {
                                            id = R.id.tv_title
                                            if (ViewBindings.findChildViewById<AutoTextView>(rootView, id) != null) {
                                                return@lazy ColorPopupPaintStickerCompleteBinding(
                                                    root, previewView, closeButton, shareButton,
                                                    saveButton, particleView, titleText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, because the
        // nesting stops at the first failure.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * With back press and outside touches disabled, the popup closes only through the close
     * button's dismiss or when the Activity finishes.
     */
    init {
        setShowShadow(false)
        cancelable = false
        canceledOnTouchOutside = false
        setPopupAnimation(PopupAnimation.NoAnimation)
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_paint_sticker_complete
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        // Decoding runs on Dispatchers.Default to keep the UI thread free, and the result is
        // applied on Main because views may only be touched there. The job belongs to mainScope,
        // not to the popup.
        mainScope.launch(Dispatchers.Default) {
            val bitmap = BitmapFactory.decodeResource(
                context.resources, R.drawable.color_bg_complete_page, BitmapFactory.Options().apply {
                    // RGB_565 stores no alpha and uses 2 bytes per pixel instead of 4 for
                    // ARGB_8888, which halves the memory for this background.
                    inPreferredConfig = Bitmap.Config.RGB_565
                })
            withContext(Dispatchers.Main) {
                // The decoded image goes to the iv_bg view, which the binding holds as
                // shareButton.
                binding.shareButton.setImageBitmap(bitmap)
            }
        }
        //异形屏适配
        val ivBack = binding.closeButton
        if (ivBack.layoutParams is ViewGroup.MarginLayoutParams) {
            val backParams = ivBack.layoutParams as ViewGroup.MarginLayoutParams
            // Integer division rounds down: a notch height of 80 or 81 both add 40 to
            // scaleInt(54).
            val topMargin = NotchScreenUtil.getNotchHeight(context) / 2 + scaleInt(54)
            backParams.topMargin = topMargin
            // Assigning layoutParams again requests a new layout, so the changed margin takes
            // effect.
            ivBack.layoutParams = backParams
        }

        //开始动画
        binding.particleView.playWinAnim()
        SoundManager.getInstance().playSound(null, SoundType.DrawComplete)
        binding.closeButton.setOnClickListener {
            //防抖处理 防止连续点击
            if (ClickUtils.isFastDoubleClick(it, 800)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.playClick(it)
            // Dismissing leads to onDismiss, which cancels the particle animation.
            dismiss()
        }
        binding.saveButton.setOnClickListener {
            //防抖处理 防止连续点击
            if (ClickUtils.isFastDoubleClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            val pageName: String
            val extra: String?
            val pageFrom = openParam.pageFrom
            // Only an exact match with the sticker-page label gives the sticker entry name. Any
            // other value, null included, gives the DIY module entry name.
            pageName = if (pageFrom == "贴纸页") {
                "画作添加贴纸入口"
            } else {
                "DIY模块入口"
            }
            // The theme id is sent unchanged as the event's extra and may be null.
            extra = openParam.themeId
            //Aiolos 埋点
            val aiolosPoint = AiolosPoint(AiolosEvent.DIY_STICKER_COMPLETE)
            aiolosPoint.pageName = pageName
            aiolosPoint.extra = extra
            aiolosPoint.report()

            //埋点：用户完成一幅作品的用时
            val speedTime = PaintDrawTimeHelper.getPaintUseTime()
            // The drawing time from PaintDrawTimeHelper is converted to a string before it is
            // attached to the event.
            val sharjahPoint = SharjahPoint(SharjahEvent.DiyStickerComplete)
            sharjahPoint.addParam(speedTime.toString(), "speedTime")
            // Both reports are sent before the Activity finishes. The cast below requires the
            // popup's context to be an Activity.
            sharjahPoint.report()
            //关闭当前 Activity
            (context as Activity).finish()
        }
        // The preview shows the renderBitmap passed in by the caller, and this class never
        // recycles it.
        binding.previewView.setImageBitmap(renderBitmap)
        binding.titleText.setLineSpacing(0f, 1.2f)
    }

    override fun onDismiss() {
        // The base dismissal runs first, and then the animation started in initPopup is cancelled.
        super.onDismiss()
        //结束动画
        binding.particleView.cancelWinAnim()
    }
}
