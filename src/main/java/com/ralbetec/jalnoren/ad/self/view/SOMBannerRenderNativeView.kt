/*
 * Renders a self-owned native ad as a banner, choosing one of three layouts: video, a wide pure
 * image, or an icon with title, description and action button. showNative checks the bean and its
 * content first and reports render failure 50021 when either is null. With video it shows lyVideo;
 * otherwise the first image URL and its width-to-height ratio pick the pure-image or icon layout.
 * The flags set while showing (noOperateInvokeTypeCode, and pureImageMode through imageShow) are
 * read later by renderContent and getClickViewList, so those follow the last ad shown.
 * onRootViewCreate must bind the lateinit views before any other method touches them.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

import unnamed.NativeClickLogFormatter

class SOMBannerRenderNativeView(mPlacementId: String) : SOMBaseBannerRenderNativeView(mPlacementId) {

    private lateinit var rlParentRoot: RelativeLayout
    private lateinit var rlParent: RelativeLayout
    private lateinit var ivIcon: ImageView
    private lateinit var ivPureImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvAction: TextView
    private lateinit var lyVideo: LinearLayout

    private lateinit var ivLogo: ImageView
    private lateinit var tvLogo: TextView

    /**
     * Written only by imageShow; when true, getClickViewList offers at most ivPureImage as a click
     * target.
     */
    private var pureImageMode: Boolean = false
    private var isDownloadApp: Boolean = false
    /**
     * True when the current content's invokeTypeCode is "NoOperate"; it hides the action button
     * and makes getClickViewList return an empty list.
     */
    private var noOperateInvokeTypeCode = false

    /**
     * Both orientations use the same layout; isLandscape has no effect.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_self_view_banner
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParentRoot = rootView.findViewById(R.id.rl_parent_root)
        rlParent = rootView.findViewById(R.id.rl_parent)
        lyVideo = rootView.findViewById(R.id.ly_video)
        ivIcon = rootView.findViewById(R.id.iv_icon)
        ivPureImage = rootView.findViewById(R.id.iv_pure_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        tvAction = rootView.findViewById(R.id.tv_action)
        ivLogo = rootView.findViewById(R.id.iv_logo)
        tvLogo = rootView.findViewById(R.id.tv_logo)
    }

    override fun setViews(
        context: Context,
        adNativeBean: AdNativeBean?,
        param: AdParam.Native,
        nativeViewCallback: IBaseNativeViewListener
    ) {
        // A null bean leaves isDownloadApp at whatever value the previous ad set.
        adNativeBean?.let {
            isDownloadApp = it.isDownloadApp
        }
        super.setViews(context, adNativeBean, param, nativeViewCallback)
    }

    /**
     * Only ivIcon is listed here; ivPureImage is loaded directly by imageShow.
     */
    override fun getImageViewList(): List<ImageView> {
        return listOf(ivIcon)
    }

    override fun getLogoView(): ImageView {
        return ivLogo
    }

    override fun getLogoTextView(): TextView {
        return tvLogo
    }

    override fun getLogoRes(): Int {
        return R.drawable.ad_self_logo_radius_right_bottom
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Chooses click targets from the ad's flags and the placement's nativeClickAvailableView, so
     * its result depends on showNative having already run for the current ad.
     */
    override fun getClickViewList(): List<View> {
        val views = ArrayList<View>()
        if (noOperateInvokeTypeCode) {
            return views
        }
        if (pureImageMode) {
            // In pure-image mode a value of 0 yields no click target, and any other value yields
            // only the full image.
            if (currentPlacementConfig.nativeClickAvailableView != 0) {
                views.add(ivPureImage)
            }
        } else {
            LogUtil.i {
                getClickLogText()
            }
            // For example, 1 makes the icon, the pure image and the action button clickable; 2 or
            // any unlisted value makes the whole root clickable.
            when(currentPlacementConfig.nativeClickAvailableView) {
                0 -> {
                    views.add(tvAction)
                }
                1 -> {
                    views.add(ivIcon)
                    views.add(ivPureImage)
                    views.add(tvAction)
                }
                2 -> {
                    views.add(rlParentRoot)
                }
                else -> {
                    views.add(rlParentRoot)
                }
            }
        }

        return views
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base class runs before the null checks, so it also receives a null bean or null
        // content.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        if(adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021))
            return
        }
        val content = adNativeBean.content
        if(content == null) {
            nativeViewCallback?.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021))
            return
        }
        // This flag must be set before renderContent runs, since that method hides the action
        // button by it. It is recomputed for each ad shown in this view instance.
        noOperateInvokeTypeCode = content.invokeTypeCode == "NoOperate"
        // Video ads hide both image views but still get title, description and button; lyVideo's
        // corners are rounded to 16 afterwards.
        if (content.isHasVideo) {
            lyVideo.visibility = View.VISIBLE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.GONE
            renderContent(content)
            ViewSizeRulesHelp.setViewRadius(lyVideo, 16f)
        } else {
            lyVideo.visibility = View.GONE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.GONE
            val imgList = content.imgList

            // Only the first image is used; a null or empty list gives an empty URL, which sends
            // control to the else branch below.
            val url = if (!imgList.isNullOrEmpty()) {
                imgList[0]
            } else {
                ""
            }
            if (url.isNotEmpty()) {
                renderIcon(container.context, url, content, nativeViewCallback)
            } else {
                // With no URL the icon layout and its text are shown, and Glide is asked to load
                // the empty string with ad_icon_default as both placeholder and error drawable.
                rlParent.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
                ivPureImage.visibility = View.GONE
                renderContent(content)
                Glide.with(container.context)
                    .load(url)
                    .placeholder(R.drawable.ad_icon_default)
                    .error(R.drawable.ad_icon_default)
                    .into(ivIcon)
            }
        }
        // Runs on every path that did not return early, including video.
        showAdTag(content, tvLogo)
    }

    /**
     * Sets the text of title and description and hides each one that is null or empty. It hides or
     * styles the action button by noOperateInvokeTypeCode, which showNative sets before any call
     * here.
     */
    private fun renderContent(
        adNativeContentBean: AdNativeContentBean,
    ) {
        val title = adNativeContentBean.title
        val desc = adNativeContentBean.description
        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        }
        if (desc.isNullOrEmpty()) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.text = desc
            tvDesc.visibility = View.VISIBLE
        }
        if (noOperateInvokeTypeCode) {
            tvAction.visibility = View.GONE
        } else {
            tvAction.visibility = View.VISIBLE
            // A null or empty btnText falls back to a fixed default label.
            val btnText = adNativeContentBean.btnText.let { if (it.isNullOrEmpty()) "点击跳转详情" else it }
            tvAction.text = btnText
            // The button gets a solid pill-shaped background with radius 90.
            ShapeBuilder.create()
                .solid(R.color.ad_self_banner_button)
                .radius(90f)
                .build(tvAction)
        }
    }

    /**
     * Builds the log line from the placement's clickable-view and click-action settings, with a
     * fixed prefix and separator.
     */
    private fun getClickLogText(): String {
        return NativeClickLogFormatter.format(
            currentPlacementConfig.nativeClickAvailableView,
            currentPlacementConfig.nativeClickAction,
            "Banner点击逻辑 === ",
            "---"
        )
    }

    private fun renderIcon(context: Context, url: String, adNativeContentBean: AdNativeContentBean, nativeViewCallback: IBaseNativeViewListener?) {
        if(url.isEmpty()) {
            nativeViewCallback?.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020))
            return
        }
        val width = adNativeContentBean.width
        val height = adNativeContentBean.height
        // Wider than 16:9 is shown as a pure image
        val isPureImage = if (width * 1.0f / height > 1.7777778f) {
            true
        } else {
            val viewWidthWithSource = ViewSizeRulesHelp.getViewWidthWithSource(118, width, height)
            // The width from getViewWidthWithSource is clamped between 118 and 210, so 250 becomes
            // 210 and 100 becomes 118.
            val actualWidth = if(viewWidthWithSource > 210f) { // 最大宽度210
                210f
            } else if(viewWidthWithSource < 118f) { // 最小宽度118
                118f
            } else {
                viewWidthWithSource.toFloat()
            }
            // The clamped width and the fixed 118 are applied to ivIcon before the image loads.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(ivIcon, actualWidth, 118f)
            false
        }
        imageShow(context, isPureImage, url, adNativeContentBean)
    }

    /**
     * Records pureImageMode on the instance before loading, so a later getClickViewList matches
     * the layout chosen here.
     */
    fun imageShow(
        context: Context,
        pureImageMode: Boolean,
        url: String,
        adNativeContentBean: AdNativeContentBean) {
        this.pureImageMode = pureImageMode
        // The suffix check ignores case, so ".GIF" also loads through asGif and stays animated;
        // any other URL loads as a plain drawable.
        val isGif = url.endsWith(".gif", true)
        if (pureImageMode) {
            // Pure mode hides rlParent and skips renderContent, so title, description and button
            // are not refreshed on this path.
            rlParent.visibility = View.GONE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.VISIBLE
            (if (isGif) {
                Glide.with(context)
                    .asGif()
            } else {
                Glide.with(context)
                    .asDrawable()
            })
                .load(url)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(ivPureImage)
        } else {
            rlParent.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
            ivPureImage.visibility = View.GONE
            // Only icon mode fills the text, and it does so before the icon load starts.
            renderContent(adNativeContentBean)
            (if (isGif) {
                Glide.with(context)
                    .asGif()
            } else {
                Glide.with(context)
                    .asDrawable()
            })
                .load(url)
                .placeholder(R.drawable.ad_icon_default)
                .error(R.drawable.ad_icon_default)
                .into(ivIcon)
        }
    }

    /**
     * Only content whose object is AdOwnData with a non-blank adLogoText gets the dark rounded
     * background on the tag view; the tag text itself is not set here.
     */
    private fun showAdTag(adContentBean: AdNativeContentBean, adTipTextView: TextView) {
        val ownData = adContentBean.`object`
        if (ownData is AdPlacement.AdUnit.AdOwnData) {
            val logoText = ownData.adLogoText
            if (!logoText.isNullOrBlank()) {
                ShapeBuilder.create()
                    .solid(R.color.ad_self_black24)
                    .radius(12f, 0f, 24f, 0f)
                    .build(adTipTextView)
            }
        }
    }
}
