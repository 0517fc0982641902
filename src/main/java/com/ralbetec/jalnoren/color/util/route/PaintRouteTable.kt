/*
 * Handles deep-link methods for the princess route table. Each call reports a DEEPLINK_OPEN
 * analytics event with the method name and replies with a boolean. Some methods act at once: they
 * post a tab switch or start the personal or sticker page. The dress-up and follow links instead
 * pack their parameters into DiyTabOpenTask or FollowOpenTask and pass them to
 * ActivityManager.runIfActivityAlive. The constructor registers this object with HostLambda for
 * both task classes, and onHostCall opens those pages, taking selector 2 and the activity as its
 * first argument.
 */
package com.ralbetec.jalnoren.color.util.route

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.android.browser.route.BBRouteRequest
import com.ralbetec.android.browser.route.routetable.BBRouteTable
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity
import com.ralbetec.jalnoren.color.ui.activity.users.UsersOpenParam
import unnamed.DiyTabOpenTask
import unnamed.FollowOpenTask
import unnamed.HostCall
import unnamed.HostLambda

/**
 * 涂画路由表，处理深度链接打开的页面
 */

internal class PaintRouteTable() : BBRouteTable("princess"), HostCall {
    /**
     * Ties both task classes to this instance's onHostCall.
     */
    init {
        HostLambda.register(DiyTabOpenTask::class.java, this)
        HostLambda.register(FollowOpenTask::class.java, this)
    }

    /**
     * The route's open tasks (selector 2) on the live activity: the model's dress-up at the link's class tab, or the
     * user's follow/fans list on the link's tab.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        val activity = args.getOrNull(0) as? Activity
        // Any other selector, or a first argument that is not an Activity, does nothing and
        // returns null.
        if (which != 2 || activity == null) return null
        // The current task carries the values dispatch packed: the tab index for DiyTabOpenTask,
        // and the uid followed by the tab for FollowOpenTask.
        val task = HostLambda.current()
        if (from == DiyTabOpenTask::class.java) {
            // Dress-up always opens the fixed model001 from the assets, marked as coming from DIY,
            // on the task's tab.
            ThemeHelper.openModelDressUpAct(activity, ModelDressUpParam.newBuilder().withModelId("model001")
                .withModelPath(KidsPathHelper.toAssetUrl("model/model001")).withPageFrom("DIY")
                .withTabIndex(task.arg(0) as Int).build())
        } else {
            // Any source class other than DiyTabOpenTask takes this follow-list branch.
            val param = UsersOpenParam.newBuilder().withUserId(task.arg(0) as Int).withTabIndex(task.arg(1) as Int).build()
            activity.startActivity(Intent(activity, CommunityUsersActivity::class.java).putExtra(UsersOpenParam::class.java.name, param))
        }
        return null
    }

    override fun dispatch(request: BBRouteRequest) {
        val methodName = request.methodName
        // Reported before the method is matched, so unknown method names are counted too, but they
        // get no reply from this code.
        AiolosPoint(AiolosEvent.DEEPLINK_OPEN)
            .apply { pageName = methodName }
            .report()
        when (methodName) {
            "openMainTab" -> {
                val position = getStringParam(
                    "tabIndex",
                    ""
                )
                // toIntOrNull gives null when tabIndex is missing or not numeric,
                // since the default "" fails too; the reply is then false.
                val index = position.toIntOrNull()
                if (index == null) {
                    replyBoolean(false)
                } else {
                    KidsRxBus.post(KidsEvent.OPEN_MAIN_TAB, index)
                    replyBoolean(true)
                }
            }

            "openPersonal" -> {
                // An empty or missing openId means the user's own page: isSelfCreation is set and
                // the business open id is used instead.
                var userOpenId = getStringParam(
                    "openId",
                    ""
                )
                var deviceId: String? = userOpenId
                var isSelfCreation = false
                if (deviceId.isNullOrEmpty()) {
                    isSelfCreation = true
                    deviceId = UserManager.getBusinessOpenId()
                }


                // With no network, or no id left after the fallback, a network-error toast is
                // shown and false is replied.
                if (KidsNetUtil.isConnected() && deviceId!!.isNotEmpty()) {
                    val activity = ActivityManager.getInstance().getCurrentActivity()
                    if (ActivityUtils.isActivityAlive(activity)) {
                        val intent: Intent = Intent(activity, ColorPersonalActivity::class.java)
                        OpenPersonalParam
                            .newBuilder()
                            .withDeviceId(deviceId)
                            .withIsSelfCreation(isSelfCreation)
                            .withSource("首页-作品页")
                            .build()
                            .setupIntent(intent)

                        activity.startActivity(intent)
                    }
                    // True is replied even when no live activity was found and nothing opened.
                    replyBoolean(true)
                } else {
                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                    replyBoolean(false)
                }
            }

            "openModelDiyDressUp" -> {
                // The tab index defaults to 0; onHostCall opens the page when the task runs, and
                // true is replied without waiting for it.
                val tabPosition = getIntParam(0, "tabIndex")
                ActivityManager.getInstance()
                    .runIfActivityAlive(DiyTabOpenTask(tabPosition, 2))
                replyBoolean(true)
            }

            "openStickerTemplate" -> {
                val activity: Activity? = ActivityManager.getInstance().currentActivity
                if (ActivityUtils.isActivityAlive(activity)) {
                    // A failed start is only logged, and the reply is still true.
                    try {
                        val intent = Intent(activity, StickerPaintsActivity::class.java)
                        activity?.startActivity(intent)
                    } catch (e: Exception) {
                        KidsLogUtil.printException(e)
                    }
                }
                replyBoolean(true)
            }


            "openFollow" -> {
                // type selects the list tab and uid the user, both defaulting to 0; FollowOpenTask
                // gets the uid first, then the tab.
                val tabPosition = getIntParam(0, "type")
                val uid = getIntParam(0, "uid")
                ActivityManager.getInstance()
                    .runIfActivityAlive(FollowOpenTask(uid, tabPosition, 2))
                replyBoolean(true)
            }
        }
    }
}
