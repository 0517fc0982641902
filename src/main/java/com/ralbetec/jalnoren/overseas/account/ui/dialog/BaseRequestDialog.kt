/*
 * Adds a shared loading spinner to a dialog. showLoading and hideLoading post their work through
 * Utils.runOnUiThread, and dismissing the dialog also hides the spinner.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.content.DialogInterface
import com.ralbetec.android.util.Utils

open class BaseRequestDialog(context: Context) : BaseDialog(context) {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Created on the first showLoading and reused afterwards. Each call replaces the spinner's
     * cancel listener with the new one.
     */
    private var loadingDialog: LoadingDialog? = null

    fun showLoading(listener: DialogInterface.OnCancelListener) {
        Utils.runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(context)
            }
            loadingDialog?.run {
                // A back press cancels the spinner and fires the listener, while touches outside
                // are ignored.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                setOnCancelListener(listener)
                show()
                setCanceledOnTouchOutside(false)
            }
        }
    }

    fun hideLoading() {
        Utils.runOnUiThread {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        hideLoading()
    }

    fun dismissLoading() {
        Utils.runOnUiThread {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }
}
