package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.plugin.adbase.databinding.AdbaseViewBannerBinding
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * The banner bar of one activity (layout adbase_view_banner): the ad goes into adContentRl; the
 * bar sits at the bottom of the activity's content and stays hidden until an ad is loaded into it.
 */
class BannerView(context: Context, private val config: BPlacementConfig) : AutoRelativeLayout(context) {

    private val binding = AdbaseViewBannerBinding.inflate(LayoutInflater.from(context), this)

    /** The loaded ad is in the bar. */
    var alreadyShowMainBanner = false

    init {
        visibility = View.GONE
        binding.closeIv.setOnClickListener { hideAll() }
    }

    fun attachTo(activity: Activity) {
        if (parent != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun detachFrom(activity: Activity) {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun updateCloseButton(adInfo: BAdInfo?) {
        binding.closeIv.visibility = if (config.bannerShowCloseButton) View.VISIBLE else View.GONE
    }

    /** Hands the ad container to [show] and shows the bar. */
    fun loadAd(show: (ViewGroup) -> Unit) {
        show(binding.adContentRl)
        alreadyShowMainBanner = true
        visibility = View.VISIBLE
    }

    fun clearAd() {
        binding.adContentRl.removeAllViews()
    }

    fun release() = clearAd()

    fun hideAll() {
        visibility = View.GONE
    }

    /** Shows the bar again when it holds an ad. */
    fun updateBanner() {
        visibility = if (alreadyShowMainBanner) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun isViewReady(view: BannerView?) = view != null && view.parent != null && view.visibility == View.VISIBLE
    }
}
