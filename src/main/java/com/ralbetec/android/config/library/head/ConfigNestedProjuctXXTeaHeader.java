/*
 * Lets a request carry its product as a query parameter. getHeaderStr takes the JSON in the
 * EnginePackageInfo parameter, removes that parameter from the URL, parses it into a ProductInfo
 * and then hands the rewritten request to the base class. getProductID reports that product's ID,
 * or an empty string when none was given. appendOrEditParam adds two SDK version entries to shared
 * parameters.
 */
package com.ralbetec.android.config.library.head;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseNestedProductHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * description：配置服务XXTea算法Header处理
 * <br/>
 */
@HeadShot
@Keep
public class ConfigNestedProjuctXXTeaHeader extends BaseNestedProductHeader implements IHeaderInject {
    /**
     * 配置xxtea注解标签
     */
    public static final String CONFIG_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec."
            + "android.config.library.head.ConfigNestedProjuctXXTeaHeader";


    /**
     * Query parameter name whose value is read, removed and parsed as ProductInfo JSON in
     * getHeaderStr.
     */
    public static final String QUERY_ENGINE_PACKAGE_INFO = "EnginePackageInfo";


    /**
     * 每次发送请求前进行header处理
     *
     * @param params 出参->所需参数
     */
    @Override
    public void headerInject(Map<String, String> params) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> commonParams) {
        if (null != commonParams) {
            // Map.put replaces any existing values under these two keys. A null map is left
            // untouched.
            commonParams.put("SdkVerID", String.valueOf(3100));
            commonParams.put("SdkVer", "3.1.0.0");

        }
    }

    @Override
    public synchronized Request getHeaderStr(Request request) throws IOException {

        HttpUrl httpUrl = request.url();
        String paramstr = httpUrl.queryParameter(QUERY_ENGINE_PACKAGE_INFO);
        info = null;
        if (!TextUtils.isEmpty(paramstr)) {

            {

                // The URL is rebuilt without the parameter, so the request passed to super no
                // longer carries it.
                HttpUrl.Builder builder = httpUrl.newBuilder();
                builder.removeAllQueryParameters(QUERY_ENGINE_PACKAGE_INFO);
                request = request.newBuilder().url(builder.build()).build();
            }

            // info is reset for every request and only used while this call holds the lock, so a
            // request without the parameter sees no product.
            info = GsonUtils.fromJson(paramstr, NestedProductParam.ProductInfo.class);

            Log.e("NestedHeader", paramstr);
        }


        return super.getHeaderStr(request);
    }

    /**
     * Set by getHeaderStr and read by getProductID. It is null whenever the last request had no
     * EnginePackageInfo value.
     */
    private NestedProductParam.ProductInfo info = null;

    @Override
    public String getProductID() {
        // Returns "" rather than null when no product was parsed.
        if (null == info) {
            return "";
        }
        return info.getProductID();
    }
}
