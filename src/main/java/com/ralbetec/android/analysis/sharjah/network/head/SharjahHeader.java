/*
 * Builds the common plain-text parameters for requests marked with the SharjahHeader dynamic
 * header; it is the unencrypted counterpart of SharjahAESHeader. appendOrEditParam adds the SDK
 * version, the project id and, when both are valid, the push token and its platform. Only in debug
 * mode are the device-init fields and the analysis device id merged in and the map logged. Secret
 * and XXTEA keys are read from SharjahProjectHelper.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

import annotation.DynamicHeader;

/**
 * 名称：网络读取公共headers
 */
@DynamicHeader
public class SharjahHeader extends BaseHeader implements ISdkHeader, IHeaderInject {

    /**
     * 动态header类名, 与对应的类名保持一致
     */
    public static final String SHARJAH_HEADER_PATH = "com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader";
    public static final String SHARJAH_HEADER = "dynamic-header:" + SHARJAH_HEADER_PATH;

    @Override
    public void appendOrEditParam(Map<String, String> map) {
        if (map == null)
            return;
        map.put("SdkVer", SdkVer());
        map.put("SdkVerID", SdkVerID());
        map.put("ProjectID", String.valueOf(SharjahProjectHelper.getProjectID()));
        String pushToken = AiolosAssistHelper.getPushToken();
        int pushTokenPlatform = AiolosAssistHelper.getPushTokenPlatform();
        // If only one of token and platform is valid, neither key is added; -1 is the platform
        // value treated as absent.
        if (!TextUtils.isEmpty(pushToken) && pushTokenPlatform != -1) {
            map.put("Token", pushToken);
            map.put("TokenType", String.valueOf(pushTokenPlatform));
        }
        // The debug check runs after the basic keys are set, so the logged map shows them together
        // with the injected device data.
        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()){
            headerInject(map);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.log("bb_sharjah", "SharjahHeader key= " + entry.getKey() + " and value= " + entry.getValue());
            }
        }
    }


    @Override
    public String SdkVer() {
        return "2.0.1.0";
    }

    @Override
    public String SdkVerID() {
        // Returns the string "2010"; appendOrEditParam sends it as SdkVerID next to SdkVer in each
        // parameter map.
        return String.valueOf(2010);
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    @Override
    public String getSecretKey() {
        return SharjahProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return SharjahProjectHelper.getXxteaKey();
    }


    @Override
    public void headerInject(Map<String, String> map) {
        // AnalysisDeviceID is put after the device-init entries, so it overrides one of the same
        // name.
        insertDeviceInitHeader(map);
        map.put("AnalysisDeviceID", AiolosAssistHelper.getDeviceID());
    }

    /**
     * 在网络请求中添加Header中添加DeviceInit数据
     */
    public void insertDeviceInitHeader(Map<String, String> map) {
         if (map == null) {
             return;
         }
         try{
             String deviceInitInfoJson = SharjahAssistHelper.getDeviceInitInfo();
             if (TextUtils.isEmpty(deviceInitInfoJson)) {
                 return;
             }
             Map<String ,String> deviceInitInfoMap = GsonUtils.fromJson(deviceInitInfoJson,
                     new TypeToken<Map<String, String>>() {}.getType());
             // An empty JSON object such as "{}" ends here, leaving the map unchanged.
             if (deviceInitInfoMap == null || deviceInitInfoMap.isEmpty()) {
                 return;
             }
             map.putAll(deviceInitInfoMap);
             deviceInitInfoMap.clear();
         }catch (Exception e){
             // Errors while fetching or parsing device-init data are printed and dropped, so the
             // caller's map keeps its earlier entries.
             e.printStackTrace();
         }

    }
}
