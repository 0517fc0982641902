/*
 * Shows a popup after a subscription succeeds, in one of two layouts: a confirm-only layout, or a
 * login prompt. initPopup calls updateView and registers for AccountLoginEvent on the main thread.
 * A login event clears showLoginTip and runs updateView again, which switches the popup to the
 * confirm-only layout. When no account is logged in and showLoginTip is still true, the message,
 * close and title views are shown. The close view dismisses the popup and opens parent-center
 * login through the plugin manager. The title view only dismisses. Any dismissal finishes the
 * hosting activity when it is a subscribe page.
 */
package com.jalnoren.plugin.subscribe.view

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.plugin.subscribe.databinding.GpPopupSubscribeSuccessBinding
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.account.event.AccountLoginEvent
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 订阅支持成功弹窗
 */
class SubscribeSuccessPopup constructor(context: Context): BasePopup<GpPopupSubscribeSuccessBinding>(context) {
    /**
     * When false, updateView uses the confirm-only layout even when logged out; a login event also
     * sets it to false.
     */
    var showLoginTip = true // 是否要显示登录提示
    init {
        canceledOnTouchOutside = false
        // Unlike the guide popup, a back press can close this one, but outside taps cannot.
        cancelable = true
    }

    // 加载布局并绑定视图，缺少必需视图时上报错误
    override fun getBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.gp_popup_subscribe_success, null, false)
        // id tracks the view being checked, so the report names the first missing one.
        var id = R.id.cancel_tv
        val cancelTv = ViewBindings.findChildViewById<AutoTextView>(view, id)
        if (cancelTv != null) {
            id = R.id.confirm_tv
            val confirmTv = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
            if (confirmTv != null) {
                id = R.id.content_tv
                val contentTv = ViewBindings.findChildViewById<AutoTextView>(view, id)
                if (contentTv != null) {
                    id = R.id.login_tv
                    val loginTv = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                    if (loginTv != null) {
                        id = R.id.popup_content_layout
                        // popup_content_layout is only checked to exist and is not passed to the
                        // binding.
                        if (ViewBindings.findChildViewById<AutoLinearLayout>(view, id) != null) {
                            return GpPopupSubscribeSuccessBinding(view as AutoRelativeLayout,
                                cancelTv, confirmTv, contentTv, loginTv)
                        }
                    }
                }
            }
        }
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        updateView()
        // Clearing the flag keeps the confirm-only layout even if the login state is read as false
        // later.
        KidsEventBus.registerOnMain(this, AccountLoginEvent::class.java) {
            showLoginTip = false
            updateView()
        }
    }

    fun updateView() {
        // Either condition selects the confirm-only layout, which hides the three login-prompt
        // views.
        if (AccountPao.isLogin() || !showLoginTip) {
            binding!!.messageText.visibility = View.GONE
            binding!!.closeButton.visibility = View.GONE
            binding!!.titleText.visibility = View.GONE
            binding!!.confirmButton.visibility = View.VISIBLE
            // Each updateView call replaces the previous listener, so running it again after a
            // login event adds no duplicate handlers.
            binding!!.confirmButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (KidsClickUtils.isFastViewClick(v, 600L)) {
                        return
                    }
                    KidsSoundUtil.playClick()
                    dismiss()
                }
            })
        } else {
            binding!!.messageText.visibility = View.VISIBLE
            binding!!.closeButton.visibility = View.VISIBLE
            binding!!.titleText.visibility = View.VISIBLE
            binding!!.confirmButton.visibility = View.GONE
            // In the prompt layout, the close view leads to login rather than just closing.
            binding!!.closeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (KidsClickUtils.isFastViewClick(v, 600L)) {
                        return
                    }
                    KidsSoundUtil.playClick()
                    dismiss()
                    // If the plugin manager returns null for this path, nothing is shown after the
                    // dismiss.
                    var iLogin: IParentCenter? = PluginManager.getPlugin(
                            "/Plugin_WorldParentCenter/WorldParentCenter"
                    ) as IParentCenter?
                    iLogin?.showParentCenterLogin()
                }
            })
            // The title view only closes the popup and does not start login.
            binding!!.titleText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (KidsClickUtils.isFastViewClick(v, 600L)) {
                        return
                    }
                    KidsSoundUtil.playClick()
                    dismiss()
                }
            })
        }
    }

    /**
     * 弹窗关闭时，若所在页面是订阅页面则一并关闭该页面
     */
    override fun onDismiss() {
        super.onDismiss()
        // Whichever view closed the popup, the subscribe page that showed it is finished as well.
        if (context is IPage.Subscribe && context is Activity) {
            (context as Activity).finish()
        }
    }
}
