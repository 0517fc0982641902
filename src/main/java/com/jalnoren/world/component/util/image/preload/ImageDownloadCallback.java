/*
 * Receives the result of an OkHttp image download and streams the response body into the target
 * cache file. On a network failure, a non-success status, or once the copy has finished or failed,
 * it calls back into the handler to drop the URL from the in-flight list, so a later preload of
 * the same URL can run again. A copy that throws an IOException deletes the partial file.
 */
package com.jalnoren.world.component.util.image.preload;

import com.jalnoren.world.component.util.base.IOUtil;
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

class ImageDownloadCallback implements Callback {

    private static final String TAG = "ImagePreload";

    public final PreloadImageCacheHandler handler;
    public final String url;
    public final File targetFile;


    /**
     * @param url        图片的URL
     * @param targetFile 存储图片文件
     */
    public ImageDownloadCallback(PreloadImageCacheHandler handler, String url, File targetFile) {
        this.handler = handler;
        this.url = url;
        this.targetFile = targetFile;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
        // 从正在请求的链接集合中删除该链接
        handler.removeFromQueue(url);
        e.getMessage();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：内容为空");
            return;
        }
        // A non-success status writes nothing, and the body is never read on this path, so it is
        // closed here to release the connection.
        if (!response.isSuccessful()) {
            Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%d", response.code());
            body.close();
            handler.removeFromQueue(url);
            return;
        }
        FileUtils.createFileByDeleteOldFile(this.targetFile);

        try {
            try (InputStream in = body.byteStream()) {
                try (FileOutputStream out = new FileOutputStream(targetFile)) {
                    IOUtil.copyStream(in, out);
                }
                Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载完成：%s", targetFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
            e.getMessage();
            e.printStackTrace();
            // Removing the partial file matters because preload treats any existing target file as
            // a finished cache entry and would otherwise never download it again.
            targetFile.delete();
        } finally {
            // 从正在请求的链接集合中删除该链接
            handler.removeFromQueue(url);
        }
    }


}
