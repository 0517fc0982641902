/*
 * Builds the graft title bar by inflating either the pad or the phone layout into itself and
 * wiring up its close button. The click goes through a ClickRunnable tagged CLOSE that calls back
 * into onHostCall, which exits the graft manager.
 */
package com.jalnoren.plugin.graft.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.jalnoren.plugin.graft.R
import com.ralbetec.android.util.PhoneOrPadCheckUtils
import com.ralbetec.jalnoren.graft.BBGraftManager
import unnamed.ClickRunnable
import unnamed.HostCall

class GraftCapMenuView @JvmOverloads constructor(
    context: Context,
    flags: Int = DEFAULT_FLAG
) : RelativeLayout(context, null, 0, 0), HostCall {

    /**
     * Pad and phone use separate title layouts, and either one is attached directly as children of
     * this RelativeLayout.
     */
    init {
        val layoutId: Int
        if (PhoneOrPadCheckUtils.isPad()) {
            layoutId = R.layout.graft_layout_title_hd
        } else {
            layoutId = R.layout.graft_layout_title_m
        }
        LayoutInflater.from(context).inflate(layoutId, this, true)
        findViewById<View>(R.id.close_iv).setOnClickListener(ClickRunnable(BaseAdapter.BASE_CAP_MENU_OPERATION_TYPE.CLOSE, this))
    }

    /** The close button's click (ClickRunnable CLOSE): the graft product is left. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        BBGraftManager.getInstance().exit()
        return null
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
