/*
 * Base for guide popups that have no shadow or animation and that report analytics when shown and
 * when finished. initPopup moves the close button below the notch and makes it dismiss the popup
 * and report a result. It also registers the popup for process background callbacks and reports
 * the show event. onDismiss undoes the registration. Subclasses supply getGuideType, which is used
 * as the page name and type in every report, and call reportFinished on success.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioNewGuidePoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.view.GuideBackgroundView
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.getPx

import unnamed.ErrorReporter

abstract class BaseGuidePopup(context: Context)
    : BaseXPopup(context), KidsAppUtil.ProcessStatusCallBack {

    /**
     * The lookup is deferred until first access rather than done at construction.
     */
    protected val backgroundView by lazy { getView<GuideBackgroundView>(R.id.background_view) }

    init {
        setShowShadow(false)
        setPopupAnimation(PopupAnimation.NoAnimation)
    }

    override fun initPopup(popupView: BaseXPopupView) {
        val closeIv = getView<View>(R.id.close_iv)
        // The check is false for a null view, so the margin change is skipped.
        if (closeIv?.layoutParams is ViewGroup.MarginLayoutParams) {
            val lp = closeIv.layoutParams as ViewGroup.MarginLayoutParams
            // If the notch is 80 px and getPx gives 132, the top margin becomes 212.
            lp.topMargin = NotchScreenUtil.getNotchHeight(context) + 66.getPx()
            // The params are assigned back so that the new margin is applied.
            closeIv.layoutParams = lp
        }
        closeIv.setOnClickListener {
            dismiss()

            // 上报引导关闭
            AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT).apply {
                pageName = getGuideType()
                extra = "引导界面关闭"
            }.report()
            // The paintingID is the open theme id passed through ifDiyType with the current DIY
            // type.
            PaintSharjahPoint.reportGuideFinished(ThemeHelper.getOpenThemeId().ifDiyType(ThemeHelper.getsDiyType()), getGuideType(), "引导界面关闭")
        }

        // This must be paired with the removal in onDismiss. Otherwise the list keeps this popup
        // and goes on reporting background events after it has closed.
        KidsAppUtil.processStatusCallbacks.add(this)

        // 上报引导界面展示点埋点
        AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_SHOW).apply {
            pageName = getGuideType()
        }.report()
        SharjahPoint.addParamsAndReport(SharjahPoint(SharjahEvent.PaintGuideShow),
            "paintingID", ThemeHelper.getOpenThemeId().ifDiyType(ThemeHelper.getsDiyType()),
            "type", getGuideType())
    }

    override fun onDismiss() {
        super.onDismiss()
        KidsAppUtil.processStatusCallbacks.remove(this)
    }

    override fun onProcessBackground() {
        // 上报进后台点埋点
        AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT).apply {
            pageName = getGuideType()
            extra = "退至后台"
        }.report()
        PaintSharjahPoint.reportGuideFinished(ThemeHelper.getOpenThemeId().ifDiyType(ThemeHelper.getsDiyType()), getGuideType(), "退至后台")
    }

    /**
     * A return to the foreground reports nothing.
     */
    override fun onProcessForeground() {
    }

    /**
     * 引导完成
     */
    fun reportFinished() {
        // 顺利完成
        AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT).apply {
            pageName = getGuideType()
            extra = "顺利完成"
        }.report()
        // The Sharjah reason is "完成", while the Aiolos extra above is "顺利完成".
        PaintSharjahPoint.reportGuideFinished(ThemeHelper.getOpenThemeId().ifDiyType(ThemeHelper.getsDiyType()), getGuideType(), "完成")
    }

    /**
     * 引导类型
     */
    protected abstract fun getGuideType(): String
}
