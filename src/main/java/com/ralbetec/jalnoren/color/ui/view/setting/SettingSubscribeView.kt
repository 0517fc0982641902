/*
 * Shows a subscription banner whose title, button text, button background and tap action follow
 * the purchase state from SubscribePao.interstitialState. Construction inflates
 * color_view_setting_subs_info as a child, checks its required children and keeps them in a
 * binding. On long screens it also picks a wider background. Each time the view is attached, a
 * coroutine collects the state and rewrites the banner on every emission, choosing the subscribe
 * or the my-subscription variant. A tap anywhere on the view opens the subscription screen through
 * SubscribePao.plugin.
 */
package com.ralbetec.jalnoren.color.ui.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.widgets.AutoStroke3TextView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewSettingSubsInfoBinding
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribeParam
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlinx.coroutines.launch

class SettingSubscribeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs) {

    val binding: ColorViewSettingSubsInfoBinding

    init {
        // Inflated without attaching and then added by hand, so the lookups below search this
        // inflated root. Building the binding casts that root, so the layout's root must be an
        // AutoConstraintLayout or the cast throws.
        val view = LayoutInflater.from(context).inflate(R.layout.color_view_setting_subs_info, this, false)
        addView(view)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The tag image is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_tag) ?: throw missingView(R.id.iv_tag)
        val tvDumpSubs = ViewBindings.findChildViewById<AutoTextView>(view, R.id.tv_dump_subs)
            ?: throw missingView(R.id.tv_dump_subs)
        val tvTitle = ViewBindings.findChildViewById<AutoStroke3TextView>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        val vBg = ViewBindings.findChildViewById<View>(view, R.id.v_bg)
            ?: throw missingView(R.id.v_bg)
        binding = ColorViewSettingSubsInfoBinding(view as AutoConstraintLayout, tvDumpSubs, tvTitle, vBg)
        if (KidsUIUtil.isLongScreen()) {
            binding.apply {
                vBg.setBackgroundResource(R.drawable.color_bg_setting_subs_bar_wide)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new collector starts on every attach. Until the flow emits, the banner keeps the text
        // and background set in the layout.
        lifecycleScope().launch {
            SubscribePao.interstitialState.collect {
                // No purchase state means the user has not subscribed
                if (it == null) {
                    binding.apply {
                        tvTitle.setText(R.string.color_setting_subs_unsubscribe_title)
                        tvDumpSubs.setText(R.string.color_setting_subs_dump_subscription_text)
                        tvDumpSubs.setBackgroundResource(R.drawable.color_btn_setting_dump_subs)
                        // The binding has no such method, so this sets the click listener on the
                        // SettingSubscribeView itself. Each emission replaces it, so a tap always
                        // acts on the latest state.
                        setOnClickListener {
                            // Taps that ClickUtils.isFastClick flags are ignored. Otherwise the
                            // click sound plays, the enter-click event is reported and the
                            // subscription screen opens with a default SubscribeParam. If plugin
                            // is null, nothing opens.
                            if (!ClickUtils.isFastClick(it, 800)) {
                                SoundManager.getInstance().playClick()
                                AiolosPoint(AiolosEvent.COMMON_SET_SUBS_PAGE_ENTER_CLICK).report()
                                val subscribeParam = SubscribeParam()
                                SubscribePao.plugin?.toSubscribeActivity(subscribeParam)
                            }
                        }
                    }
                } else {
                    binding.apply {
                        tvTitle.setText(R.string.color_setting_subs_subscribed_title)
                        tvDumpSubs.setText(R.string.color_setting_subs_dump_my_subscription_text)
                        tvDumpSubs.setBackgroundResource(R.drawable.color_btn_setting_dump_my_subs)
                        // The subscribed variant does the same but reports no analytics event, and
                        // it passes page_my_subscribe to the SubscribeParam.
                        setOnClickListener {
                            if (!ClickUtils.isFastClick(it, 800)) {
                                SoundManager.getInstance().playClick()
                                val subscribeParam = SubscribeParam("page_my_subscribe")
                                SubscribePao.plugin?.toSubscribeActivity(subscribeParam)
                            }
                        }
                    }
                }
            }
        }
    }
}
