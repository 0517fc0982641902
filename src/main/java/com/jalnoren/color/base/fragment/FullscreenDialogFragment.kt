/*
 * DialogFragment base whose dialog uses the full-screen style and is shown with the system bars
 * hidden. onCreateDialog applies the style and keeps an insets controller for the window.
 * onViewCreated gives the window the same layout as BaseFullscreenDialog, and onStart wraps
 * showing in the same non-focusable sequence. The show methods absorb exceptions instead of
 * throwing them.
 */
package com.jalnoren.color.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.jalnoren.R
import com.jalnoren.color.utils.log.KidsLogUtil

open class FullscreenDialogFragment : DialogFragment() {

    private var insetsController: WindowInsetsControllerCompat? = null

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, which builds the dialog with the theme
        // set here.
        setStyle(STYLE_NO_TITLE, R.style.ColorFullScreenDialogStyle)
        return super.onCreateDialog(savedInstanceState).apply {
            val window = window
            if (window != null) {
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                this@FullscreenDialogFragment.insetsController = insetsController
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // 去除默认的黑色背景
            setBackgroundDrawableResource(R.color.transparent)
            // 去除窗口边框
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply { // 窗口的位置、宽度和高度
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * 隐藏系统栏
     */
    final override fun onStart() {
        // A failure anywhere in this block, including in super.onStart(), is dropped without
        // logging.
        runCatching {
            dialog?.window?.let {
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
            // DialogFragment shows the dialog in super.onStart(). That is why the flag is set
            // before this call and cleared only after the bars are hidden.
            super.onStart()
            insetsController?.hide(519)
            dialog?.window?.let {
                it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }

    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            super.show(transaction, tag)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            -1
        }
    }

    final override fun showNow(manager: FragmentManager, tag: String?) {
        // Unlike show, this method ignores a failure without logging it.
        runCatching {
            super.showNow(manager, tag)
        }
    }


}
