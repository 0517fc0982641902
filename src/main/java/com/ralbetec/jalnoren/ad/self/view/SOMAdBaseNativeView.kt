/*
 * Base for the native ad views of one placement: it picks a layout by the current screen
 * orientation, fits an ad image into its container, and decides whether a custom shake hint is
 * shown. Subclasses supply the portrait and landscape layouts through getLayoutRes(isLandscape)
 * and can flip the sizing rule through viewShowRulesReverse. The placement's strategy config is
 * looked up once, on first access.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

abstract class SOMAdBaseNativeView(var mPlacementId: String) : BaseNativeView() {

    abstract fun getLayoutRes(isLandscape: Boolean): Int

    // 用于获取 Strategy 配置
    val currentPlacementConfig: BPlacementConfig by lazy {
        // Resolved from mPlacementId on first read and then kept, so later changes to mPlacementId
        // do not refresh it.
        BBAdPlatformStrategy.getBPlacementConfig(mPlacementId)
    }

    // 方向相关实时获取
    private var mOrientation = 0
    private var mAutoLayoutOrientation = 0
    /**
     * Passed as the last argument to the container-ratio calculation; subclasses override it to
     * reverse the sizing rule.
     */
    open fun viewShowRulesReverse() = false

    /**
     * A negative container size falls back to the param's dp size converted to px; with a null
     * param it stays negative. The fitted size is then capped on one axis only. Example: in
     * portrait, a fitted 720x900 with portraitMaxHeight 600 gives 720x600, and a cap of 0 means no
     * cap. The callback receives the resolved container size, not the fitted image size.
     */
    fun calculateAndSetImageViewSize(
        imageView: ImageView,
        originWidth: Int,
        originHeight: Int,
        actualContainerWidth: Int,
        actualContainerHeight: Int,
        param: AdParam.Native?,
        isScreenVertical: Boolean,
        portraitMaxHeight: Float,
        landscapeMaxWidth: Float,
        onSizeCalculated: ((viewWidth: Int, viewHeight: Int) -> Unit)?,
    ) {
        var actualViewWidth = actualContainerWidth
        var actualViewHeight = actualContainerHeight
        if (actualViewWidth < 0 && param != null) actualViewWidth =
            ScreenUtil.dip2px(BBModuleManager.getContext(), param.width)
        if (actualViewHeight < 0 && param != null) actualViewHeight =
            ScreenUtil.dip2px(BBModuleManager.getContext(), param.height)
        // 自适应计算
        val pair = ViewSizeRulesHelp.calculateViewSizeForContainerRatio(
            originWidth,
            originHeight,
            actualViewWidth,
            actualViewHeight,
            viewShowRulesReverse()
        )
        val finalMeasuredWidth = pair.first
        val finalMeasuredHeight = pair.second
        // 图片规则：竖屏下，按照图片宽度铺满，按照图片高度自适应；横屏下，按照图片高度铺满，按照图片宽度自适应
        if (isScreenVertical) {
            var maxH = finalMeasuredHeight.toFloat()
            if (portraitMaxHeight != 0f && finalMeasuredHeight >= portraitMaxHeight) {
                maxH = portraitMaxHeight
            }
            ViewSizeRulesHelp.adapterViewMarginPadding(imageView, finalMeasuredWidth.toFloat(), maxH)
        } else {
            var maxW = finalMeasuredWidth.toFloat()
            if (landscapeMaxWidth != 0f && finalMeasuredWidth >= landscapeMaxWidth) {
                maxW = landscapeMaxWidth
            }
            ViewSizeRulesHelp.adapterViewMarginPadding(imageView, maxW, finalMeasuredHeight.toFloat())
        }
        onSizeCalculated?.invoke(actualViewWidth, actualViewHeight)
    }

    override fun viewCloseCallBack() = Unit

    /**
     * Reads the orientation on each call and stores it in mOrientation, so the chosen layout
     * follows the current configuration.
     */
    override fun getLayoutRes(): Int {
        mOrientation = BBAdPlatform.getInstance().context.resources.configuration.orientation
        return getLayoutRes(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Three outcomes. Nothing happens when either input is null. The view is hidden when the
     * platform already forces its own shake icon. Otherwise it is shown only if param marks the ad
     * as triggered by shake, and hidden when param is null or that flag is off.
     */
    open fun shakeProcess(shakeView: View?, param: AdParam.Native?, adNativeBean: AdNativeBean?) {
        if (adNativeBean == null) return
        if (shakeView == null) return
        if (adNativeBean.isShakeIconForceProvided) {
            showLog("仅UI,厂商有强制显示了摇一摇icon时,后台控制开启的自定义摇一摇view隐藏")
            shakeView.visibility = View.GONE
            return
        }
        if (param?.isTriggeredByShake == true) {
            showLog("仅UI,厂商没有显示了摇一摇icon时，后台控制开启支持摇一摇,自定义view显示")
            shakeView.visibility = View.VISIBLE
            return
        }
        showLog("仅UI,厂商没有显示了摇一摇icon时，后台控制关闭摇一摇,不支持摇一摇,自定义view隐藏")
        shakeView.visibility = View.GONE
    }

    fun showLog(msg: String) {
        LogUtil.i { msg }
    }
}
