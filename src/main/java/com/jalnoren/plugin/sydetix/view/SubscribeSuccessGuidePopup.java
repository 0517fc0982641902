/*
 * Shows an image popup after a subscription and opens the configured link when the image is
 * tapped. For links containing "openWebView", the saved purchase's order id is first added to the
 * embedded url as a Base64 transaction parameter. Showing and clicking are recorded as analytics
 * events with the config id. Dismissing the popup finishes the host when that host is a
 * SubscribeActivity.
 */
package com.jalnoren.plugin.sydetix.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.PlatformSystemPao;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.google.android.gms.common.util.Base64Utils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import org.json.JSONObject;

public class SubscribeSuccessGuidePopup extends BaseXPopup {

    private final ActivityInsertPictureConfigBean guideConfig;

    public SubscribeSuccessGuidePopup(Context context, @NonNull ActivityInsertPictureConfigBean config) {
        super(context);
        guideConfig = config;
        // onShow logs the impression. onDismiss closes SubscribeActivity so the user doesn't land
        // back on the subscribe screen.
        setCallBack(new PopupCallback<SubscribeSuccessGuidePopup>() {
            @Override
            public void onShow(SubscribeSuccessGuidePopup popup) {
                AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.MAIN_ACTIVITY_DIALOG_SHOW, "" + config.getId());
            }

            @Override
            public void onDismiss(SubscribeSuccessGuidePopup popup) {
                if (context instanceof SubscribeActivity) {
                    ((Activity) context).finish();
                }
            }
        });
        // Back and outside taps don't close the popup; tapping the image dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void initPopup(PopupWrapper popup) {
        final KidsImageView imgIv = (KidsImageView) getView(R.id.img_iv);
        KidsGlideImageLoader.get().loadImage(imgIv, guideConfig.getImgUrl(), guideConfig.getWebpUrl());
        // The popup is dismissed before the link opens. A link with no saved purchase opens
        // unchanged, and an empty link is not opened at all.
        imgIv.setOnClickListener(v -> {
            dismiss();
            AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.MAIN_ACTIVITY_DIALOG_CLICK, guideConfig.getId() + "", "open");
            String url = guideConfig.getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("openWebView")) {
                GooglePurchaseBean purchaseBean = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchase, GooglePurchaseBean.class);
                if (purchaseBean != null) {
                    url = appendTransactionToUrl(url, purchaseBean.getOrderId());
                    KidsLogUtil.d(KidsLogTag.Google_Billing, "付费引导弹窗地址:" + url);
                }
            }
            if (!TextUtils.isEmpty(url)) {
                PlatformSystemPao.openProtocol(url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gp_popup_subscribe_success_guide;
    }

    /**
     * 在 xxx?{json} 形式的地址中，给 json 里 url 字段的地址追加参数 transaction=base64(orderId)
     */
    private String appendTransactionToUrl(String uri, String orderId) {
        try {
            JSONObject jsonObject;
            // Splits at the first '?' and parses the rest as JSON; with no '?' (or one at index 0)
            // the whole string is parsed. Empty or one-character input gets an empty object, whose
            // missing "url" key throws.
            if (!TextUtils.isEmpty(uri) && uri.length() > 1) {
                int pos = uri.indexOf("?");
                String contentStr;
                if (pos > 0) {
                    contentStr = uri.substring(pos + 1);
                } else {
                    contentStr = uri;
                }
                jsonObject = new JSONObject(contentStr);
            } else {
                jsonObject = new JSONObject("{}");
            }
            // getString throws when "url" is missing; the catch then returns uri unchanged.
            String oldUrl = jsonObject.getString("url");
            oldUrl = Uri.decode(oldUrl);
            if (!TextUtils.isEmpty(oldUrl)) {
                // The order id bytes are Base64-encoded and then URI-encoded, so characters such
                // as '+', '/' and '=' survive as a query value.
                String base64OrderID = Base64Utils.encode(orderId.getBytes());
                String newUrl;
                base64OrderID = Uri.encode(base64OrderID);
                if (oldUrl.indexOf("?") > 0) {
                    newUrl = oldUrl + "&transaction=" + base64OrderID;
                } else {
                    newUrl = oldUrl + "?transaction=" + base64OrderID;
                }
                // The whole inner url is encoded again before it goes back into the JSON; the
                // Uri.decode above undoes this form when reading.
                newUrl = Uri.encode(newUrl);
                jsonObject.put("url", newUrl);
            }
            // The edited JSON is written back only when '?' sits after index 0. Otherwise uri is
            // returned as passed and the JSON changes are lost.
            int pos = uri.indexOf("?");
            if (pos > 0) {
                uri = uri.substring(0, pos + 1);
                uri += jsonObject.toString();
            }
        } catch (Exception e) {
            // Any failure, including a null orderId, is only logged; uri is returned as it stood.
            KidsLogUtil.printStackTrace(e);
        }

        return uri;
    }
}
