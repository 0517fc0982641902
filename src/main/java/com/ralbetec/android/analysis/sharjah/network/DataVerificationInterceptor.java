/*
 * Counts outgoing event-upload requests: when the request URL contains the event-data path, it
 * logs and fires the z012 statistics event, then forwards the unchanged request down the OkHttp
 * chain in every case.
 */
package com.ralbetec.android.analysis.sharjah.network;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DataVerificationInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Failures in the check are printed and swallowed, so counting never stops the request
        // from proceeding.
        try {
            String requestUrl = request.url().toString();
            if(!TextUtils.isEmpty(requestUrl) && requestUrl.contains("ActionData/EventData")) {
                L.d("test","用户数据上报网络请求");
                UmengAssistHelper.eventPot("z012");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
