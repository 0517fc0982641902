/*
 * Handles the login server reply and chains a second request. When errMsg is success, it stores
 * the user and session ids, then sends them with the agent's URL, key and secret through
 * UserWrapper. That reply goes to UserInfoResponseHandler, which shares this handler's
 * LoginCallback and reports the final success. Every failure at this step reports CODE_CLASS with
 * an empty message.
 */
package com.elravik.framework;

import android.util.Log;

import com.elravik.Util.ResponseCallback;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler implements ResponseCallback {
    final AgentManager agent;
    final LoginCallback callback;

    LoginHandler(AgentManager agent, LoginCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Log.d("onResponse", response);
        try {
            JSONObject rootObj = new JSONObject(response);
            String errMsg = rootObj.getString("errMsg");
            if (errMsg == null || !errMsg.equals("success")) {
                this.callback.onFailure(ResultCodes.CODE_CLASS, "");
                return;
            }
            JSONObject dataObj = rootObj.getJSONObject("data");
            Log.d("data", dataObj.toString());
            // The session must be saved first, because the request below reads the ids back
            // through LoginManager.
            LoginManager.saveSession(dataObj.getString("user_id"), dataObj.getString("session_id"));
            // Hashtable rejects null values, so missing agent settings end the flow here instead
            // of throwing from put.
            if (AgentManager.getServerUrl() == null || AgentManager.getUapiKey() == null
                    || AgentManager.getUapiSecret() == null) {
                this.callback.onFailure(ResultCodes.CODE_CLASS, "");
                return;
            }
            Hashtable<String, String> values = new Hashtable();
            values.put("channel", "simsdk");
            values.put("server_url", AgentManager.getServerUrl());
            values.put("session_id", LoginManager.sessionId());
            values.put("user_id", LoginManager.userId());
            values.put("uapi_key", AgentManager.getUapiKey());
            values.put("uapi_secret", AgentManager.getUapiSecret());
            UserWrapper.if__2(AgentManager.context, values, new UserInfoResponseHandler(this));
        } catch (JSONException e) {
            this.callback.onFailure(ResultCodes.CODE_CLASS, "");
        }
    }

    @Override
    public void onError() {
        this.callback.onFailure(ResultCodes.CODE_CLASS, "");
    }
}
