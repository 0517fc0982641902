/*
 * Turns the logout server reply into a UserWrapper event. A success errMsg gives code 7; any other
 * message, a parse error or a transport error gives code 8.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutResponseHandler implements ResponseCallback {
    final LoginManager owner;

    LogoutResponseHandler(LoginManager host) {
        this.owner = host;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            String errMsg = new JSONObject(response).getString("errMsg");
            if (errMsg == null || !errMsg.equals("success")) {
                UserWrapper.for_(LoginManager.context, 8, "");
                return;
            }
            // Only a successful reply clears LoginManager's pending flag; the failure paths leave
            // it unchanged.
            LoginManager.pending = false;
            UserWrapper.for_(LoginManager.context, 7, "");
        } catch (JSONException e) {
            UserWrapper.for_(LoginManager.context, 8, "");
        }
    }

    @Override
    public void onError() {
        UserWrapper.for_(LoginManager.context, 8, "");
    }
}
