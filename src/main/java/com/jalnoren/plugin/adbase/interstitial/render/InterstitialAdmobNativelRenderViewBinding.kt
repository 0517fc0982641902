/*
 * Wraps two generated view bindings, one for a portrait and one for a landscape native
 * interstitial layout, behind one ViewBinding. The constructor flag picks the side that supplies
 * the root and every named view. Both bindings are lazy and inflate with the application context.
 * Each view property reads only the chosen side, so an instance inflates just one layout. The
 * properties are resolved once at construction.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.jalnoren.business.ad.databinding.AdRenderViewAdmobNativeInsertLandBinding
import com.jalnoren.business.ad.databinding.AdRenderViewAdmobNativeInsertPortBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

internal class InterstitialAdmobNativelRenderViewBinding(val portrait: Boolean) : ViewBinding {
    /**
     * The lazy delegates sit above the view properties because property initializers run in
     * declaration order; moving a view field above these lines would read an uninitialized
     * delegate during construction.
     */
    val portBinding by lazy { AdRenderViewAdmobNativeInsertPortBinding.inflate(LayoutInflater.from(BBHelper.getAppContext())) }
    val landBinding by lazy { AdRenderViewAdmobNativeInsertLandBinding.inflate(LayoutInflater.from(BBHelper.getAppContext())) }

    override fun getRoot(): View {
        return if (portrait) {
            portBinding.root
        } else {
            landBinding.root
        }
    }

    /**
     * Property names do not match the view IDs they read; for example closeButton reads iconImage
     * and logoView reads closeImage, so check this mapping before wiring a view by its name.
     */
    val title: AutoTextView = if (portrait) portBinding.advertiserText else landBinding.advertiserText
    val contentLayout: AutoRelativeLayout = if (portrait) portBinding.infoContainer else landBinding.footerContainer
    val clickButton: ImageView = if (portrait) portBinding.adChoicesImage else landBinding.adChoicesImage
    val closeButton: ImageView = if (portrait) portBinding.iconImage else landBinding.iconImage
    /**
     * Null in landscape; in portrait it reads the same topContainer as innerLayout.
     */
    val mediaContainer: AutoRelativeLayout? = if (portrait) portBinding.topContainer else null
    val videoView: AutoRoundImageView = if (portrait) portBinding.coverImage else landBinding.coverImage
    val replayView: AutoTextView = if (portrait) portBinding.callToActionText else landBinding.callToActionText
    val imageView: AutoTextView = if (portrait) portBinding.bodyText else landBinding.bodyText
    val loadingView: AutoTextView = if (portrait) portBinding.titleText else landBinding.titleText
    val videoContainer: RelativeLayout = if (portrait) portBinding.adContainer else landBinding.adContainer
    val bottomLayout: AutoRelativeLayout = if (portrait) portBinding.mediaContainer else landBinding.infoContainer
    val innerLayout: AutoRelativeLayout = if (portrait) portBinding.topContainer else landBinding.mediaContainer
    val logoView: ImageView = if (portrait) portBinding.closeImage else landBinding.closeImage
    /**
     * Null in portrait.
     */
    val buttonLayout: AutoRoundLinearLayout? = if (portrait) null else landBinding.bottomContainer
    val adContainer: AutoRelativeLayout = if (portrait) portBinding.bottomContainer else landBinding.topContainer
    val descView: AutoTextView = if (portrait) portBinding.headlineText else landBinding.headlineText
    val bgImage: ImageView = if (portrait) portBinding.mainImage else landBinding.mainImage
    val dividerView: View = if (portrait) portBinding.dividerView else landBinding.dividerView
}
