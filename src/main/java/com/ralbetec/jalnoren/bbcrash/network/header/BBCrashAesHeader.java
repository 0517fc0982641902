/*
 * Supplies header and parameter values for requests tagged with BBCRASH_AES_HEADER and rewrites
 * each such request so its merged header map travels AES-encrypted. headerInject copies saved
 * device-init fields and the analysis device ID into a header map, appendOrEditParam adds SDK and
 * project identifiers to a parameter map, and getHeaderStr serializes the map from
 * getMergeHeaderMap, encrypts it with the key from getXXteaKey, sets it as ClientHeaderInfo and
 * passes the request on to appendedParamsRequest.
 */
package com.ralbetec.jalnoren.bbcrash.network.header;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbcrash.BBCrashProjectHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

@HeadShot
public class BBCrashAesHeader extends BaseHeader implements IHeaderInject {

    public static final String BBCRASH_AES_HEADER_PATH = "com.ralbetec.jalnoren.bbcrash.network.header.BBCrashAesHeader";

    public static final String BBCRASH_AES_HEADER = "dynamic-header:" + BBCRASH_AES_HEADER_PATH;

    /**
     * Returned by getXXteaKey and used as the AES key in getHeaderStr.
     */
    public static final String AES_KEY = "YOUR_AES_KEY";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * 定义 productId
     *
     * @return productId
     */
    @Override
    public String getProductID() {
        return String.valueOf(BBCrashProjectHelper.getProductID());
    }

    /**
     * 返回 SdkVerId
     *
     * @return SdkVerId
     */
    public String SdkVerID() {
        // Fixed at -1, so appendOrEditParam sends SdkVerID as the text "-1".
        return String.valueOf(-1);
    }

    /**
     * 返回 SdkVer
     *
     * @return SdkVer
     */
    public String SdkVer() {
        return "";
    }

    /**
     * 返回 加密方式
     * AES/XXTEA
     *
     * @return 加密方式
     */
    @Override
    public EncryptTypeEnum getEncryptType() {
        // getHeaderStr sets AES directly instead of calling this, so changing the value returned
        // here does not change how the header map is encrypted.
        return EncryptTypeEnum.AES;
    }

    /**
     * 返回 用于 AES 加密的秘钥字符串
     *
     * @return 秘钥字符串
     */
    @Override
    public String getXXteaKey() {
        return AES_KEY;
    }

    /**
     * 返回 加密字符串 （客户端加密）
     * 子类可复写此方法
     *
     * @return 秘钥字符串
     */
    @Override
    public String getSecretKey() {
        return SECRET_KEY;
    }

    /**
     * header注入：此处添加模块中Header中需要存放到Header中的字段
     *
     * @param header Header
     */
    @Override
    public void headerInject(Map<String, String> header) {
        //增加设备初始化时候存储的 header 字段
        insertDeviceInitHeader(header);
        // Runs after the device-init copy, so an AnalysisDeviceID key among the saved fields is
        // replaced by the value from AiolosAssistHelper.
        header.put("AnalysisDeviceID", AiolosAssistHelper.getDeviceID());
    }

    /**
     * header增删改：此处添加模块中Param中需要存放到Header中的字段
     *
     * @param param param
     */
    @Override
    public void appendOrEditParam(Map<String, String> param) {
        // A null map is skipped; otherwise any existing SdkVer, SdkVerID and ProjectID entries are
        // replaced.
        if (param != null) {
            param.put("SdkVer", SdkVer());
            param.put("SdkVerID", SdkVerID());
            param.put("ProjectID", String.valueOf(BBCrashProjectHelper.getProjectID()));
        }
    }

    /**
     * 插入设备首次初始化后保存的 header 字段
     */
    public void insertDeviceInitHeader(Map<String, String> inHeaderMap){
        // Any exception while reading or parsing the saved info is caught and printed, so
        // malformed JSON leaves the header map unchanged instead of failing the request.
        try {
            if (inHeaderMap == null) {
                return;
            }
            String deviceInitInfo = SharjahAssistHelper.getDeviceInitInfo();
            if (!TextUtils.isEmpty(deviceInitInfo)) {
                // The saved info must be a flat JSON object of string pairs, e.g. {"k":"v"} adds
                // the header k with value v.
                Map<String, String> map = GsonUtils.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {}.getType());
                if (map != null && !map.isEmpty()) {
                    // putAll overwrites keys already in the header map; the parsed map is cleared
                    // afterwards because nothing uses it again.
                    inHeaderMap.putAll(map);
                    map.clear();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public Request getHeaderStr(Request originRequest) throws IOException {
        //获取原始map的json字符串
        String headStr = GsonUtils.toJson(this.getMergeHeaderMap());
        L.d("bb_sharjah", "header = " + headStr);
        EncryptTypeEnum encryptType = EncryptTypeEnum.AES;
        //对json字符串进行AES加密
        String encryptStr = EncryptHelper
                .encryptWith(encryptType, getXXteaKey(), headStr);
        Request.Builder builder = originRequest.newBuilder();
        builder.method(originRequest.method(), originRequest.body());
        // When encryption yields null or an empty string, ClientHeaderInfo is left unset, yet that
        // value is still passed to appendedParamsRequest.
        if (!TextUtils.isEmpty(encryptStr)) {
            //加密后的字符串 key为 ClientHeaderInfo 
            builder.header("ClientHeaderInfo", encryptStr);
        }
        Request request = builder.build();
        // The encrypted string and the AES type value go to the inherited appendedParamsRequest,
        // and the request it returns is the one sent.
        Request finalRequest = appendedParamsRequest(encryptStr, encryptType.type(), request);
        L.d("bb_sharjah", "clientHeadInfo：" + encryptStr);
        L.d("bb_sharjah", "请求地址：" + finalRequest.url().toString());
        return finalRequest;
    }


}
