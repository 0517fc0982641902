/*
 * Downloads one URL into a local file with OkHttp and reports each stage to an
 * OkHttpDownloadListener. start enqueues the request and startSync executes it on the caller's
 * thread; both hand the response to processResponse, which streams the body into the file in
 * 4096-byte chunks after any bytes already on disk. pause and cancel set flags that the copy loop
 * checks once per chunk, and may also cancel the Call. downloadStatus moves from PENDING through
 * DOWNLOADING to COMPLETED, PAUSED, CANCELED or FAILED.
 */
package com.ralbetec.jalnoren.download.okhttp;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    public String downloadUrl;
    public OkHttpDownloadListener listener;
    public String savePath;

    public OkHttpClient client;
    public Call downloadCall;
    public Callback callback;

    public boolean isCanceled;
    public boolean isPaused;

    public DownloadStatus downloadStatus;

    public DownloadTask(String url, String savePath, OkHttpDownloadListener listener) {
        this.downloadUrl = url;
        this.savePath = savePath;
        this.listener = listener;
        downloadStatus = DownloadStatus.PENDING;

        // 初始化 OkHttpClient
        client = OkHttpDownloadManager.getInstance().getClient();
        // A private client with 10-second connect and read timeouts is built only when
        // OkHttpDownloadManager has no client to share.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        // 初始化回调
        callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors have no HTTP status, so they are reported with the fixed code
                // -999.
                handleFailure(-999, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                processResponse(response);
            }
        };
    }

    /**
     * Each call builds a fresh Call because an OkHttp Call can run only once; resume relies on
     * this to restart after a pause.
     */
    public void start() {
        Request request = new Request.Builder().url(downloadUrl).build();
        downloadCall = client.newCall(request);
        downloadCall.enqueue(callback); // 异步执行
    }

    /**
     * Runs the same request on the calling thread, so it must not be used on Android's main
     * thread; I/O errors from execute are reported with -999.
     */
    public void startSync() {
        Request request = new Request.Builder().url(downloadUrl).build();
        downloadCall = client.newCall(request);
        try {
            Response response = downloadCall.execute(); // 同步执行
            processResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
            handleFailure(-999, e.getMessage());
        }
    }

    /**
     * A non-2xx response is reported with its own status code and message and closed without
     * touching the file.
     */
    private void processResponse(Response response) {
        if (response == null || !response.isSuccessful()) {
            handleFailure(response.code(), response.message());
            closeQuietly(response);
            return;
        }

        downloadStatus = DownloadStatus.DOWNLOADING;

        listener.onDownloadStarted(downloadUrl);

        InputStream inputStream = null;
        RandomAccessFile fos = null;
        byte[] buffer = new byte[4096];

        try {
            long totalLength = response.body().contentLength();
            inputStream = response.body().byteStream();
            fos = new RandomAccessFile(savePath, "rw");

            long downloadedLength = 0;
            int bytesRead;

            // 获取已下载的文件
            File desFile = new File(savePath);
            // An existing file's length becomes the resume offset: a 1000-byte partial file makes
            // writing start at offset 1000, asks the stream to skip 1000 body bytes, and progress
            // then counts on from 1000.
            if (desFile.exists()) {
                downloadedLength = desFile.length();
            } else {
                desFile.mkdirs();
                desFile.createNewFile();
            }

            if (downloadedLength > 0) {
                fos.seek(downloadedLength);
                inputStream.skip(downloadedLength);
            }

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Flags are checked after a read but before the write, so the chunk read when a
                // pause or cancel is seen is neither written nor counted.
                if (isCanceled) {
                    downloadStatus = DownloadStatus.CANCELED;
                    listener.onDownloadCanceled(downloadUrl);
                    break;
                }

                if (isPaused) {
                    downloadStatus = DownloadStatus.PAUSED;
                    listener.onDownloadPaused(downloadUrl);
                    break;
                }

                fos.write(buffer, 0, bytesRead);
                downloadedLength += bytesRead;

                listener.onProgressUpdate(downloadUrl, downloadedLength, totalLength);
            }
            fos.close();
            // Only a loop that reached end of stream leaves the status at DOWNLOADING, so
            // completion is never reported after a pause or cancel.
            if (downloadStatus == DownloadStatus.DOWNLOADING) {
                downloadStatus = DownloadStatus.COMPLETED;
                listener.onDownloadCompleted(downloadUrl, savePath);
            }
        } catch (IOException e) {
            // Cancelling the Call during a pause usually surfaces here as an IOException from
            // read, and the isPaused flag tells that apart from a real error.
            if (isPaused) {
                downloadStatus = DownloadStatus.PAUSED;
                listener.onDownloadPaused(downloadUrl);
            } else {
                handleFailure(-999, e.getMessage());
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fos);
        }
    }

    private void handleFailure(int code, String message) {
        downloadStatus = DownloadStatus.FAILED;
        listener.onDownloadFailed(downloadUrl, code, message);
    }

    /**
     * The Call is cancelled only while the body is streaming; an earlier pause only sets the flag,
     * which the loop sees on its first chunk.
     */
    public void pause() {
        isPaused = true;
        if (downloadStatus == DownloadStatus.DOWNLOADING) {
            downloadCall.cancel(); // 取消请求
        }
    }

    /**
     * Restarts only from PAUSED, with a new request whose bytes are appended after those already
     * on disk.
     */
    public void resume() {
        isPaused = false;
        if (downloadStatus == DownloadStatus.PAUSED) {
            start(); // 重新开始下载
        }
    }

    public void cancel() {
        isCanceled = true;
        if (downloadCall != null) {
            downloadCall.cancel(); // 取消请求
        }
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
