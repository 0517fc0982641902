/*
 * Supplies the request parameters and keys for config requests: it adds SDK version parameters,
 * injects no headers, and returns the product ID, secret key and XXTEA key read from
 * ProjectHelper.
 */
package com.ralbetec.android.config.library.head;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

import annotation.DynamicHeader;

@Keep
@DynamicHeader
public class ConfigXXTeaHeader extends BaseHeader implements IHeaderInject {

    /**
     * Tag string naming this class by its full name after the dynamic-header prefix, so it must
     * change if the class is moved or renamed.
     */
    public static final String CONFIG_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader";

    @Override
    public void appendOrEditParam(Map<String, String> paramsMap) {
        // A null map is skipped; otherwise any existing SdkVerID and SdkVer values are
        // overwritten.
        if (null != paramsMap) {
            paramsMap.put("SdkVerID", String.valueOf(-1));
            paramsMap.put("SdkVer", "2.1.0.1-world");
        }
    }

    @Override
    public void headerInject(Map<String, String> headers) {
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }
}
