/*
 * Business route table that serves page calls for config values and lists, parent-center and
 * contact screens, remove-ad and reward-ad flows, closing or opening web views, and an in-app
 * purchase behind a verification step. Each case reads its named parameters, calls the matching
 * service and usually sets success or a reply. An empty key gives emptyData, and an empty package
 * id gives invalidParams. A failed external launch leaves the response unset.
 */
package com.jalnoren.plugin.webview.route;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;
import com.jalnoren.plugin.webview.utils.WebViewHelper;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.ad.AdPao;
import com.jalnoren.world.business.base.module.subscribe.SubscribePao;
import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.jalnoren.world.business.base.module.webview.WebViewPao;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;
import com.ralbetec.jalnoren.base.BBHelper;

import java.net.URLDecoder;
import java.util.List;

import kotlin.collections.CollectionsKt;

import com.jalnoren.world.business.base.module.googlepay.GooglePayPao;
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean;
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType;
import com.jalnoren.world.business.base.module.pay.listener.PayListener;

/**
 * 世界外部路由表，关键词 ext
 * 用于和内部路由表区分
 */
public class ExtBusinessRouteTable extends BBRouteTable {


    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "getConfig":
                // param is passed beside key to resolveUrl, but only key is checked for emptiness.
                String key = getStringParam("key", "");
                String name = getStringParam("param", "");
                if (TextUtils.isEmpty(key)) {
                    request.response = BBRouteConstant.emptyData();
                } else {
                    String result = WebViewHelper.getInstance().getWebViewRouter().resolveUrl(key, name);
                    replyString(result);
                }
                break;
            case "getConfigList":
                String listNamKey = getStringParam("key", "");
                if (TextUtils.isEmpty(listNamKey)) {
                    request.response = BBRouteConstant.emptyData();
                } else {
                    // Serialised with Gson, so a null list becomes the JSON text null.
                    List<?> result = WebViewHelper.getInstance().getWebViewRouter().getBookmarks(listNamKey);
                    Gson gson = new Gson();
                    setResponse(gson.toJson(result));
                }
                break;
            case "showParentCenter":
                // openParentCenter receives 1 here and 4 in toContactUs; a null business instance
                // skips the call but success is still sent.
                int showParentFrom = 1;
                IBusiness parentCenterBusiness = LiteBusiness.INSTANCE.getInstance();
                if (parentCenterBusiness != null) {
                    parentCenterBusiness.openParentCenter(showParentFrom);
                }
                request.response = BBRouteConstant.success();
                break;
            case "showRemoveAdDialog":
                // Joins page and location with "-": page home and location top give "home-top",
                // page alone gives "home-", and both empty give "-", which is replaced by a fixed
                // label.
                String printResult = getStringParam("page", "") + "-" + getStringParam("location", "");
                if ("-".equals(printResult)) {
                    printResult = "路由";
                }
                SubscribePao.Companion.showRemoveAd("0", printResult);
                request.response = BBRouteConstant.success();
                break;
            case "toContactUs":
                IBusiness contactBusiness = LiteBusiness.INSTANCE.getInstance();
                if (contactBusiness != null) {
                    contactBusiness.openParentCenter(4);
                }
                request.response = BBRouteConstant.success();
                break;
            case "getSubscribeFromId":
                replyString(WebViewHelper.getInstance().getWebViewRouter().getUserToken());
                break;
            case "isRewardAdEnable":
                boolean isRewardAdEnable = false;
                // Replies false unless the router reports isBlocked, and then the cached
                // reward-loaded flag.
                if (WebViewHelper.getInstance().getWebViewRouter().isBlocked()) {
                    isRewardAdEnable = AdPao.isRewardLoadedCache();
                }
                replyBoolean(isRewardAdEnable);
                break;
            case "showRewardAd":
                AdPao.showReward();
                request.response = BBRouteConstant.success();
                break;
            case "goBack":
                // Finishes the last activity in routeCache if there is one, replying success
                // either way.
                if (!WebViewHelper.routeCache.isEmpty()) {
                    BaseWebViewActivity baseWebViewActivity = (BaseWebViewActivity) CollectionsKt.last(WebViewHelper.routeCache);
                    baseWebViewActivity.finish();
                }
                request.response = BBRouteConstant.success();
                break;
            case "openWebView":
                String url = getStringParam("url", "");
                try {
                    // Decoding turns %2F into / and + into a space; if it throws, url keeps the
                    // value as read.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    // 解码失败时使用原始地址
                }
                String title = getStringParam("title", "");
                int external = getIntParam(0, "external");
                // type falls back to "2" and hasTitle to "1", so when both are absent isUrl is
                // false and hasTitleStatus is true.
                String type = getStringParam("type", "2");
                String hasTitle = getStringParam("hasTitle", "1");
                // external 0 opens inside the app; any other value hands the url to a system
                // ACTION_VIEW handler.
                if (external == 0) {
                    boolean isUrl = "1".equals(type);
                    boolean hasTitleStatus = "1".equals(hasTitle);
                    WebViewPao.Companion.openWebViewWithOptions(url, title, hasTitleStatus, isUrl);
                    request.response = BBRouteConstant.success();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is needed because the start comes from the application context,
                        // not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBHelper.getAppContext().startActivity(intent);
                        request.response = BBRouteConstant.success();
                    } catch (Exception e) {
                        KidsLog.reportThrowable(e, false);
                    }
                }
                break;
            case "googlePay":
                String packageId = getStringParam("packageID", "");
                if (TextUtils.isEmpty(packageId)) {
                    request.response = BBRouteConstant.invalidParams();
                } else {
                    // Success is set right away, before verification or payment finishes, and the
                    // PayListener callbacks do nothing with the outcome.
                    VerifyPao.Companion.showVerifyForScene(2, verifyCode -> GooglePayPao.Companion.payInApp(packageId, new PayListener() {
                        @Override public void onStart() { }
                        @Override public void onSuccess(PurchaseBean bean, List<?> purchases) { }
                        @Override public void onError(PayErrorType type, String errorMsg) { }
                    }));
                    request.response = BBRouteConstant.success();
                }
                break;
            default:
                break;
        }
    }

    public ExtBusinessRouteTable(String tableName) {
        super(tableName);
    }
}
