/*
 * Records the server clock from the response Date header, at most about once a minute, and stores
 * it in SpKey.NetTime. The response is always returned unchanged.
 */
package com.jalnoren.plugin.base.network.interceptor;

import android.text.TextUtils;

import com.jalnoren.plugin.base.utils.sp.key.SpKey;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetTimeInterceptor implements Interceptor {

    public long lastSyncTime;    //避免每次接口响应都解析时间

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // 60 * 1000 = 60000 ms; lastSyncTime starts at 0, so the first response is always checked.
        if (System.currentTimeMillis() - lastSyncTime > 60 * 1000) {    //去判断时，就去解析时间；
            String dateStr = response.headers().get("date");
            if (TextUtils.isEmpty(dateStr)) {
                return response;
            }
            // The timestamp is updated only when a header is present, and before parsing, so a
            // parse failure still waits a minute before the next try.
            lastSyncTime = System.currentTimeMillis();
            // Matches the HTTP date form ending in GMT; Locale.US keeps English day and month
            // names whatever the device language.
            DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM y HH:mm:ss 'GMT'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date currentTimeDate = dateFormat.parse(dateStr);
                long currentTime = currentTimeDate.getTime();
                SpKey.NetTime.set(currentTime);
            } catch (ParseException e) {
                // An unparseable header clears the stored time rather than leaving an old value.
                SpKey.NetTime.delete();
                e.printStackTrace();
            }
        }
        return response;
    }
}
