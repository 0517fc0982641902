/*
 * Wraps two generated layout bindings behind one ViewBinding and picks which one supplies every
 * view from the landscape flag passed in. When landscape is true, the root and all view properties
 * come from the port layout binding; otherwise they come from the land binding. The view
 * properties are resolved once, at construction, so only the chosen layout is inflated and callers
 * read fixed view references afterwards.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.jalnoren.business.ad.databinding.AdRenderViewAdmobNativeRewardLandBinding
import com.jalnoren.business.ad.databinding.AdRenderViewAdmobNativeRewardPortBinding
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class RewardAdmobNativeRenderViewBinding(val landscape: Boolean) : ViewBinding {

    /**
     * Lazy, so a layout is inflated with the ad platform's context only when first read. These two
     * must stay declared above the view properties, because Kotlin runs initializers in
     * declaration order.
     */
    val portBinding: AdRenderViewAdmobNativeRewardPortBinding by lazy {
        AdRenderViewAdmobNativeRewardPortBinding.inflate(LayoutInflater.from(BBAdPlatform.getInstance().context))
    }

    val landBinding: AdRenderViewAdmobNativeRewardLandBinding by lazy {
        AdRenderViewAdmobNativeRewardLandBinding.inflate(LayoutInflater.from(BBAdPlatform.getInstance().context))
    }

    override fun getRoot(): View {
        // Same choice as the view properties: landscape true returns the port root.
        return if (landscape) portBinding.rootView else landBinding.rootView
    }

    /**
     * Each property evaluates only one branch, so reading them here inflates just the selected
     * layout. Property names do not always match the binding fields they read; for example,
     * iconImage reads coverImage.
     */
    val adLabel: AutoTextView = if (landscape) portBinding.rewardText else landBinding.rewardText

    val clickArea: AutoLinearLayout = if (landscape) portBinding.buttonContainer else landBinding.buttonContainer

    val mainImage: ImageView = if (landscape) portBinding.iconImage else landBinding.iconImage

    val iconImage: AutoRoundImageView = if (landscape) portBinding.coverImage else landBinding.coverImage

    val titleText: AutoTextView = if (landscape) portBinding.callToActionText else landBinding.callToActionText

    val descText: AutoTextView = if (landscape) portBinding.bodyText else landBinding.bodyText

    val sourceText: AutoTextView = if (landscape) portBinding.titleText else landBinding.titleText

    val videoLayout: RelativeLayout = if (landscape) portBinding.adContainer else landBinding.adContainer

    /**
     * Here the two layouts supply different fields: topContainer in the port layout and
     * mediaContainer in the land layout.
     */
    val mediaContainer: AutoRelativeLayout = if (landscape) portBinding.topContainer else landBinding.mediaContainer

    val logoImage: ImageView = if (landscape) portBinding.adChoicesImage else landBinding.adChoicesImage

    /**
     * Null when landscape is true, so callers need safe calls, as showNative uses.
     */
    val logoContainer: AutoRoundLinearLayout? = if (landscape) null else landBinding.bottomContainer

    val creativeContainer: AutoRelativeLayout = if (landscape) portBinding.bottomContainer else landBinding.topContainer

    val ctaText: AutoTextView = if (landscape) portBinding.advertiserText else landBinding.advertiserText

    val backgroundImage: ImageView = if (landscape) portBinding.mainImage else landBinding.mainImage

    val backgroundMask: View = if (landscape) portBinding.dividerView else landBinding.dividerView

}
