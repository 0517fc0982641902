/*
 * Base for the account dialogs. It centers the window, sets keyboard behavior and screen capture
 * protection, and makes the dialog cancelable. It refuses to show over a missing or finishing
 * activity, and it attaches a keyboard layout helper to the decor view while the window is
 * attached. Subclasses wire clicks through bindClick and bindClicks, which all pass through
 * setAccountClickListener.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ralbetec.jalnoren.overseas.account.ui.BBAccountOverseasManager
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.dialog.support.BbBaseDialog
import com.ralbetec.jalnoren.overseas.account.ui.utils.AndroidBug5497Workaround
import com.ralbetec.jalnoren.overseas.account.ui.utils.setAccountClickListener

open class BaseDialog(context: Context) : BbBaseDialog(context, R.style.AccountDialogStyle) {

    private var bugWorkaround: AndroidBug5497Workaround? = null

    protected fun bindClick(
        view: View,
        isCloseOther: Boolean = true,
        result: Boolean = true,
        click: (View) -> Unit
    ) {
        // Note the argument order: result comes before isCloseOther in the listener call, the
        // reverse of this method's parameters.
        view.setAccountClickListener(result, isCloseOther, click)
    }

    protected fun bindClicks(
        views: Array<View>,
        isCloseOther: Boolean = true,
        result: Boolean = true,
        click: (View) -> Unit
    ) {
        views.forEach {
            it.setAccountClickListener(result, isCloseOther, click)
        }
    }

    /** The one-view and many-view forms the dialogs call (`view.bindClick { }`, `bindClicks(a, b) { }`). */
    protected fun View.bindClick(click: (View) -> Unit) = bindClick(this, click = click)

    protected fun bindClicks(vararg views: View, action: (View) -> Unit) =
        bindClicks(arrayOf(*views), click = action)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created anew on each onCreate, and used only between onAttachedToWindow and
        // onDetachedFromWindow.
        bugWorkaround = AndroidBug5497Workaround()
        val w = window?:return
        w.setGravity(Gravity.CENTER)
        //SOFT_INPUT_ADJUST_PAN键盘弹起时平移弹窗
        //SOFT_INPUT_STATE_ALWAYS_HIDDEN弹窗获得焦点时隐藏键盘
        w.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                .or(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN))
        // Outside debug mode, FLAG_SECURE blocks screenshots and screen recording of this window.
        if (!BBAccountOverseasManager.isDebug) {
            w.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun show() {
        // An application context unwraps to no Activity, so show() silently does nothing for a
        // dialog built on one.
        if (isContextInvalid(context)) {
            return
        }
        super.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.decorView?.let {
            bugWorkaround?.assist(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bugWorkaround?.clear()
    }

    companion object {

        //Context---->Activity
        private fun getActivity(context: Context): Activity? {
            // Follows baseContext links through wrappers until an Activity turns up. A chain that
            // ends in a context that is not a wrapper gives null.
            return when (context) {
                is Activity -> context
                is ContextWrapper -> getActivity(context.baseContext)
                else -> null
            }
        }

        fun isContextInvalid(context: Context): Boolean {
            getActivity(context).let {
                // Null, finishing and destroyed activities all count as invalid.
                return it == null || it.isFinishing || it.isDestroyed
            }
        }

    }

}
