/*
 * Answers the refund feedback route: when the browser route interface is registered it opens a
 * feedback dialog with values from the request and replies with the boolean that call returns;
 * otherwise it replies not implemented.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * Des：退款相关
 */
public class RefundRouteTable extends BBRouteTable {

    public RefundRouteTable(String action) {
        super(action);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "showFeedbackDialog":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    String contract = getStringParam("contractCode", "");
                    String contractName = getStringParam("contact", "");
                    // The submit callback is always passed empty; only the dismiss callback comes
                    // from the request, under the dialogDismissFun key.
                    String refundSubmitFun = "";
                    String refundCancelFun = getStringParam("dialogDismissFun", "");
                    replyBoolean(BBRoute.browserRouteInterface.showFeedbackDialog(contract, contractName, refundSubmitFun, refundCancelFun));
                }
                break;
            default:
                break;
        }
    }
}
