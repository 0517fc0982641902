/*
 * Handles the order-creation reply. A status of ok stores the returned order_id in AgentManager
 * and submits the pay info with the carried retry count. Any other status or a parse error reports
 * code 1, and a transport error reports code 3.
 */
package com.elravik.framework;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderResponseHandler implements ResponseCallback {
    final int retryCount;

    OrderResponseHandler(int count) {
        this.retryCount = count;
    }

    @Override
    public final void onResponse(String response) {
        AgentManager.logResponse(response);
        try {
            JSONObject topLevel = new JSONObject(response);
            String status = topLevel.getString("status");
            if (status != null) {
                if (status.equals("ok")) {
                    // A missing data object or order_id throws JSONException, which reports code 1
                    // just like a bad status.
                    AgentManager.orderId = topLevel.getJSONObject("data").getString("order_id");
                    AgentManager.submitOrder(AgentManager.getPayInfo(), this.retryCount);
                    return;
                }
            }
            AgentManager.reportResult(1, null);
        } catch (JSONException e) {
            e.printStackTrace();
            AgentManager.reportResult(1, null);
        }
    }

    @Override
    public final void onError() {
        AgentManager.reportResult(3, null);
    }
}
