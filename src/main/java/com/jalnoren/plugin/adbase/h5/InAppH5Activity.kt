/*
 * Shows an in-app H5 page. initData reads an InAppH5Param from the launching intent, sets the
 * orientation and hands the param to an InAppH5Layout, which is the whole content view. load asks
 * the layout to load only when online. The layout's close callback and the debounced close button
 * both finish the activity, and onDestroy then releases the WebView.
 */
package com.jalnoren.plugin.adbase.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Parcelable
import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdLogTagProvider
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.log.LogHelper

class InAppH5Activity : BaseAppActivity(), AdLog {

    //如果为空会执行默认的param
    private var param: InAppH5Param = InAppH5Param()

    /**
     * Built on first access by whichever of initData, initContentView or initListener reaches it
     * first.
     */
    private val layout by lazy { InAppH5Layout(this) }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initData() {
        super.initData()
        param = intent.getParcelableExtraOr("InAppH5Param_Key", param)
        // Portrait is locked unless the param asks for landscape; otherwise requestedOrientation
        // is left unchanged.
        if (!param.isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        layout.setOpenParam(param)
    }

    override fun load() {
        layout.loadIfOnline()
    }

    override fun initContentView(): View {
        return layout
    }

    override fun initListener() {
        super.initListener()
        layout.onCloseListener = {
            finish()
        }
        layout.binding.ivPageClose?.setOnClickListener(DebounceClickListener(600, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the WebView is released last.
        layout.releaseWebView()
    }

    /**
     * Sets T's class loader so the extra can be unmarshalled. On API 33 and later it uses the
     * typed lookup; older versions use the untyped lookup and a cast, which throws if the stored
     * Parcelable is another type. A missing value returns the default.
     */
    private inline fun <reified T : Parcelable> Intent.getParcelableExtraOr(
        key: String, defaultValValue: T
    ): T {
        setExtrasClassLoader(T::class.java.classLoader)
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, T::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(key)
        } as T?
        return value ?: defaultValValue
    }

    //关闭按钮加个防抖
    class DebounceClickListener(private val interval: Long, private val activity: InAppH5Activity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // A tap that ClickUtils reports as a fast repeat within interval ms (600 for the close
            // button) is ignored, so one gesture cannot call finish twice.
            if (ClickUtils.isFastDoubleClick(v, interval)) {
                return
            }
            activity.finish()
        }
    }


    override fun subTag(): String {
        return "InAppH5"
    }

    //==================================log===================================
    override fun mainTag() = AdLogTagProvider.getLogTag(this)
    override fun appendBracket(): Boolean = LogHelper.isEnabled(this)

    override fun getFormat(format: String) = LogHelper.withSubTag(this, format)

    override fun log(msg: String, vararg args: Any?) {
        LogHelper.debug(this, msg, *args)
    }

    override fun li(msg: String, vararg args: Any?) {
        LogHelper.info(this, msg, *args)
    }

    override fun lw(msg: String, vararg args: Any?) {
        LogHelper.warn(this, msg, *args)
    }

    override fun le(msg: String, vararg args: Any?) {
        LogHelper.error(this, msg, *args)
    }

    override fun printStackTrace(throwable: Throwable) {
        LogHelper.logException(this, throwable)
    }
}
