/*
 * Exposes one set of subscribe-screen views over two layouts, picking the tablet layout or the
 * phone layout once from KidsDeviceUtil.isPad() when the binding is built. Both layouts sit in
 * lazy holders, and every property reads only the holder its branch selects, so only one layout is
 * inflated per instance. The public properties are initialized eagerly in declaration order, so
 * each view is resolved at construction and callers get the same view objects for the binding's
 * lifetime.
 */
package com.jalnoren.plugin.subscribe.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.subscribe.databinding.GpActivitySubscribeBinding
import com.jalnoren.plugin.subscribe.databinding.GpActivitySubscribePadBinding
import com.jalnoren.plugin.subscribe.view.SubscibeBannerImageView
import com.jalnoren.plugin.subscribe.view.SubscribeBannerView
import com.jalnoren.plugin.subscribe.view.SubscribeImageRecyclerView
import com.jalnoren.plugin.subscribe.view.SubscribeScrollView
import com.jalnoren.world.component.util.base.KidsDeviceUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class SubscribeBinding(
    inflater: LayoutInflater
) : ViewBinding {

    /**
     * Read once, so a later device change does not switch the layout for this instance; it must
     * stay declared above the view properties because they read it during construction.
     */
    private val isPad = KidsDeviceUtil.isPad()
    private val phoneBindingLazy = lazy { GpActivitySubscribeBinding.inflate(inflater) }
    private val padBindingLazy = lazy { GpActivitySubscribePadBinding.inflate(inflater) }

    private val phoneBinding: GpActivitySubscribeBinding get() = phoneBindingLazy.value
    private val padBinding: GpActivitySubscribePadBinding get() = padBindingLazy.value

    /**
     * Each getter returns the same lazy value on every call, so getRoot yields one root view
     * repeatedly rather than inflating again.
     */
    override fun getRoot(): View = if (isPad) padBinding.rootLayout else phoneBinding.rootLayout

    // 通用布局
    val topLayout: AutoConstraintLayout = if (isPad) padBinding.bottomLayout else phoneBinding.bottomLayout
    val bannerCard: AutoRoundImageView = if (isPad) padBinding.coverImage else phoneBinding.coverImage
    val contentLayout: AutoConstraintLayout = if (isPad) padBinding.headerLayout else phoneBinding.headerLayout
    val subscribeLayout: AutoConstraintLayout = if (isPad) padBinding.contentLayout else phoneBinding.contentLayout

    val bannerView: SubscribeBannerView = if (isPad) padBinding.bannerView else phoneBinding.bannerView
    val bannerImage: SubscibeBannerImageView = if (isPad) padBinding.bannerImage else phoneBinding.bannerImage
    val imageList: SubscribeImageRecyclerView = if (isPad) padBinding.imageRecycler else phoneBinding.imageRecycler
    val recyclerView: RecyclerView = if (isPad) padBinding.productRecycler else phoneBinding.productRecycler
    val iconImage: ImageView = if (isPad) padBinding.backButton else phoneBinding.backButton
    val titleText: AutoTextView = if (isPad) padBinding.titleText else phoneBinding.titleText
    val descText: AutoTextView = if (isPad) padBinding.priceText else phoneBinding.priceText
    val scrollView: SubscribeScrollView = if (isPad) padBinding.scrollView else phoneBinding.scrollView
    val buyButton: AutoRoundTextView = if (isPad) padBinding.subscribeButton else phoneBinding.subscribeButton
    val priceText: AutoTextView = if (isPad) padBinding.subtitleText else phoneBinding.subtitleText
    val benefitsLayout: AutoLinearLayout = if (isPad) padBinding.footerLayout else phoneBinding.footerLayout
    val restoreText: AutoTextView = if (isPad) padBinding.descriptionText else phoneBinding.descriptionText
    val privacyText: AutoTextView = if (isPad) padBinding.subscribeHint else phoneBinding.subscribeHint
}
