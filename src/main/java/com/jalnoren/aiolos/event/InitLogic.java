/*
 * Posts the device's ids and the current time in seconds to the device init endpoint, with a flag
 * so a new call returns while one request is in flight. On a ResultCode of "0" with a Data object,
 * the object's text is stored through AiolosDataStore and its GlobalID, if present, replaces
 * AiolosConfig's global id. A network failure, an unreadable answer or any other result just
 * clears the flag, so a later call can ask again.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.network.NetworkHelper;
import com.jalnoren.aiolos.network.OkHttpManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Device init: sends the device's ids to ActionData/DeviceInit (the client header carries the
 * rest) and keeps the answer's Data object, which the reports of Aiolos and Sharjah then carry.
 * One request at a time; a failed one is asked again at the next initDevice.
 */
public class InitLogic {
    static final String DEVICE_INIT_URL = "https://collect.example/ActionData/DeviceInit";
    /**
     * Set before sending and cleared on every callback path; volatile so a clear made on the
     * callback's thread is seen by the next caller.
     */
    private volatile boolean requesting;

    public void requestInitData() {
        Context context = AiolosCore.getInstance().getContext();
        // Without a context no ids can be read, so nothing is sent.
        if (context == null || requesting) {
            return;
        }
        requesting = true;
        Map<String, String> body = new HashMap<>();
        body.put("AndroidID", DeviceIds.getAndroidId(context));
        body.put("DeviceID", DeviceIds.getUniqueDeviceId(context));
        body.put("OAID", DeviceIds.getOaid(context));
        body.put("BrandModel", DeviceIds.getBrandModel());
        // Seconds, not milliseconds: e.g. 12345678 ms becomes "12345".
        body.put("Time", String.valueOf(TimeUtils.now() / 1000));
        OkHttpManager.getInstance().postEncodedBody(DEVICE_INIT_URL, new Gson().toJson(body), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("【设备初始化】:失败 " + e);
                requesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject answer = NetworkHelper.getInstance().parseResponse("【设备初始化】", response);
                    JSONObject data = answer.optJSONObject("Data");
                    if ("0".equals(answer.optString("ResultCode")) && data != null) {
                        AiolosDataStore.getInstance().saveInitData(data.toString());
                        // optString keeps the current global id when Data has no GlobalID key.
                        AiolosConfig.globalId = data.optString("GlobalID", AiolosConfig.globalId);
                    }
                } catch (Exception e) {
                    LogUtils.d("【设备初始化】:应答无法读取 " + e);
                } finally {
                    // Closing in finally releases the response whether parsing worked or threw,
                    // and clearing the flag here lets the next call proceed.
                    response.close();
                    requesting = false;
                }
            }
        });
    }
}
