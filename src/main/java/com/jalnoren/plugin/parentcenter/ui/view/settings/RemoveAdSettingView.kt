/*
 * A settings row for removing ads that hides itself once ads are removed; otherwise a tap checks
 * the subscription and shows a remove-ad popup if that check fails. Visibility is read from
 * MemberPao during initView, on each attach to the window, and whenever one of four account events
 * arrives. Those event subscriptions are added in onAttachedToWindow and all removed in
 * onDetachedFromWindow, so they exist only while the view is attached.
 */
package com.jalnoren.plugin.parentcenter.ui.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcViewSettingRemoveAdBinding
import com.jalnoren.plugin.parentcenter.ui.popup.ParentCenterRemoveAdPopup
import com.jalnoren.world.business.base.module.account.event.AccountLoginEvent
import com.jalnoren.world.business.base.module.account.event.AccountLogoutEvent
import com.jalnoren.world.business.base.module.account.event.AccountRefreshEvent
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil

/**
 * 去广告选项
 */
class RemoveAdSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseBindingSettingView<PcViewSettingRemoveAdBinding>(context, attrs, defaultMode),
    DefaultLifecycleObserver {
    override fun createBinding(): ViewBinding {
        val rootView = LayoutInflater.from(context).inflate(R.layout.pc_view_setting_remove_ad, this, false)
        addView(rootView)
        return PcViewSettingRemoveAdBinding.bind(rootView)
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checked again on attach because unregisterAll drops the subscriptions on detach, so
        // changes made while detached were not delivered; this check can only hide the row.
        if (MemberPao.isAdRemoved()) visibility = GONE
        // Login, logout, refresh and VIP events each re-run refreshVisibility; these registrations
        // are repeated on every attach and are paired with unregisterAll on detach.
        KidsEventBus.registerOnMain(
            registerObj = this, eventClazz = AccountLoginEvent::class.java,
            event = { event: AccountLoginEvent -> refreshVisibility() })
        KidsEventBus.registerOnMain(
            registerObj = this, eventClazz = AccountLogoutEvent::class.java,
            event = { event: AccountLogoutEvent -> refreshVisibility() })
        KidsEventBus.registerOnMain(
            registerObj = this, eventClazz = AccountRefreshEvent::class.java,
            event = { event: AccountRefreshEvent -> refreshVisibility() })
        KidsEventBus.registerOnMain(
            registerObj = this, eventClazz = AccountVipEvent::class.java,
            event = { event: AccountVipEvent -> refreshVisibility() })
    }

    /**
     * Unlike the attach and init checks, which can only hide the row, this also makes it visible
     * again when isAdRemoved returns false.
     */
    fun refreshVisibility() {
        if (MemberPao.isAdRemoved()) {
            this.visibility = GONE
            return
        }
        this.visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KidsEventBus.unregisterAll(this)
    }

    /**
     * 初始化, 点击事件等
     */
    override fun initView() {
        super.initView()
        super.onAttachedToWindow()
        // 只取生命周期, 不注册观察者
        if (context is FragmentActivity) (context as FragmentActivity).lifecycle
        if (MemberPao.isAdRemoved()) visibility = GONE
        setOnClickListener { view ->
            // 防止快速重复点击
            if (KidsClickUtils.isFastClick(view, 600L)) return@setOnClickListener
            KidsSoundUtil.playClick()
            // The popup opens only when checkSubscribe returns false; the tracking event below is
            // sent on every accepted tap either way.
            if (!SubscribePao.checkSubscribe(
                    pageNo = "0",
                    pageSource = "家长中心去广告",
                )
            ) {
                val popup = ParentCenterRemoveAdPopup(context)
                popup.show()
            }
            SharjahParentPoint.trackParentOperation("点击-关闭广告")
        }
    }

    companion object {
        private const val defaultMode = 0
    }
}
