/*
 * OkHttp callback for a file-size request. A failure is logged at debug level under the
 * PACKAGE_DOWN tag and its message is read. A response reads the content length of its body when a
 * body is present.
 */
package com.jalnoren.color.download;

import android.util.Log;

import androidx.annotation.NonNull;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求文件大小的 Callback
 */
class FileSizeCallback implements Callback {

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException ioException) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.PACKAGE_DOWN, "onFailure");
        ioException.getMessage();
        throw null;
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response rsp) {
        if (rsp.body() != null) {
            rsp.body().contentLength();
            throw null;
        }
    }
}
