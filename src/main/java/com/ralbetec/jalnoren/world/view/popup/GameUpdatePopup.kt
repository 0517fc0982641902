/*
 * Shows an update prompt that auto-confirms when its countdown ends. Callers set the icon, text,
 * button options, listener and countdown through the setters before the views are built, because
 * initPopup reads those fields only once. The countdown runnable is posted on confirmTv once per
 * second and rewrites the button label with the seconds left. At zero it calls onConfirmClick with
 * isAutoClick true. Button taps only notify the listener and never dismiss on their own. Dismissal
 * removes the pending tick.
 */
package com.ralbetec.jalnoren.world.view.popup

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.jalnoren.plugin.base.R
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.plugin.world.databinding.WorldPopupGameUpdateBinding

/**
 * 一键更新弹窗
 */
class GameUpdatePopup(context: Context) : BasePopup<WorldPopupGameUpdateBinding>(context) {

    companion object {

        /** 一秒->毫秒 */
        private const val ONE_SECOND = 1000

        /** 默认倒计时时长（毫秒） */
        private const val DEFAULT_COUNT_DOWN_TIME = 10000

        /** 只有一个按钮时，确认按钮的宽高比 */
        private const val SINGLE_BUTTON_RATIO = "5.6666"
    }

    /** 图标地址 */
    private var iconUrl: String? = null

    /** 内容 */
    private var content: String? = null

    /** 确认按钮文案 */
    private var confirmText: String? = null

    /** 取消按钮文案 */
    private var cancelText: String? = null

    /** 是否显示取消按钮 */
    private var cancelVisible: Boolean = true

    /** 是否显示关闭按钮 */
    private var closeVisible: Boolean = true

    /** 按钮监听器 */
    private var buttonListener: OnButtonListener? = null

    /** 倒计时时长 */
    private var countDownTime: Int = DEFAULT_COUNT_DOWN_TIME

    fun setIconUrl(iconUrl: String?) {
        this.iconUrl = iconUrl
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setConfirm(confirm: String?) {
        confirmText = confirm
    }

    fun setCancel(cancel: String?) {
        cancelText = cancel
    }

    fun setOnButtonListener(onButtonListener: OnButtonListener?) {
        buttonListener = onButtonListener
    }

    fun setCountDownTime(countDownTime: Int) {
        this.countDownTime = countDownTime
    }

    /** 显示取消按钮 */
    fun showCancel(show: Boolean) {
        cancelVisible = show
    }

    /** 显示关闭弹窗的叉 */
    fun showClose(show: Boolean) {
        closeVisible = show
    }

    override fun getBinding(): WorldPopupGameUpdateBinding {
        return WorldPopupGameUpdateBinding.inflate(layoutInflater)
    }

    /**
     * With no listener set, every button is inert and the countdown end does nothing.
     */
    override fun initPopup() {
        binding.apply {
            // 图标
            KidsImageLoader.getInstance().loadIntoView(iconIv, iconUrl, null, R.drawable.replaceable_default_icon_bg)
            // 内容
            contentTv.text = content
            // 文案
            confirmText?.apply {
                confirmTv.text = this
            } ?: run { confirmText = confirmTv.text.toString() }
            cancelText?.apply {
                cancelTv.text = this
            }

            // 确认按钮
            confirmTv.setOnClickListener {
                buttonListener?.onConfirmClick(this@GameUpdatePopup, false)
            }

            // 取消按钮
            if (cancelVisible) {
                cancelTv.setOnClickListener {
                    buttonListener?.onCancelClick(this@GameUpdatePopup)
                }
            } else {
                cancelTv.visibility = View.GONE
                // 只显示确认按钮时，调整其宽高比
                ConstraintSet().apply {
                    clone(popupContentLayout)
                    // The single button takes a fixed width-to-height ratio. The ConstraintSet is
                    // cloned from the parent, edited and applied back, so the other constraints
                    // stay as they are.
                    getConstraint(confirmTv.id).layout.dimensionRatio = SINGLE_BUTTON_RATIO
                    applyTo(popupContentLayout)
                }
            }

            // 关闭按钮
            if (closeVisible) {
                closeIv.setOnClickListener {
                    buttonListener?.onCloseClick(this@GameUpdatePopup)
                }
            } else {
                closeIv.visibility = View.GONE
            }

            startCountDown()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Without this, a posted tick could still be waiting after dismissal. The runnable's
        // isShowing check would then stop it without any callback.
        stopCountDown()
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        // The countdown starts only if the popup is already showing. Otherwise this call does
        // nothing, and the label shows no seconds.
        if (isShowing) {
            countDownRun.run()
        }
    }

    /**
     * 停止倒计时
     */
    fun stopCountDown() {
        // Ticks are posted on confirmTv, so they must be removed from that same view.
        binding.confirmTv.removeCallbacks(countDownRun)
    }

    /**
     * 倒计时任务，结束时自动点击确认
     */
    private val countDownRun = object : Runnable {
        override fun run() {
            val popup = this@GameUpdatePopup
            val confirmTv = popup.binding.confirmTv
            if (!isShowing) {
                return
            }
            if (countDownTime > 0) {
                // The label uses integer seconds. With 1500 ms it reads (1), then (0) at 500 ms,
                // and confirms on the next tick at -500 ms. The default of 10000 ms shows (10)
                // down to (1), then confirms about ten seconds after start.
                confirmTv.text = "$confirmText(${countDownTime / ONE_SECOND})"
                // countDownTime is decremented in place, so restarting after a stop resumes from
                // the remaining time rather than the configured value.
                countDownTime -= ONE_SECOND
                confirmTv.postDelayed(this, ONE_SECOND.toLong())
            } else {
                // The isAutoClick argument is true only here, so the listener can tell a timeout
                // from a real tap.
                popup.buttonListener?.onConfirmClick(popup, true)
            }
        }
    }

    /**
     * 按钮监听
     */
    interface OnButtonListener {

        /**
         * 点击X按钮
         */
        fun onCloseClick(popup: GameUpdatePopup)

        /**
         * 点击取消
         */
        fun onCancelClick(popup: GameUpdatePopup)

        /**
         * 点击确定
         */
        fun onConfirmClick(popup: GameUpdatePopup, isAutoClick: Boolean)

    }

}
