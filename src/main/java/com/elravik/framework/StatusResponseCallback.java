/*
 * Reports a status reply to the holder's callback. Status ok gives onSuccess with code 2 and the
 * ext text; anything else, including unparsable JSON or a transport error, gives onFailure with
 * CODE_CLASS.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseCallback implements ResponseCallback {
    final AgentCallbackHolder owner;

    StatusResponseCallback(AgentCallbackHolder host) {
        this.owner = host;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            JSONObject root = new JSONObject(response);
            String status = root.getString("status");
            if (status == null || !status.equals("ok")) {
                this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
                return;
            }
            // optString returns an empty string when ext is absent, so {"status":"ok","ext":"a"}
            // gives onSuccess(2, "a") and {"status":"ok"} gives onSuccess(2, "").
            String ext = root.optString("ext");
            if (ext == null) {
                ext = "";
            }
            this.owner.callback.onSuccess(2, ext);
        } catch (JSONException e) {
            this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
        }
    }

    @Override
    public void onError() {
        this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
    }
}
