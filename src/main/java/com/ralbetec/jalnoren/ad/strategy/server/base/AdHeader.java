package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Header of the ad server's requests ("dynamic-header:" + this class name): the product id set at
 * BBAdPlatformStrategy.init and, in demo mode, the extra headers given as JSON. All state is static.
 */
public class AdHeader extends BaseHeader {

    private static String mProductID = "";
    private static final Map<String, String> mHeadDemoMap = new HashMap<>();

    public static void setProductID(int productID) {
        mProductID = String.valueOf(productID);
    }

    /** A JSON object of header names and values; a value that does not parse is ignored. */
    public static void addDemoHeader(String headInDemo) {
        if (TextUtils.isEmpty(headInDemo)) {
            return;
        }
        try {
            Map<String, String> map = new Gson().fromJson(headInDemo, new TypeToken<Map<String, String>>() {}.getType());
            if (map != null) {
                mHeadDemoMap.putAll(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appendOrEditParam(Map<String, String> headerMap) {
        if (headerMap != null) {
            headerMap.putAll(mHeadDemoMap);
        }
    }

    @Override
    public String getProductID() {
        return mProductID;
    }

    @Override
    public String getXXteaKey() {
        return NetApi.aes_key;
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }
}
