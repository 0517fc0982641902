/*
 * Shows a full-screen confirmation dialog when the user tries to leave a reward video, and reports
 * the choice through result: true for giving up, false for continuing, back press or cancel.
 * onCreate inflates the lazily built containView, wires the two buttons and paints rounded
 * backgrounds. show() and each return of window focus reapply immersive flags to keep the system
 * bars hidden. The button and back-press paths close the dialog through safetyDismiss, which will
 * not dismiss against a destroyed or finishing owner activity.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

import unnamed.WindowDecorHelper

/**
 * <pre>
 *     desc   : 退出激励视频二次弹窗
 * </pre>
 */
class QuitRewardCheckDialog(context: Context, val result: ((isGiveUp: Boolean) -> Unit)?) :
    Dialog(context) {

    private lateinit var tvContinue: TextView
    private lateinit var tvGiveUp: TextView
    private lateinit var rlParent: RelativeLayout
    private lateinit var viewPlaceHolder: View

    private val containView: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.ad_self_view_reward_video_quit_dialog, null)
    }

    /**
     * With no owner activity, dismisses inside try/catch and only logs a failure. With one,
     * dismisses only while it is neither destroyed nor finishing. The null case never reaches the
     * second dismiss, because a null activity makes that check false.
     */
    private fun safetyDismiss(){
        if (ownerActivity == null){
            try {
                dismiss()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
        if (ownerActivity?.isDestroyed?.not() == true && ownerActivity?.isFinishing?.not() == true) {
            dismiss()
        }
    }

    /**
     * Reports false before closing, so any cancel path counts as not giving up; onBackPressed is
     * overridden and does not pass through here.
     */
    override fun cancel() {
        result?.invoke(false)
        super.cancel()
    }

    fun hideNavigation() {
        setSystemUiInVisibilityHide()
    }

    /**
     * Skips the default back handling, so result fires once with false and closing goes through
     * safetyDismiss.
     */
    override fun onBackPressed() {
        result?.invoke(false)
        safetyDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(containView)
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window fills the screen with no decor padding and a transparent background, so
            // only the inflated layout draws the visible card.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowDecorHelper.applyFlags(window.decorView)
            }
        }

        //获取控件
        tvContinue = containView.findViewById(R.id.tv_continue)
        tvGiveUp = containView.findViewById(R.id.tv_give_up)
        rlParent = containView.findViewById(R.id.rl_parent)
        viewPlaceHolder = containView.findViewById(R.id.view_placeholder)

        //设置点击事件
        tvContinue.setOnClickListener {
            result?.invoke(false)
            safetyDismiss()
        }
        tvGiveUp.setOnClickListener {
            result?.invoke(true)
            safetyDismiss()
        }
        // An empty listener makes the card clickable, so taps on it are consumed there instead of
        // reaching its parent.
        rlParent.setOnClickListener { }

        //设置布局
        ShapeBuilder.create().solid(R.color.ad_self_reward_quit_give_up).radius(100f).build(tvGiveUp)
        ShapeBuilder.create().solid(R.color.ad_self_reward_quit_continue).radius(100f).build(tvContinue)
        ShapeBuilder.create().solid(R.color.ad_self_white).radius(80f).build(rlParent)
        // Only the first two radii are non-zero, so only those corners of the placeholder are
        // rounded.
        ShapeBuilder.create().solid(R.color.ad_self_reward_quit_place_holder).radius(80f, 80f, 0f, 0f)
            .build(viewPlaceHolder)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive flags are reapplied each time focus returns to the dialog.
        if (hasFocus) {
            hideNavigation()
        }
    }

    /**
     * Lays content out behind the system bars and hides both navigation and status bars; sticky
     * immersive mode hides bars again after a swipe reveals them.
     */
    fun setSystemUiInVisibilityHide() {
        val window = window
        if (window != null) {
            val decorView = window.decorView
            if (decorView != null) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    override fun show() {
        super.show()
        hideNavigation()
    }
}
