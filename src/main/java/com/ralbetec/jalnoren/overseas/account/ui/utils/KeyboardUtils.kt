/*
 * Hides the soft keyboard for a view's window and drops that view's focus.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘相关工具。
 */
object KeyboardUtils {

    /**
     * 隐藏给定视图所在窗口的软输入法，并清除该视图的焦点。
     */
    fun hideSoftInput(context: Context, view: View?) {
        if (view == null) {
            return
        }
        // If the service is not an InputMethodManager the cast gives null and hiding is skipped,
        // but focus is still cleared.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
