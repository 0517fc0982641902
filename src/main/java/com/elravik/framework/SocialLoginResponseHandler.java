/*
 * Turns a server reply into SocialWrapper events on AchievementManager's context: code 7 when
 * errMsg is success, code 8 otherwise.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SocialLoginResponseHandler implements ResponseCallback {
    final AchievementManager owner;

    SocialLoginResponseHandler(AchievementManager host) {
        this.owner = host;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            String errMsg = new JSONObject(response).getString("errMsg");
            if (errMsg == null || !errMsg.equals("success")) {
                // The server's own errMsg is passed on as the event text. A parse error passes the
                // exception text, and a transport error sends an empty message.
                SocialWrapper.if__2(AchievementManager.context, 8, errMsg);
                return;
            }
            // Only the success path clears the pending flag.
            AchievementManager.pending = false;
            SocialWrapper.if__2(AchievementManager.context, 7, "");
        } catch (JSONException e) {
            SocialWrapper.if__2(AchievementManager.context, 8, e.toString());
        }
    }

    @Override
    public void onError() {
        SocialWrapper.if__2(AchievementManager.context, 8, "");
    }
}
