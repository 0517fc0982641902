/*
 * Final step of the login chain started by LoginHandler: it reports the user-info reply to that
 * handler's LoginCallback, success with code 2 and the ext text, failure with CODE_CLASS.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements ResponseCallback {
    final LoginHandler owner;

    UserInfoResponseHandler(LoginHandler host) {
        this.owner = host;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            // A missing status key throws JSONException and is reported as a failure, the same as
            // a status other than ok.
            JSONObject root = new JSONObject(response);
            String status = root.getString("status");
            if (status == null || !status.equals("ok")) {
                this.owner.callback.onFailure(ResultCodes.CODE_CLASS, "");
                return;
            }
            // ext is optional, and an absent key gives an empty string.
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
