/*
 * Supplies the network layer's BaseHeader with this module's headers, encryption type, key, secret
 * and product ID. Two static maps feed appendOrEditParam: the SDK version map, filled once at
 * class load, and the demo map, filled only when addDemoHeader runs during NetworkImpl.init.
 * getHeaderStr takes the merged header map from the base class, drops entries with a null key or
 * value, serializes the rest to JSON, encrypts it with AES and sets it as the ClientHeaderInfo
 * header before handing the request to appendedParamsRequest. The product ID lives in a static
 * field that setProductID fills.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class WMRHeader extends BaseHeader {

    /**
     * Holds this class's fully qualified name as a string constant.
     */
    public static final String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";
    /**
     * Static int defaults to 0, so getProductID returns "0" until setProductID is called.
     */
    private static int mProductID;
    private static Map<String, String> mHeadDemoMap;
    //默认请求头
    private static Map<String, String> mHeadSdkVersionMap;

    static {
        mHeadDemoMap = new HashMap<>();
        mHeadSdkVersionMap = new HashMap<>();
        // SdkVerID is derived from the version string by WMRStringUtil.getVersionCode; both
        // entries carry the same version as WMRCoreManager.getSDKVersion.
        mHeadSdkVersionMap.put("SdkVerID", String.valueOf(WMRStringUtil.getVersionCode("5.4.7")));
        mHeadSdkVersionMap.put("SdkVer","5.4.7");
    }

    public WMRHeader() {
    }

    public static void addDemoHeader() {
        Map<String, String> headerInDemo = null;
        // Reads the config from NetworkImpl, so the config must already be set there;
        // NetworkImpl.init stores it before calling this.
        String headInDemo = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if (!TextUtils.isEmpty(headInDemo)) {
            try {
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                // A JSON object such as {"a":"1"} becomes the entry a=1. A parse failure is
                // printed and swallowed, leaving the map as it was.
                headerInDemo = WMRGsonUtil.getGson().fromJson(headInDemo, type);
                if (headerInDemo != null) {
                    mHeadDemoMap.putAll(headerInDemo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These puts come after the parsed values, so they overwrite any SdkVer or SdkVerID keys
        // from the demo JSON; they also make the demo map non-empty even when parsing failed.
        mHeadDemoMap.put("SdkVer", "5.4.7");
        mHeadDemoMap.put("SdkVerID", String.valueOf(WMRStringUtil.getVersionCode("5.4.7")));
    }

    public static void setProductID(int productID) {
        mProductID = productID;
    }

    /**
     * 添加或更改header
     */
    @Override
    public void appendOrEditParam(Map<String, String> headMap) {
        // A null map is ignored.
        if (headMap != null) {
            headMap.putAll(mHeadSdkVersionMap);
            // The demo map is applied last, so its entries win on any key clash with the SDK
            // version entries.
            if (!mHeadDemoMap.isEmpty()){
                headMap.putAll(mHeadDemoMap);
            }
        }
    }

    /**
     * 获取header的加解密秘钥.
     */
    @Override
    public String getXXteaKey() {
        return BaseBB.new_().getAesKey(BBMCoreUtil.getContext(), "");
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headerInfo = "";
        Map headerMap = this.getMergeHeaderMap();
        if(headerMap != null) {
            try {
                String key = null;
                // Removal goes through the iterator so that changing the map while walking it does
                // not throw ConcurrentModificationException.
                Iterator iterator = headerMap.keySet().iterator();

                // 去掉键或值为空的项
                while(iterator.hasNext()) {
                    key = (String)iterator.next();
                    if(key == null || headerMap.get(key) == null) {
                        iterator.remove();
                    }
                }

                // HeaderMapType supplies the generic type Gson uses to serialize the map.
                headerInfo = WMRGsonUtil.getGson().toJson(headerMap, (new HeaderMapType()).getType());
                headerInfo = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), headerInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in serializing or encrypting leaves headerInfo empty, so the
                // ClientHeaderInfo header is left out below.
                headerInfo = "";
            }
        }

        Request.Builder builder = request.newBuilder();
        // The method and body are copied from the original request onto the new builder.
        builder.method(request.method(), request.body());
        if(!TextUtils.isEmpty(headerInfo)) {
            builder.header("ClientHeaderInfo", headerInfo);
        }

        Request request1 = builder.build();
        // The possibly empty headerInfo and the AES type code are passed on to the base class's
        // appendedParamsRequest.
        request1 = this.appendedParamsRequest(headerInfo, EncryptTypeEnum.AES.type(), request1);
        return request1;
    }

    @Override
    public String getSecretKey() {
        // The signing secret comes from ApiProvider's constant.
        return ApiProvider.SECRET_KEY;
    }

    @Override
    public String getProductID() {
        // The int ID is turned into a string, for example 12 becomes "12".
        return mProductID + "";
    }
}
