package com.jalnoren.plugin.webview.route;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.CharsetCodeUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.route.routetable.BaseRouteHandler;

import route.RouteResponses;
import route.RouteUrl;

/**
 * Description：网页及支付相关路由处理
 */
public class PayWebRoute extends BaseRouteHandler {

    @Override
    protected void dispatch(RouteUrl routeUrl){
        super.dispatch(routeUrl);
        switch (routeUrl.action) {
            case "openWebView":
                openWebView();
                break;
            case "googlePay":
                handleGooglePay();
                return;
            case "goBack":
                goBack();
                return;
            default:
                break;
        }
    }

    public PayWebRoute(String params) {
        super(params);
    }

    /**
     * 打开对应的web页面/三方应用
     */
    private void openWebView() {
        String url = CharsetCodeUtil.urlDecodeSafety(getStringParam("url", ""));
        String title = getStringParam("title", "");
        int external = getIntParam("external", 0);
        boolean isLeft = "1".equals(getStringParam("type", "2"));
        boolean hasBar = "1".equals(getStringParam("hasTitle", "1"));

        if (external == 0) {
            WebViewManager.get().openPbcBrowser(url, title, hasBar, isLeft);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBModuleManager.getContext().startActivity(intent);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 谷歌自动续订
     */
    private void handleGooglePay() {
        String packageId = getString("packageID");
        if (TextUtils.isEmpty(packageId)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        if (!AccountPao.isVip()) {
            VerifyPao.showVerify(8, 8501, true, (requestCode, resultCode, data) -> onGooglePayResult(packageId, requestCode, resultCode, data), null);
        }
        setResponse(RouteResponses.success());
    }

    private static void onGooglePayResult(String packageId,int requestCode, int resultCode, Intent data) {
        if (8501 == requestCode) {
            if (1 == resultCode) {
                GooglePayPao.startPayAuto(packageId, null, null);
            }
        }
    }

    /**
    * 返回
    */
    public void goBack() {
        KidsRxBus.post(KidsEvent.ROUTE_GO_BACK);
        setResponse(RouteResponses.success());
    }

}
