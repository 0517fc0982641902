/*
 * Turns a server JSON reply into an action result. An errMsg equal to "success" gives 0. Any other
 * errMsg, a missing errMsg or unparsable JSON gives 1. A request error gives 3.
 */
package com.elravik.framework;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.elravik.Util.ResponseCallback;

final class LoginResponseHandler implements ResponseCallback {

	@Override
	public final void onResponse(String response) {

		Log.d("onResponse", response);

		try {
			JSONObject obj = new JSONObject(response);
			// getString throws JSONException when errMsg is absent, which sends control to the
			// catch block.
			String sRet = obj.getString("errMsg");
			if (sRet != null && sRet.equals("success")) {
				AgentManager.actionResult(0, "");
			} else {
				AgentManager.actionResult(1, "");
			}

		} catch (JSONException e) {
			AgentManager.actionResult(1, "");
		}
	}

	@Override
	public final void onError() {

		AgentManager.actionResult(3, "");
	}
}
