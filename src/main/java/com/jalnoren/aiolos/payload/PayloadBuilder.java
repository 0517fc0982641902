/*
 * Assembles the event upload payload and keeps, in preferences, the user properties, tags and push
 * tokens it includes. buildEncodedPayload turns a DataBean plus cached account, module, track,
 * page and user-tag data into one JSON object, encrypts it unconditionally, then compresses and
 * Base64-encodes it. Tags and push tokens are stored as one preference per entry plus a JSON array
 * index of entry keys under tagKey or tokenKey. saveTag and addPushToken write both; buildTagList
 * and buildPushTokens read the index back and pair each key with its stored value. setUserProperty
 * and clearUserProperty write the single-value fields that buildPayload copies verbatim.
 */
package com.jalnoren.aiolos.payload;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.crypto.CryptoUtils;
import com.jalnoren.aiolos.device.CryptoKeyProvider;
import com.jalnoren.aiolos.device.DeviceUtils;
import com.jalnoren.aiolos.device.GzipBase64Encoder;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.event.AccountLogic;
import com.jalnoren.aiolos.event.ModuleManager;
import com.jalnoren.aiolos.event.PageTrackingManager;
import com.jalnoren.aiolos.event.SwitchManager;
import com.jalnoren.aiolos.event.TrackManager;
import com.jalnoren.aiolos.event.UserTagManager;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    /**
     * Preference keys for user properties; setUserProperty maps type "uct" here, "bym" to yearKey
     * and monthKey, "bsx" to sxKey and "bag" to bagKey.
     */
    private static String uctKey = "base_u_c";
    private static String yearKey = "base_u_y";
    private static String sxKey = "base_u_s";
    private static String monthKey = "base_u_m";
    private static String bagKey = "base_u_g";
    /**
     * Holds the JSON array index of tag keys, not tag values.
     */
    private static String tagKey = "base_u_t";
    /**
     * Holds the JSON array index of push token keys.
     */
    private static String tokenKey = "base_u_token";

    /**
     * A JSONException from any malformed event string propagates to the caller and no payload is
     * produced.
     */
    private static JSONObject buildPayload(Context context, DataBean bean) throws IOException, JSONException {
        AppBean appBean = bean.getApp();
        DevBean devBean = bean.getDev();
        List<String> eventList = bean.getEvents();

        JSONObject jsonObject = new JSONObject();
        // Device Identification
        if (DeviceUtils.isAdTrackingLimited()) {
            jsonObject.put("gid", AiolosConfig.globalId);
        } else {
            jsonObject.put("mac", devBean.getMac());
            jsonObject.put("aid", devBean.getAndroidid());
            jsonObject.put("bti", devBean.getBitmapid());
            jsonObject.put("oaid", devBean.getOaid());
        }
        // App and device metadata
        jsonObject.put("aky", appBean.getAppkey());
        jsonObject.put("did", devBean.getDevid());
        jsonObject.put("bid", devBean.getBid());
        jsonObject.put("dtp", devBean.getDevType());
        jsonObject.put("dbr", devBean.getBrand());
        jsonObject.put("dla", devBean.getLanguage());
        jsonObject.put("dre", devBean.getResolution());
        jsonObject.put("dve", devBean.getSystemVersion());
        jsonObject.put("dvt", devBean.getSystemType());
        jsonObject.put("apk", appBean.getPackagename());
        jsonObject.put("ave", appBean.getVersion());
        jsonObject.put("ach", appBean.getChannel());
        // Storage state is included only after the "operation_days_time" preference has been set,
        // since -1 is the default read back when it is absent.
        if (PreferenceUtil.getLong(context, "operation_days_time", -1L) != -1L) {
            jsonObject.put("sty", DeviceUtils.getStorageState(context));
        }
        // Event Payloads
        JSONArray jsonArray = new JSONArray();
        if (eventList != null && eventList.size() > 0) {
            // Each event is a JSON string parsed back into an object, so the events appear in
            // "data" as nested objects rather than strings.
            for (String eventObject : eventList) {
                JSONObject eventJson = new JSONObject(eventObject);
                logEvent(eventObject);
                jsonArray.put(eventJson);
            }
        }
        jsonObject.put("data", jsonArray);
        // Account Data
        JSONArray infoList = AccountLogic.getInstance().readCacheArray();
        // A non-null but empty account array is still sent, wrapped as {"data":[]}.
        if (infoList != null) {
            JSONObject infoParentObject = new JSONObject();
            infoParentObject.put("data", infoList);
            jsonObject.put("account", infoParentObject);
        }
        // Parent
        JSONArray fatherList = ModuleManager.getInstance().getCachedModules();
        if (fatherList != null) {
            JSONObject fatherParentObject = new JSONObject();
            fatherParentObject.put("data", fatherList);
            jsonObject.put("parent", fatherParentObject);
        }
        // Track Data
        JSONArray flowArray = TrackManager.getInstance().readTracks();
        if (flowArray != null) {
            jsonObject.put("flow", flowArray);
        }
        // 页面路径追踪数据
        if (SwitchManager.getInstance().getSwitchBean().pageTrackingSwitch) {
            JSONArray pageArray = PageTrackingManager.getInstance().loadCachedBeans();
            LogUtils.print("【页面路径】:page =" + pageArray.toString());
            if (pageArray.length() > 0) {
                jsonObject.put("page", pageArray);
            }
        }
        // Tags
        JSONArray tagsArray = buildTagList(context);
        // Tags and push tokens are omitted when their builders return null or an empty array.
        if (tagsArray != null && tagsArray.length() != 0) {
            jsonObject.put("taf", tagsArray);
        }
        // Push tokens
        JSONArray tokenArray = buildPushTokens(context);
        if (tokenArray != null && tokenArray.length() != 0) {
            jsonObject.put("tof", tokenArray);
        }
        // User tags
        JSONObject userTagJsonObject = UserTagManager.getInstance().buildTagData();
        if (userTagJsonObject != null) {
            jsonObject.put("ntf", userTagJsonObject);
        }
        // These user properties are always present, as an empty string when unset or cleared.
        jsonObject.put("yea", PreferenceUtil.getString(context, yearKey, ""));
        jsonObject.put("mon", PreferenceUtil.getString(context, monthKey, ""));
        jsonObject.put("bsx", PreferenceUtil.getString(context, sxKey, ""));
        jsonObject.put("bag", PreferenceUtil.getString(context, bagKey, ""));
        jsonObject.put("ten", PreferenceUtil.getString(context, "base_u_n", ""));
        jsonObject.put("uct", PreferenceUtil.getString(context, uctKey, ""));
        jsonObject.put("ntp", TimeUtils.getNtpTime());
        jsonObject.put("sve", "110335");
        return jsonObject;
    }

    /**
     * For topic "news" the value is stored under "push_token_news", and that key is appended to
     * the token index if it is not already listed.
     */
    public static void addPushToken(Context context, String topic, String value) {
        try {
            String tk = "push_token_" + topic;
            // The value is written before the index is parsed, so a malformed index leaves the
            // token stored but not listed.
            PreferenceUtil.putString(context, tk, value);
            String tagStr = PreferenceUtil.getString(context, tokenKey, "");
            JSONArray tagArray;
            if (TextUtils.isEmpty(tagStr)) {
                tagArray = new JSONArray();
            } else {
                tagArray = new JSONArray(tagStr);
            }
            if (tagArray.length() == 0) {
                tagArray.put(tk);
                PreferenceUtil.putString(context, tokenKey, tagArray.toString());
            } else {
                // isNew becomes true when the key is already listed, and the index is rewritten
                // only when it is absent, so the index never holds duplicates.
                boolean isNew = false;
                for (int i = 0; i < tagArray.length(); i++) {
                    if (TextUtils.equals(tk, tagArray.getString(i))) {
                        isNew = true;
                        break;
                    }
                }
                if (!isNew) {
                    tagArray.put(tk);
                    PreferenceUtil.putString(context, tokenKey, tagArray.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String buildEncodedPayload(Context context, DataBean bean) throws IOException, JSONException {
        JSONObject jsonObject = buildPayload(context, bean);
        LogUtils.print("【事件】:handleData:" + jsonObject.toString());
        // Encryption here does not depend on isEnCodeRequestData; the ciphertext is then
        // compressed and Base64-encoded.
        String enData = GzipBase64Encoder.compressToBase64(CryptoUtils.encrypt(jsonObject.toString(), CryptoKeyProvider.getKey()));
        LogUtils.print("【事件】:enData:" + enData);
        return enData;
    }

    /**
     * [{"top":"X","tok":"tokenValue","eud":"endUserId"}]
     */
    private static JSONArray buildPushTokens(Context context) {
        String tagStr = PreferenceUtil.getString(context, tokenKey, "");
        // Null when there is no index or it is empty, and buildPayload then leaves out "tof".
        if (TextUtils.isEmpty(tagStr)) return null;
        JSONArray tokenList = null;

        try {
            JSONArray tagList = new JSONArray(tagStr);
            if (tagList.length() == 0) return null;
            tokenList = new JSONArray();
            for (int i = 0; i < tagList.length(); i++) {
                JSONObject tagObj = new JSONObject();
                // Each index entry is a preference key; entries whose stored value is empty are
                // skipped, so the result can be an empty array.
                String tagV = PreferenceUtil.getString(context, tagList.getString(i), "");
                if (!TextUtils.isEmpty(tagV)) {
                    // "push_token_news" becomes topic "news"; replace removes every occurrence of
                    // the prefix, not just the leading one.
                    tagObj.put("top", tagList.getString(i).replace("push_token_", ""));
                    tagObj.put("tok", tagV);
                    tagObj.put("eud", AiolosCore.getInstance().getEndUserId());
                    tokenList.put(tagObj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tokenList;
    }

    /**
     * Works like addPushToken but stores the value under the given key without a prefix and
     * indexes it under tagKey.
     */
    public static void saveTag(Context context, String key, String value) {
        try {
            PreferenceUtil.putString(context, key, value);
            String tagStr = PreferenceUtil.getString(context, tagKey, "");
            JSONArray tagArray;
            if (TextUtils.isEmpty(tagStr)) {
                tagArray = new JSONArray();
            } else {
                tagArray = new JSONArray(tagStr);
            }
            if (tagArray.length() == 0) {
                tagArray.put(key);
                PreferenceUtil.putString(context, tagKey, tagArray.toString());
            } else {
                boolean isNew = false;
                for (int i = 0; i < tagArray.length(); i++) {
                    if (TextUtils.equals(key, tagArray.getString(i))) {
                        isNew = true;
                        break;
                    }
                }
                if (!isNew) {
                    tagArray.put(key);
                    PreferenceUtil.putString(context, tagKey, tagArray.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logEvent(String eventObject) {
        // Nothing is logged unless debug output is enabled.
        if (!AiolosConfig.debugEnabled) {
            return;
        }
        // Only events carrying this id are logged
        if (eventObject.contains("app-YOUR_APP_ID")) {
            LogUtils.print("【事件】:" + eventObject);
        }
    }

    private static JSONArray buildTagList(Context context) {
        String tagStr = PreferenceUtil.getString(context, tagKey, "");
        if (TextUtils.isEmpty(tagStr)) return null;
        JSONArray resultList = null;
        try {
            JSONArray tagList = new JSONArray(tagStr);
            if (tagList.length() == 0) return null;
            resultList = new JSONArray();
            for (int i = 0; i < tagList.length(); i++) {
                JSONObject tagObj = new JSONObject();
                String tagV = PreferenceUtil.getString(context, tagList.getString(i), "");
                if (!TextUtils.isEmpty(tagV)) {
                    // Key "vip" with value "gold" becomes "vip-gold"; keys with empty values are
                    // skipped.
                    tagObj.put("tag", tagList.getString(i) + "-" + tagV);
                    tagObj.put("eud", AiolosCore.getInstance().getEndUserId());
                    resultList.put(tagObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    public static void setUserProperty(Context context, String type, String key) {
        // Null or empty values are ignored; a value of only spaces passes this check and is stored
        // as an empty string after trimming.
        if (key == null || "".equals(key)) {
            return;
        }
        key = key.trim();
        switch (type) {
            case "bag":
                PreferenceUtil.putString(context, bagKey, key);
                break;
            case "bsx":
                PreferenceUtil.putString(context, sxKey, key);
                break;
            case "uct":
                PreferenceUtil.putString(context, uctKey, key);
                break;
            case "bym":
                // "1990-05" stores year "1990" and month "05"; a value without "-" is ignored, and
                // parts after the second are dropped.
                String[] str = key.split("-");
                if (str.length > 1) {
                    PreferenceUtil.putString(context, yearKey, str[0]);
                    PreferenceUtil.putString(context, monthKey, str[1]);
                }
                break;
        }
    }

    /**
     * Properties are cleared by writing an empty string, which buildPayload then sends as-is;
     * unknown types do nothing.
     */
    public static void clearUserProperty(Context context, String type) {
        switch (type) {
            case "bag":
                PreferenceUtil.putString(context, bagKey, "");
                break;
            case "bsx":
                PreferenceUtil.putString(context, sxKey, "");
                break;
            case "tag":
                // Only the tag index is cleared; the individual tag values stay in preferences but
                // are no longer listed, so buildTagList returns null.
                PreferenceUtil.putString(context, tagKey, "");
                break;
            case "uct":
                PreferenceUtil.putString(context, uctKey, "");
                break;
            case "bym":
                PreferenceUtil.putString(context, yearKey, "");
                PreferenceUtil.putString(context, monthKey, "");
                break;
        }
    }

}
