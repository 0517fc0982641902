/*
 * Shows a no-network dialog with three actions: close it, open the system wireless settings, or
 * open the offline list in WorldRecentlyActivity. Each action is debounced, plays a click sound
 * and records an analytics click. The popup registers itself with KidsNetUtil in initPopup and
 * removes itself in onDismiss. While registered, it dismisses itself when connectivity returns.
 */
package com.ralbetec.jalnoren.world.view.popup

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.net.NetChangedListener
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.plugin.world.databinding.WorldPopupNoNetBinding
import com.ralbetec.jalnoren.world.activity.WorldRecentlyActivity

/**
 * 无网状态的弹窗
 */
class NoNetPopup(context: Context) : BasePopup<WorldPopupNoNetBinding>(context), NetChangedListener {
    init {
        // The dialog can be closed with the back key, but touching outside it does not close it.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun getBinding(): ViewBinding {
        return WorldPopupNoNetBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        with(binding) {
            closeIv.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
                KidsSoundUtil.playClick()
                SharjahPopPoint("无网弹窗").trackClick("关闭")
                dismiss()
            }
            settingTv.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
                KidsSoundUtil.playClick()
                SharjahPopPoint("无网弹窗").trackClick("前往网络设置")
                try {
                    // If there is no current activity, the tap is only tracked and nothing opens.
                    val activity = ActivityManager.currentActivity() ?: return@setOnClickListener
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // Any exception thrown while starting the settings screen is caught, so the
                    // tap then has no visible effect.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: Exception) {
                }
            }
            offlineTv.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600)) return@setOnClickListener
                KidsSoundUtil.playClick()
                SharjahPopPoint("无网弹窗").trackClick("进入离线列表")
                // Opening the offline list does not dismiss this popup.
                val activity = ActivityManager.currentActivity()
                activity?.let {
                    val intent = Intent(activity, WorldRecentlyActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }

        // The popup is added as a listener here and removed in onDismiss, which keeps KidsNetUtil
        // from holding on to it after it closes.
        KidsNetUtil.addListener(this)

        SharjahPopPoint("无网弹窗").trackShow(null)
    }

    override fun onDismiss() {
        super.onDismiss()
        KidsNetUtil.listeners.remove(this)
    }

    override fun onNetChanged(isConnect: Boolean) {
        // A lost-connection event is ignored. Only a reconnect closes the popup.
        if (isConnect) {
            dismiss()
        }
    }
}
