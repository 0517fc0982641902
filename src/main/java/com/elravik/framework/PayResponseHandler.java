/*
 * Maps the payment server reply onto the host's callback. A status of ok gives onSuccess with code
 * 2 and the optional ext text. Any other status, a JSON error or a transport error gives onFailure
 * with CODE_CLASS and an empty message.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseHandler implements ResponseCallback {
    final PayCallbackHost owner;

    PayResponseHandler(PayCallbackHost host) {
        this.owner = host;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            JSONObject rootObj = new JSONObject(response);
            String status = rootObj.getString("status");
            if (status == null) {
                this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
            } else if (status.equals("ok")) {
                // optString returns an empty string when ext is absent, so a reply of
                // {"status":"ok"} calls onSuccess(2, "").
                String result = rootObj.optString("ext");
                if (result == null) {
                    result = "";
                }
                this.owner.callback.onSuccess(2, result);
            } else {
                this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
            }
        } catch (JSONException e) {
            this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
        }
    }

    @Override
    public void onError() {
        this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
    }
}
