/*
 * Supplies the common parameters for requests marked with the AES dynamic header and turns them
 * into one encrypted request header. appendOrEditParam fills a parameter map with the SDK version,
 * the project id and, when available, the push token. In debug mode it also merges device-init
 * fields and the analysis device id. getHeaderStr then serializes the merged header map from the
 * base class to JSON and encrypts it with AES, using the key from getXXteaKey. It stores the
 * result in the ClientHeaderInfo header and passes the request to appendedParamsRequest with the
 * encrypted text and the encryption type.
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
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import annotation.DynamicHeader;

/**
 * 名称：网络读取公共headers，采用AES加密
 */
@DynamicHeader
public class SharjahAESHeader extends BaseHeader implements ISdkHeader, IHeaderInject {

    /**
     * 动态header类名, 与对应的类名保持一致
     */
    public static final String SHARJAH_AES_HEADER_PATH = "com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader";
    public static final String SHARJAH_AES_HEADER = "dynamic-header:" + SHARJAH_AES_HEADER_PATH;

    @Override
    public void appendOrEditParam(Map<String, String> map) {
        // A null map is ignored quietly rather than failing the request.
        if (map == null)
            return;
        map.put("SdkVer", SdkVer());
        map.put("SdkVerID", SdkVerID());
        map.put("ProjectID", String.valueOf(SharjahProjectHelper.getProjectID()));
        String pushToken = AiolosAssistHelper.getPushToken();
        int pushTokenPlatform = AiolosAssistHelper.getPushTokenPlatform();
        // Token and TokenType are written as a pair: both are skipped if the token is empty or the
        // platform is -1.
        if (!TextUtils.isEmpty(pushToken) && pushTokenPlatform != -1) {
            map.put("Token", pushToken);
            map.put("TokenType", String.valueOf(pushTokenPlatform));
        }
        // Device-init data and AnalysisDeviceID are merged only in debug mode, and the whole map
        // is logged afterwards, one line per entry.
        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()){
            headerInject(map);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.log("bb_sharjah", "SharjahAesHeader key= " + entry.getKey() + " and value= " + entry.getValue());
            }
        }
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headersInfo = GsonUtils.toJson(getMergeHeaderMap());
        LogUtil.log("bb_sharjah", "header = " + headersInfo);
        // 给header加密
        EncryptTypeEnum encryptTypeEnum = EncryptTypeEnum.AES;
        // The algorithm is AES while the key comes from getXXteaKey; the same encryptTypeEnum is
        // passed to appendedParamsRequest below, so the type reported matches the one used here.
        String aesHeaderInfo = EncryptHelper.encryptWith(encryptTypeEnum, getXXteaKey(), headersInfo);
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        // When encryption yields an empty string, the ClientHeaderInfo header is left out, but
        // that empty value is still handed to appendedParamsRequest.
        if (!TextUtils.isEmpty(aesHeaderInfo)) {
            builder.header("ClientHeaderInfo", aesHeaderInfo);
        }
        // The header is set before appendedParamsRequest is called, so the request it receives
        // already carries ClientHeaderInfo.
        request = builder.build();
        Request request2 = appendedParamsRequest(aesHeaderInfo, encryptTypeEnum.type(), request);
        LogUtil.log("bb_sharjah", "clientHeadInfo：" + aesHeaderInfo);
        LogUtil.log("bb_sharjah", "请求地址：" + request2.url().toString());
        return request2;
    }

    @Override
    public String SdkVer() {
        return "2.0.1.0";
    }

    @Override
    public String SdkVerID() {
        return String.valueOf(2010);
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    @Override
    public String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    public String getXXteaKey() {
        return "YOUR_XXTEA_KEY";
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public void headerInject(Map<String, String> map) {
        // Device-init fields go in first, so the AnalysisDeviceID from AiolosAssistHelper
        // overwrites any entry of that name they contained.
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
             // The JSON must decode to a flat string-to-string map. Entries are copied with
             // putAll, so they replace existing keys such as SdkVer or ProjectID if the names
             // collide.
             Map<String ,String> deviceInitInfoMap = GsonUtils.fromJson(deviceInitInfoJson,
                     new TypeToken<Map<String, String>>() {}.getType());
             if (deviceInitInfoMap == null || deviceInitInfoMap.isEmpty()) {
                 return;
             }
             map.putAll(deviceInitInfoMap);
             // Clearing the parsed map leaves the target map untouched, since putAll has already
             // copied the entries.
             deviceInitInfoMap.clear();
         }catch (Exception e){
             // A failure while reading or parsing is printed and swallowed, so header building
             // goes on without the device-init fields.
             e.printStackTrace();
         }

    }
}
