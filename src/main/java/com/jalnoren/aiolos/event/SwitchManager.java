/*
 * Holds remote feature switches for page tracking, crash and ANR reporting, and caches them in
 * preferences so the last known values survive restarts. init loads the stored values into a
 * SwitchBean. refreshSwitches or requestSwitches posts the app key, version and device type packed
 * into one form field, and the callback overwrites each flag and its stored copy from the
 * response. PageTrackingManager checks isPageTrackingEnabled before writing its cache file. init
 * must run before a response arrives, because the callback writes into switchBean.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.device.GzipBase64Encoder;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.network.NetworkHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchManager {


    private Context context;
    private String appKey;
    /**
     * Read and written without locking: requestSwitches sets it and both network callbacks clear
     * it.
     */
    private boolean isRequesting;

    /**
     * Uses the context and app key saved by init; any exception, including JSONException, is
     * printed and swallowed.
     */
    public void refreshSwitches() {
        try {
            requestSwitches(context, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPageTrackingEnabled() {
        //如果是调试模式就直接开启
        if (AiolosConfig.getConfig().isDebug()) {
            return true;
        }

        // Null until init runs, so before init page tracking is off outside debug mode.
        if (getSwitchBean() == null) {
            return false;
        }
        return getSwitchBean().pageTrackingSwitch;
    }

    /**
     * All switches are loaded from preferences and default to false until a response sets
     * them.
     */
    public static class SwitchBean {
        public boolean pageTrackingSwitch;
        public boolean crashSwitch;
        public boolean anrSwitch;

        public SwitchBean(Context context) {
            pageTrackingSwitch = PreferenceUtil.getBoolean(context, "SwitchBean_pageTrackingSwitch", false);
            crashSwitch = PreferenceUtil.getBoolean(context, "SwitchBean_crashSwitch", false);
            anrSwitch = PreferenceUtil.getBoolean(context, "SwitchBean_anrSwitch", false);
        }
    }

    private SwitchBean switchBean;

    public void init(Context context, String appKey, String channelId) {
        try {
            switchBean = new SwitchBean(context);
            this.appKey = appKey;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    private final static SwitchManager instance = new SwitchManager();

    private SwitchManager() {

    }

    public static synchronized SwitchManager getInstance() {
        return instance;
    }

    public void requestSwitches(final Context context, final String appKey) throws JSONException {
        // isRequesting is set here and cleared when the request completes, so at most one
        // request is in flight at a time.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        JSONObject params = new JSONObject();
        params.put("app_key", appKey);
        params.put("version", AiolosConfig.version);
        params.put("dvt", AiolosConfig.deviceType);
        // The JSON parameters are gzip-compressed, then Base64-encoded, and sent as the single
        // form field "data".
        String encode = GzipBase64Encoder.compressToBase64(params.toString());
        Map<String, String> param = new HashMap<>();
        param.put("data", encode);
        NetworkHelper.getInstance().postForm("https://toggles.example", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isRequesting = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                isRequesting = false;
                if (response != null && response.isSuccessful()) {
                    try {
                        // OkHttp's ResponseBody.string() reads and closes the body, so only the
                        // unsuccessful branch closes the response explicitly.
                        String responseStr = response.body().string();
                        LogUtils.log("【开关】:", "responseStr:" + responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // Each flag turns on only when its field is the string "1"; a missing
                        // field or any other value stores false. The three field names differ in
                        // style and must match the response exactly.
                        if ("1".equals(jsonObject.optString("status"))) {
                            switchBean.pageTrackingSwitch = true;
                            PreferenceUtil.putBoolean(context, "SwitchBean_pageTrackingSwitch", true);
                        } else {
                            switchBean.pageTrackingSwitch = false;
                            PreferenceUtil.putBoolean(context, "SwitchBean_pageTrackingSwitch", false);
                        }

                        if ("1".equals(jsonObject.optString("crash_switch"))) {
                            switchBean.crashSwitch = true;
                            PreferenceUtil.putBoolean(context, "SwitchBean_crashSwitch", true);
                        } else {
                            switchBean.crashSwitch = false;
                            PreferenceUtil.putBoolean(context, "SwitchBean_crashSwitch", false);
                        }

                        if ("1".equals(jsonObject.optString("anrSwitch"))) {
                            switchBean.anrSwitch = true;
                            PreferenceUtil.putBoolean(context, "SwitchBean_anrSwitch", true);
                        } else {
                            switchBean.anrSwitch = false;
                            PreferenceUtil.putBoolean(context, "SwitchBean_anrSwitch", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("【开关】:", "请求异常");
                    }
                } else if (response != null) {
                    response.close();
                }
            }
        }, "110335");
    }
}
