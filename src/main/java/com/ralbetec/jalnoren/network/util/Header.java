package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okio.Buffer;

/**
 * The common request header: the device and app values every header class starts from, the
 * "dynamic-header:<class>" lookup, body text and signature.
 */
public class Header {
    public static final String DYNAMIC_HEADER = "dynamic-header";
    private static final Map<String, IDynamicParam> dynamicParams = new ConcurrentHashMap<>();
    private static final String sessionID = UUID.randomUUID().toString().replace("-", "");
    /** When true, no device identifier goes into the header. */
    private static volatile boolean shieldedInformationAcquisition = true;

    private static volatile String openId;

    public static void setShieldedInformationAcquisition(boolean enabled) {
        shieldedInformationAcquisition = enabled;
    }

    /** The user's open id, sent as "OpenID" once set. */
    public static void setOpenId(String id) {
        openId = id;
    }

    /** One id for this process's run, sent with account requests. */
    public static String getSessionID() {
        return sessionID;
    }

    /**
     * The header class named by the request's "dynamic-header" header, one instance per class;
     * null when there is none or it cannot be made.
     */
    public static IDynamicParam getDynamicParam(Request request) {
        String name = request == null ? null : request.header(DYNAMIC_HEADER);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = name.trim();
        IDynamicParam param = dynamicParams.get(name);
        if (param == null) {
            try {
                param = (IDynamicParam) Class.forName(name).newInstance();
                dynamicParams.put(name, param);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return param;
    }

    /** The values every header starts with. */
    public static Map<String, String> generateHeaderMap() {
        Map<String, String> map = new HashMap<>();
        map.put("ChCode", ProjectHelper.getChCode());
        map.put("ChID", String.valueOf(ProjectHelper.getChID()));
        map.put("ProjectID", String.valueOf(ProjectHelper.getProjectID()));
        map.put("VerID", DeviceHelper.getVerID());
        map.put("VerName", DeviceHelper.getVerName());
        map.put("PackageName", DeviceHelper.getPackageName());
        map.put("OSVer", DeviceHelper.getOSVer());
        map.put("DeviceType", DeviceHelper.getDeviceType());
        map.put("NetworkType", DeviceHelper.getNetworkType());
        map.put("ScreenWidth", String.valueOf(DeviceHelper.getScreenWidth()));
        map.put("ScreenHeight", String.valueOf(DeviceHelper.getScreenHeight()));
        map.put("SessionID", sessionID);
        if (!TextUtils.isEmpty(openId)) {
            map.put("OpenID", openId);
        }
        if (!shieldedInformationAcquisition) {
            map.put("DeviceMode", DeviceHelper.getDeviceMode());
            map.put("DeviceName", DeviceHelper.getDeviceName());
        }
        return map;
    }

    /**
     * The map as a JSON object; a header sent without encryption has its values URL-encoded, as a
     * header line takes ASCII only.
     */
    public static String mapToJsonString(boolean skipEmpty, Map<String, String> map, boolean notEncrypt) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json.toString();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (skipEmpty && TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                if (notEncrypt && value != null) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                json.put(entry.getKey(), value == null ? "" : value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /** The MD5 of the request body, or "" when it has none. */
    public static String getRequestBodyStr(Request request) {
        return getRequestBodyStr(request, null, null, true);
    }

    /**
     * The request body as text, decrypted when an encryption type and key are given (the raw text
     * if that fails); its MD5 when md5 is true. "" when there is no body.
     */
    public static String getRequestBodyStr(Request request, EncryptTypeEnum encryptType, String key, boolean md5) {
        if (request == null || request.body() == null) {
            return "";
        }
        String text;
        try (Buffer buffer = new Buffer()) {
            request.body().writeTo(buffer);
            text = buffer.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (encryptType != null && encryptType != EncryptTypeEnum.NONE && !TextUtils.isEmpty(key)) {
            try {
                String plain = EncryptHelper.decryptWith(encryptType, key, text);
                if (!TextUtils.isEmpty(plain)) {
                    text = plain;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5 ? EncryptHelper.md5(text) : text;
    }

    /** MD5 over the parameters' values in key order followed by the secret key. */
    public static String getSignatureMD5(TreeMap<String, String> params, String secretKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        if (secretKey != null) {
            sb.append(secretKey);
        }
        return EncryptHelper.md5(sb.toString());
    }
}
