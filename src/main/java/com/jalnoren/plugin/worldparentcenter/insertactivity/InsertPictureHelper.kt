/*
 * Decides whether a welfare popup described by an InsertPictureBean may appear, shows it, and
 * keeps per-bean state in the "WorldPrefsFile" store. Each bean has two keys: a day key holding
 * the date it was last shown or clicked, which blocks it for the rest of that day, and a count key
 * holding how often it was shown, where -1 means disabled. canShowWelfareDialog reads both keys,
 * and the mark, increment, reset and disable methods write them. The in-memory dialogShowing flag
 * stops a second popup from opening while one is visible.
 */
package com.jalnoren.plugin.worldparentcenter.insertactivity

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.bbmodule.system.jni.PlatformSystem
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager
import com.jalnoren.gamecore.manager.WorldDefaultPageManager
import com.jalnoren.gamecore.utils.WorldSPUtil
import com.jalnoren.managers.WebViewManager
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.GooglePayPao
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.KidsNetUtil
import com.jalnoren.plugin.xpopup.core.PopupCallback
import com.ralbetec.android.base.util.AvatarStore
import com.ralbetec.android.base.util.LogUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread
import kotlin.jvm.JvmStatic

/**
 * 福利弹窗辅助类
 *
 */
object InsertPictureHelper {
    private const val DAY_KEY_FORMAT = "gp_insert_pic_show_day_%s_%s"
    private const val SHOW_NUM_KEY_FORMAT = "gp_insert_pic_show_num_%s_%s"

    private const val TAG = "InsertPictureHelper"
    /**
     * Set only by the dialog's onShow and cleared by onDismiss; it lives in memory, so it starts
     * false in each process.
     */
    private var dialogShowing = false
    private val prefs: AvatarStore by lazy {
        AvatarStore.getNamed("WorldPrefsFile")
    }

    /**
     * 标记弹窗点击
     */
    @JvmStatic
    fun markDialogClicked(bean: InsertPictureBean) {
        LogUtil.debug(TAG, "markDialogClicked >> id = ${bean.id}")
        // Writing -1 disables the bean, so a clicked popup stays hidden until resetShowCount
        // writes 0.
        prefs.putInt(
            getShowNumKey(bean),
            -1
        )
        prefs.putString(getShowDayKey(bean), DateUtil.getCurDate())
    }

    /**
     * 显示福利弹窗
     * @param activity Activity 显示弹窗的 Activity
     * @param show InsertPictureBean? 弹窗数据
     * @return Boolean 是否弹出福利弹窗
     */
    @JvmStatic
    fun showWelfareDialog(activity: Activity?, show: InsertPictureBean?): Boolean {
        LogUtil.debug(TAG, "show dialog showWelfareDialog")
        // Any failing condition returns false without showing the popup or writing any state.
        if (show == null) {
            return false
        }
        if (activity == null) {
            return false
        }
        if (!KidsNetUtil.isConnect()) {
            return false
        }
        if (dialogShowing) {
            return false
        }
        if (WorldDefaultPageManager.get().isDefaultPageModel) {
            return false
        }
        if (!canShowWelfareDialog(show)) {
            return false
        }
        // A packageNum of zero or less skips the open-game-count check entirely.
        if (show.packageNum > 0 && !show.checkPackageNum(WorldSPUtil.getOpenGameCount())) {
            return false
        }

        val insertPictureDialog = InsertPictureDialog(activity, show)
        insertPictureDialog.setCallBack(object : PopupCallback<InsertPictureDialog> {
            override fun onShow(popup: InsertPictureDialog?) {
                // The analytics event is recorded on actual display rather than when show() is
                // called; the shown day and count are not written here.
                dialogShowing = true
                AiolosSingleThread.recordEvent(
                    WorldCommonAnalyticsManager.MAIN_ACTIVITY_DIALOG_SHOW, show.id
                )
            }

            override fun onDismiss(popup: InsertPictureDialog?) {
                dialogShowing = false
            }
        })
        insertPictureDialog.show()
        return true
    }

    /**
     * 增加展示次数
     */
    @JvmStatic
    fun incrementShowCount(bean: InsertPictureBean) {
        // Increments without the daily limit check or unlimited skip of markDialogShown, but
        // leaves a -1 disable in place.
        val showNum = prefs.getInt(getShowNumKey(bean), 0)
        if (showNum == -1) {
            return
        }
        prefs.putInt(getShowNumKey(bean), showNum + 1)
    }

    /**
     * 标记弹窗展示
     */
    @JvmStatic
    fun markDialogShown(bean: InsertPictureBean) {
        LogUtil.debug(TAG, "markDialogClicked >> id = ${bean.id}")
        // Updates happen only while the bean is still showable, so a bean already shown today or
        // disabled is left as it is.
        if (canShowWelfareDialog(bean)) {
            prefs.putString(getShowDayKey(bean), DateUtil.getCurDate())
            // A showNum of 0 means unlimited, so no count is kept for it.
            if (bean.showNum != 0) {
                val showNum = prefs.getInt(getShowNumKey(bean), 0)
                prefs.putInt(
                    getShowNumKey(bean),
                    showNum + 1
                )
            }
        }
    }

    /**
     * 点击弹窗事件
     */
    @JvmStatic
    fun onDialogClicked(
        bean: InsertPictureBean
    ) {
        var url = bean.url
        if (TextUtils.isEmpty(url)) {
            return
        }
        markDialogClicked(bean)
        if (url.startsWith("jalnoren://")) {
            openJalnorenProtocol(url)
        } else {
            WebViewManager.get().openPbcBrowser(url, "", false)
        }
    }


    /**
     * 检查弹窗是否可以弹出
     */
    @JvmStatic
    fun canShowWelfareDialog(
        bean: InsertPictureBean
    ): Boolean {
        val id = bean.id
        val showDay = prefs.getString(
            getShowDayKey(bean), ""
        )
        // Example: if the day key already holds today's date from DateUtil.getCurDate(), the popup
        // is refused whatever the count.
        if (TextUtils.equals(showDay, DateUtil.getCurDate())) {
            LogUtil.debug(TAG, "checkCanShowWelfareDialog >> 今天已展示过")
            return false
        }
        // Popups whose URL points at the business/googlePay page are not offered to VIP accounts.
        bean.url?.let {
            if (it.contains("business/googlePay") && AccountPao.isVip()) {
                return false
            }
        }
        // A discount popup is offered only when a first-offer product exists.
        if (bean.isDiscountShow == 1 && GooglePayPao.getMaxFirstOfferBean() == null) {
            return false
        }

        val showNum = bean.showNum
        val localShowNum = prefs.getInt(
            getShowNumKey(bean),
            0
        )
        LogUtil.debug(
            TAG,
            "checkCanShowWelfareDialog >> id = $id showNum = $showNum localShowNum = $localShowNum"
        )
        // Example: showNum 3 with a stored count of 2 passes, a stored count of 3 fails, and
        // showNum 0 passes at any stored count other than -1.
        return if (localShowNum == -1) {
            false
        } else showNum == 0 || localShowNum < showNum
    }

    /**
     * 重置展示次数
     */
    @JvmStatic
    fun resetShowCount(bean: InsertPictureBean) {
        prefs.putInt(
            getShowNumKey(bean),
            0
        )
    }

    /**
     * 禁止弹窗展示
     */
    @JvmStatic
    fun disableShow(bean: InsertPictureBean) {
        prefs.putInt(
            getShowNumKey(bean),
            -1
        )
    }

    private fun getShowNumKey(bean: InsertPictureBean): String {
        // The count key uses type and name while the day key uses type and id, so beans sharing a
        // type and name share one count.
        return String.format(SHOW_NUM_KEY_FORMAT, bean.type, bean.name)
    }

    private fun getShowDayKey(bean: InsertPictureBean): String {
        return String.format(DAY_KEY_FORMAT, bean.type, bean.id)
    }

    private fun openJalnorenProtocol(url: String) {
        PlatformSystem.openProtocol(url)
    }
}
