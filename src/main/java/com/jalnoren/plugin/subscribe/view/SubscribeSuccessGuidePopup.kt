/*
 * Shows an image popup after a successful payment, built from the given pictureConfig, that only a
 * tap on the image can close. initPopup loads the image from the config's image and webp URLs. A
 * tap dismisses the popup and passes the config's url to WebViewPao.handleProtocol. If that url
 * contains "openWebView" and a purchase is found, the text after '?' is read as JSON, a Base64
 * order id is added to its inner "url" as a transaction parameter, and the JSON is written back
 * after the '?'. onDismiss then finishes the hosting activity when that activity is a subscribe
 * page.
 */
package com.jalnoren.plugin.subscribe.view

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.plugin.subscribe.databinding.GpPopupSubscribeSuccessGuideBinding
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.image.glide.KidsImageView
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import org.json.JSONObject

/**
 * 付费成功后引导弹窗
 */
class SubscribeSuccessGuidePopup(activity: Activity,
                                 val pictureConfig: ActivityInsertPictureConfigBean
) : BasePopup<GpPopupSubscribeSuccessGuideBinding>(activity) {
    /**
     * Outside taps and back presses cannot close the popup, so the image tap is the only way out.
     */
    init {
        canceledOnTouchOutside = false
        cancelable = false
    }

    // 加载布局并绑定视图，缺少必需视图时上报错误
    override fun getBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.gp_popup_subscribe_success_guide, null, false)
        // id always holds the view being checked, so the error report names the first one that is
        // missing.
        var id = R.id.img_iv
        val imgIv = ViewBindings.findChildViewById<KidsImageView>(view, id)
        if (imgIv != null) {
            id = R.id.popup_layout
            if (ViewBindings.findChildViewById<AutoRelativeLayout>(view, id) != null) {
                // The root view is cast to AutoRelativeLayout; popup_layout is only checked to
                // exist and is not passed to the binding.
                return GpPopupSubscribeSuccessGuideBinding(view as AutoRelativeLayout, imgIv)
            }
        }
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        KidsImageLoader.getInstance()
            .load(binding!!.guideImage,
                pictureConfig.imgUrl,
                pictureConfig.webpUrl,
                KidsUtil.gifCheckEnabled,
                false,
                null,
                null)

        binding!!.guideImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that KidsClickUtils flags within its 600 ms window are ignored, so the
                // protocol is not opened twice.
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                // Dismissing first runs onDismiss, which may finish a subscribe activity before
                // the url is handled.
                dismiss()

                var url = pictureConfig.url

                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("openWebView")) {
                        val purchase = GooglePayPao.getPurchase(false)
                        if (purchase != null) {
                            // A null order id becomes an empty string, so the transaction
                            // parameter is still added.
                            val transaction = purchase.orderId ?: ""

                            try {
                                // Everything after the first '?' is read as one JSON object. For
                                // example, "x?{"url":"a%3Fb"}" gives {"url":"a%3Fb"}. With no '?',
                                // "{}" is used, getString("url") throws, and the url stays
                                // unchanged.
                                val encodeParams = if (url.length > 1) {
                                    val index = url.indexOf('?')
                                    if (index != -1) url.substring(index + 1, url.length) else ""
                                } else {
                                    ""
                                }
                                val jsonObject =
                                    if (encodeParams.isNotEmpty()) JSONObject(encodeParams)
                                    else JSONObject("{}")

                                // The inner url is stored percent-encoded and is decoded before
                                // the parameter is added. Continuing the example, "a%3Fb" becomes
                                // "a?b", which contains '?', so "&transaction=..." is added.
                                var urlEncode = jsonObject.getString("url")
                                urlEncode = Uri.decode(urlEncode)
                                if (!TextUtils.isEmpty(urlEncode)) {
                                    // Base64.DEFAULT output can contain '+', '/', '=' and a line
                                    // break; Uri.encode escapes them so the value stays one query
                                    // parameter.
                                    val encode = Uri.encode(
                                        Base64.encodeToString(transaction.toByteArray(),
                                            Base64.DEFAULT))
                                    urlEncode =
                                        urlEncode + if (urlEncode.contains("?")) "&transaction=$encode" else "?transaction=$encode"
                                    // The whole inner url is encoded again before it goes back
                                    // into the JSON, matching the form it was read in.
                                    jsonObject.put("url", Uri.encode(urlEncode))
                                }

                                val indexOf = url.indexOf('?')
                                // A '?' at index 0, or no '?' at all, leaves url unchanged.
                                if (indexOf > 0) {
                                    url = url.substring(0, indexOf + 1) + jsonObject
                                }
                            } catch (e: Exception) {
                                // Any parse failure is only logged; the url keeps its form at the
                                // point of failure and is still opened below.
                                KidsLog.reportThrowable(e, false)
                            }
                            KidsLog.logInfo(KidsLogTag.Pay, "付费引导弹窗地址:$url")
                        }
                    }
                }
                // Urls without "openWebView", or with no purchase found, are passed on unchanged.
                if (!TextUtils.isEmpty(url)) {
                    WebViewPao.handleProtocol(url)
                }
            }
        })
    }

    /**
     * 弹窗关闭时，若所在页面是订阅页面则一并关闭该页面
     */
    override fun onDismiss() {
        super.onDismiss()
        // The dismiss also closes the subscribe page that showed the popup.
        if (context is IPage.Subscribe && context is Activity) {
            (context as Activity).finish()
        }
    }
}
