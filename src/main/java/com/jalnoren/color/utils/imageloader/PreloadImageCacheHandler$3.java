/*
 * OkHttp callback for a preload download: a failed call is only logged, while a response with a
 * body has that body streamed into a file. An IOException during the copy is logged, rethrown and
 * then wrapped in a RuntimeException, so it escapes onResponse on the dispatcher's worker thread.
 */
package com.jalnoren.color.utils.imageloader;

import com.jalnoren.color.utils.IOUtil;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

class PreloadImageCacheHandler$3 implements Callback {
    PreloadImageCacheHandler$3() {
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Timber.tag("ImagePreload")
                .e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            Timber.tag("ImagePreload")
                    .e("【图片预加载】预加载图片 >> 下载失败：内容为空");
            throw null;
        }
        FileUtils.createFileByDeleteOldFile((File) null);
        try {
            // Try-with-resources closes both streams even when the copy throws, closing the output
            // stream before the input stream.
            try (InputStream inputStream = body.byteStream()) {
                try (FileOutputStream fos = new FileOutputStream((File) null)) {
                    IOUtil.copyStream(inputStream, fos);
                }
                Timber.tag("ImagePreload");
            } catch (IOException e) {
                Timber.tag("ImagePreload")
                        .e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
                e.getMessage();
                throw e;
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
