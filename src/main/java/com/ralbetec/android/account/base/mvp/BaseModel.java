/*
 * Registers the account converter on the shared network client each time a model is built. It also
 * supplies the base URL for account requests. getBaseUrl picks a debug or release host from
 * BBAccountCenterImpl, fills it from SpUtil with a built-in default when it is empty, and caches
 * it back on the impl.
 */
package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.newrok.convert.AccountConverterFactory;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BBNetwork;

public class BaseModel {
    public BaseModel() {
        BBNetwork.getInstance()
                 .addConverterFactory(AccountConverterFactory.create());
    }

    /**
     * 获取请求域名
     */
    public static String getBaseUrl() {
        String url = null;
        BBAccountCenterImpl impl = BBAccountCenter.getInstance().impl;

        if (impl != null) {
            // When checkOnlyDevice is set, the debug host stored in accessToken is used. Otherwise
            // the release host stored in loginToken is used.
            if (impl.checkOnlyDevice) {
                if (TextUtils.isEmpty(impl.accessToken)) {
                    impl.accessToken = SpUtil.getInstance("")
                                             .getString("spf_pay_debug_host", "https://payapi.development.platform.example");
                }
                url = impl.accessToken;
                // A trailing slash is added once and written back to the field, so later calls
                // return the same string. A stored host without a final "/" becomes that host plus
                // "/".
                if (!impl.accessToken.endsWith("/")) {
                    impl.accessToken = impl.accessToken + "/";
                    url = impl.accessToken;
                }
            } else {
                if (TextUtils.isEmpty(impl.loginToken)) {
                    impl.loginToken = SpUtil.getInstance("")
                                            .getString("spf_pay_release_host", "https://payapi.example");
                }
                url = impl.loginToken;
                if (!impl.loginToken.endsWith("/")) {
                    impl.loginToken = impl.loginToken + "/";
                    url = impl.loginToken;
                }
            }
        }
        // Null when BBAccountCenter has no impl.
        return url;
    }
}
