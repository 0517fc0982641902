/*
 * Shows an image button that opens the remove-ad offer from the home screen, and switches between
 * itself and an optional VIP menu view. refreshVisibility recomputes which one shows when a global
 * config, account VIP or Google Pay product event arrives, when the VIP menu is set, and on
 * show(). Each branch gives the two views opposite visibilities, so at most one is visible. The
 * button shows only when ads are not removed and RemoveAdPackageConfig contains show type "1".
 */
package com.ralbetec.jalnoren.world.view.main

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.jalnoren.plugin.base.globalconfig.RemoveAdPackageConfig
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.jalnoren.plugin.world.R

/**
 * 去广告入口
 *
 */


class MainRemoveAdMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), ILog {

    private var vipMenu: MainVipMenu? = null

    init {
        KidsEventBus.registerOnMain(this, GlobalConfigEvent::class.java) {
            // Each handler defers the refresh with post, so it runs on a later pass of the view's
            // message queue rather than inside the event callback.
            post {
                refreshVisibility()
            }
        }
        KidsEventBus.registerOnMain(this, AccountVipEvent::class.java) {
            post {
                refreshVisibility()
            }
        }
        KidsEventBus.registerOnMain(this, GooglePayProductEvent::class.java) {
            post {
                refreshVisibility()
            }
        }
        setOnClickListener {
            // A click within 600 ms of the previous one on this view is dropped before the sound
            // or the offer.
            if (KidsClickUtils.isFastViewClick(it, 600)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            SubscribePao.showRemoveAd("1", "首页入口")
        }
    }

    /**
     * 设置VIP按钮
     *
     * @param vipMenu VIP按钮View
     */
    fun setVipMenu(vipMenu: MainVipMenu?) {
        this.vipMenu = vipMenu
        refreshVisibility()
    }


    /**
     * 刷新显示
     */
    private fun refreshVisibility() {
        when {
            // The removed-ads check comes first, so the button stays hidden even when the config
            // would show it.
            MemberPao.isAdRemoved() -> {
                visibility = GONE
                vipMenu?.visibility = VISIBLE
                // 有权益则不显示
                log("已经有权益，不显示")
            }

            // A missing config gives null here, which is not true, so that case falls through to
            // the else branch.
            GlobalConfig.getConfig(RemoveAdPackageConfig::class.java)?.containShowType("1") == true -> {
                setImageResource(R.drawable.world_ic_remove_ad)
                visibility = VISIBLE
                vipMenu?.visibility = GONE
            }

            else -> {
                // 无全局配置，则不显示
                visibility = GONE
                vipMenu?.visibility = VISIBLE
                log("无全局配置，不显示")
            }
        }
    }

    fun show() {
        refreshVisibility()
    }

    /**
     * Unlike show, this skips every check and always makes the VIP menu the visible one.
     */
    fun hide() {
        visibility = GONE
        vipMenu?.visibility = VISIBLE
    }

    override val logTag: KidsLogTag
        get() = KidsLogTag.Home

    override val logSubTag: String
        get() = "去广告入口"

    override fun log(msg: String, vararg args: Any) {
        logD(msg, *args)
    }
}
