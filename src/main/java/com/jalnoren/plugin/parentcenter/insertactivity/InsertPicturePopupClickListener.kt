/*
 * Handles a tap on the popup image. It ignores repeated taps, needs a network connection, tags the
 * subscription source by popup position and records a click point. When the bean has a route, it
 * closes the popup for good by writing -1 to the count key and today's date to the day key, then
 * opens the route and dismisses the popup.
 */
package com.jalnoren.plugin.parentcenter.insertactivity

import android.text.TextUtils
import android.view.View
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPointHelper
import com.jalnoren.plugin.base.utils.DateUtil
import com.jalnoren.resource.R
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.android.base.util.L

/**
 * 图片弹窗点击跳转
 */
class InsertPicturePopupClickListener(val popup: InsertPicturePopup) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Taps less than 600 ms apart are dropped before any sound or other work.
        if (KidsClickUtils.isFastViewClick(v, 600L)) {
            return
        }
        KidsSoundUtil.playClick()
        // When offline, only a toast is shown: nothing is recorded and the popup stays open.
        if (!KidsNetUtil.isConnected(true)) {
            ToastUtil.showToastResource(R.string.setting_net)
            return
        }
        val bean = popup.bean
        // 弹窗位置：1 家长页 4 首页 7 游戏返回
        when (popup.bean.popType) {
            1 -> {
                SubscribeFrom.fromCache = SubscribeFrom.PopParent
            }

            4 -> {
                SubscribeFrom.fromCache = SubscribeFrom.PopHome
            }

            7 -> {
                SubscribeFrom.fromCache = SubscribeFrom.PopGameBack
            }
        }
        SharjahPopPointHelper.createPopPoint(bean.popType, bean.id, bean.planId).setSource("点击跳转路由")
        if (!TextUtils.isEmpty(bean.route)) {
            // 用户点击弹窗，标记已点击
            val route = bean.route
            if (!TextUtils.isEmpty(route)) {
                L.i("InsertPictureHelper", "markDialogClicked >> id = ${bean.id}")
                // 关闭该次生命周期
                InsertPictureHelper.sp.putInt(InsertPictureHelper.getShowNumKey(bean), -1)
                InsertPictureHelper.sp.putString(
                    InsertPictureHelper.getShowDayKey(bean),
                    DateUtil.getDateString()
                )

                if (route!!.startsWith("jalnoren://")) {
                    WebViewPao.handleProtocol(route)
                } else {
                    WebViewPao.openWebView(route, "", false)
                }
            }
            // The popup is dismissed only when the route is non-empty, so with an empty route a
            // tap leaves it on screen.
            popup.dismiss()
            InsertPictureHelper.markDialogClicked(bean)
        }
    }
}
