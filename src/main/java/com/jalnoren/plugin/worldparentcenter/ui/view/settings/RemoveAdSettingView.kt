/*
 * A settings row that offers ad removal to non-VIP accounts. Tapping it reports a click event and
 * shows a single reused RemoveAdPopup. Its visibility follows VIP status: it is hidden at setup
 * and on attach when the account is VIP. While the row is attached, login, logout and refresh
 * events from KidsRxBus recompute its visibility in both directions. These subscriptions are
 * dropped on detach.
 */
package com.jalnoren.plugin.worldparentcenter.ui.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import com.jalnoren.analytics.point.AiolosEvent
import com.jalnoren.analytics.point.AiolosPoint
import com.jalnoren.plugin.worldparentcenter.databinding.PcViewSettingRemoveAdBinding
import com.jalnoren.plugin.worldparentcenter.ui.popup.RemoveAdPopup
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.rxbus.KidsRxBus
import com.jalnoren.utils.rxbus.event.AccountLoginEvent
import com.jalnoren.utils.rxbus.event.AccountLogoutEvent
import com.jalnoren.utils.rxbus.event.AccountRefreshEvent

/**
 * Describe: 去广告的自定义View
 */
class RemoveAdSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBindingSettingView<PcViewSettingRemoveAdBinding>(context, attrs), DefaultLifecycleObserver {

    private var lifecycle: Lifecycle? = null

    /**
     * Created on the first tap and reused for every later tap.
     */
    private val popup by lazy {
        RemoveAdPopup(context)
    }

    override fun initView() {
        super.initView()
        if (context is FragmentActivity) {
            lifecycle = (context as FragmentActivity).lifecycle
        }
        if (AccountPao.isVip()) {
            visibility = GONE
        }
        setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            AiolosPoint(AiolosEvent.PARENT_SETTING_REMOVE_AD_CLICK).report()
            popup.show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This check only hides the row; a row hidden earlier becomes visible again only through
        // one of the account events below.
        if (AccountPao.isAccountVip()) {
            visibility = GONE
        }
        // Each handler sets GONE or VISIBLE explicitly, so a status change in either direction is
        // reflected.
        KidsRxBus.registerMain(this, AccountLoginEvent::class.java) { event ->
            if (AccountPao.isAccountVip()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
            }
        }
        KidsRxBus.registerMain(this, AccountLogoutEvent::class.java) {
            if (AccountPao.isAccountVip()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
            }
        }
        KidsRxBus.registerMain(this, AccountRefreshEvent::class.java) {
            if (AccountPao.isAccountVip()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the subscriptions registered in onAttachedToWindow, so each later attach starts
        // from fresh registrations.
        KidsRxBus.unregisterAll(this)
    }

    override fun initViewBinding(): PcViewSettingRemoveAdBinding {
        return PcViewSettingRemoveAdBinding.inflate(LayoutInflater.from(context), this, true)
    }


}
