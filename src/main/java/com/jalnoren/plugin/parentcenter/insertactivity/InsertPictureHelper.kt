/*
 * Decides whether an insert-picture popup may appear and records each showing in an SpUtil store
 * that is built on first use. Each popup has two keys: a day key built from popType and id holds
 * the date it was last shown, and a count key built from popType and planId holds how many times
 * it has been shown, or -1. checkCanShowWelfareDialog reads both keys, and markDialogClicked
 * writes them only when that check passes. The shown flag is set from outside while a popup is on
 * screen.
 */
package com.jalnoren.plugin.parentcenter.insertactivity

import android.text.TextUtils
import com.jalnoren.plugin.base.utils.DateUtil
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.IGooglePay
import com.jalnoren.world.business.base.module.member.MemberPao
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import unnamed.SpFactory

object InsertPictureHelper {

    var shown: Boolean = false

    val sp: SpUtil by lazy(SpFactory(19))

    /**
     * Records one showing: it writes today's date, then adds one to the count unless showTimes is
     * 0. Once the date is written, checkCanShowWelfareDialog refuses this popup for the rest of
     * the day.
     */
    fun markDialogClicked(popBean: InsertPictureBean) {
        "markDialogClicked >> id = ${popBean.id}".let {
            L.i("InsertPictureHelper", it)
            if (!checkCanShowWelfareDialog(popBean)) return@let
            sp.putString(getShowDayKey(popBean), DateUtil.getDateString())
            // 0 为无限制，不记录展示次数
            if (popBean.showTimes == 0) return@let
            val showNum = sp.getInt(getShowNumKey(popBean), 0)
            sp.putInt(getShowNumKey(popBean), showNum + 1)
        }
    }

    /**
     * 检查能否弹窗
     */
    fun checkCanShowWelfareDialog(popBean: InsertPictureBean): Boolean {
        val popId = popBean.id

        val currentDay = DateUtil.getDateString()
        val showDay = sp.getString(getShowDayKey(popBean), "")
        if (TextUtils.equals(showDay, currentDay)) {
            "checkCanShowWelfareDialog >> 今天已展示过".let {
                L.i("InsertPictureHelper", it)
            }
            return false
        }

        if (popBean.route?.contains("business/googlePay") == true &&
            MemberPao.isVip()
        ) {
            return false
        }

        // 需要首订优惠时，判断是否有可用的首订优惠
        if (popBean.offerType == 1) {
            val googlePay: IGooglePay? = GooglePayPao.googlePay
            val maxFirstSubscribeBean = googlePay?.maxFirstSubscribeOfferBean
            if (maxFirstSubscribeBean == null) return false
        }
        val showNum = popBean.showTimes
        val localShowNum = sp.getInt(getShowNumKey(popBean), 0)
        "checkCanShowWelfareDialog >> id = $popId showNum = $showNum localShowNum = $localShowNum".let {
            L.i("InsertPictureHelper", it)
        }

        // -1	该生命周期内永不展示
        if (localShowNum == -1) {
            return false
        }
        // 0	无限制
        if (showNum != 0) {
            // 达到最大展示次数
            if (localShowNum >= showNum) {
                return false
            }
        }
        return true
    }

    fun getShowNumKey(popBean: InsertPictureBean): String {
        // For example, popType 4 and planId 12 give "gp_insert_pic_show_num_4_12". Popups that
        // share popType and planId share one count, and a null value becomes "null" in the key.
        return String.format("gp_insert_pic_show_num_%s_%s", popBean.popType, popBean.planId)
    }

    fun getShowDayKey(popBean: InsertPictureBean): String {
        return String.format("gp_insert_pic_show_day_%s_%s", popBean.popType, popBean.id)
    }

}
