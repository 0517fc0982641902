/*
 * Runs file downloads through OkHttp, with one manager per instance name from the enum. It tracks
 * each download in two maps keyed by request URL, one for unfinished downloads and one for
 * completed ones, and both are loaded from and saved to PackageDownloadPrefsUtil under
 * per-instance keys. startDownload first checks for a call already queued or running for the URL,
 * then for a completed file it can reuse, then for an unfinished entry it can resume with a Range
 * request, and otherwise starts fresh; it enqueues the call on a client copy that carries a
 * ProgressInterceptor. HttpResDownloadCallback gets the result on an OkHttp thread and saves the
 * body through saveResponse into a .cache file that is renamed to the target. It then posts state
 * changes and callback events to the main thread. pause sets state 2 on the stored info and
 * cancels calls tagged with the URL, and the failure paths read that state to report a pause
 * instead of an error.
 */
package com.jalnoren.color.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.color.download.helper.PackageDownloadPrefsUtil;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsGsonUtil;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.PopupKeys;

/**
 * 文件下载管理类
 */
public class PackageDownloadManager {

    /**
     * Base client. startDownload builds a per-call copy from it, and pause finds calls through its
     * dispatcher. OkHttp copies made with newBuilder share that dispatcher, so pause also sees
     * calls enqueued on the copies.
     */
    public final OkHttpClient client;
    /**
     * Used to move finish, pause, cancel and failure events from OkHttp threads onto the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both maps are keyed by request URL. downloadingMap holds unfinished entries whose progress
     * and total allow a resume, and completedMap holds finished ones. Each is persisted after it
     * changes and restored in the constructor.
     */
    public Map downloadingMap, completedMap;
    /**
     * Static, so each constructor call overwrites them with its own instance name. The instance
     * methods use the final per-instance keys below instead.
     */
    public static String downloadMapKey, completeMapKey;
    private final String instanceDownloadMapKey, instanceCompleteMapKey;
    public final KidsLogTag logTag;

    /**
     * Maps an instance name to its manager; getInstance fills it.
     */
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();

    public static ISampling sampling;

    /**
     * Double-checked lookup: the lock is taken only when no manager exists yet for the name, and
     * the second get inside the lock stops two threads from each creating one.
     */
    public static PackageDownloadManager getInstance(PackageDownloadInstanceEnum packageDownloadInstanceEnum) {
        String key = packageDownloadInstanceEnum.getInstanceName();
        PackageDownloadManager instance = (PackageDownloadManager) instances.get(key);
        if (instance == null) {
            synchronized (PackageDownloadManager.class) {
                instance = (PackageDownloadManager) instances.get(key);
                if (instance == null) {
                    instance = new PackageDownloadManager(packageDownloadInstanceEnum);
                    instances.put(key, instance);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client and restores both maps from prefs. A load that throws or returns null
     * leaves an empty ConcurrentHashMap in its place.
     */
    public PackageDownloadManager(PackageDownloadInstanceEnum packageDownloadInstanceEnum) {
        int maxThread = packageDownloadInstanceEnum.getMaxRequests();
        this.logTag = packageDownloadInstanceEnum.getLogTag();
        downloadMapKey = packageDownloadInstanceEnum.getInstanceName() + "_DOWNLOAD_MAPS";
        completeMapKey = packageDownloadInstanceEnum.getInstanceName() + "_COMPLETE_MAPS";
        instanceDownloadMapKey = packageDownloadInstanceEnum.getInstanceName() + "_DOWNLOAD_MAPS";
        instanceCompleteMapKey = packageDownloadInstanceEnum.getInstanceName() + "_COMPLETE_MAPS";
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .eventListenerFactory(PackageDownEventListener.resFactory);

        this.client = builder.build();


        // Caps how many calls run at once to the enum's max requests. Because the dispatcher is
        // shared, the cap also holds for every copy built in startDownload.
        client.dispatcher().setMaxRequests(maxThread);
        try {
            downloadingMap = (Map) PackageDownloadPrefsUtil.loadObject(instanceDownloadMapKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downloadingMap == null) {
            downloadingMap = new ConcurrentHashMap();
        }
        try {
            completedMap = (Map) PackageDownloadPrefsUtil.loadObject(instanceCompleteMapKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (completedMap == null) {
            completedMap = new ConcurrentHashMap();
        }
    }

    /**
     * 暂停下载
     *
     * @param keyString 下载链接
     */
    public final void pause(String keyString) {

        // Marks the stored entry as paused (state 2) and persists it before cancelling. A
        // cancelled call then reaches a failure path that sees state 2 and reports onPause rather
        // than an error. An empty key does nothing.
        if (!TextUtils.isEmpty(keyString)) {
            Map downloadingMap = this.downloadingMap;
            PackageDownloadInfo info = (PackageDownloadInfo) downloadingMap.get(keyString);
            if (info != null) {
                info.setDownloadState(2);
                downloadingMap.put(info.getUrl(), info);
                PackageDownloadPrefsUtil.saveObjectAsync(instanceDownloadMapKey, downloadingMap);
            }
            OkHttpClient client = this.client;
            if (client != null) {
                // Calls are matched by request tag, which startDownload sets to the URL. Both
                // queued and running calls for the URL are cancelled.
                for (Call call : client.dispatcher().queuedCalls()) {
                    if (call.request().tag().equals(keyString)) {
                        call.cancel();
                    }
                }
                for (Call call : client.dispatcher().runningCalls()) {
                    if (call.request().tag().equals(keyString)) {
                        call.cancel();
                    }
                }
            }
        }
    }

    /**
     * 从下载的列表中获取下载信息对象，根据链接
     *
     * @param url 下载链接
     * @return 下载信息对象
     */
    public final PackageDownloadInfo getDownloadInfo(String url) {
        // A null or empty URL gives null. An unfinished entry wins over a completed one stored
        // under the same URL.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PackageDownloadInfo info = (PackageDownloadInfo) downloadingMap.get(url);
        if (info != null) {
            return info;
        }
        return (PackageDownloadInfo) completedMap.get(url);
    }

    /**
     * 请求引擎开启下载事务
     *
     * @param callback 回调
     * @param info     下载信息对象
     */
    public final void startDownload(final PackageDownloadCallback callback, PackageDownloadInfo info) {

        // If a call with this URL is already queued or running, the method only reports that
        // download's progress and starts no second call. A total of 0 means the size is not known
        // yet and is reported as 1 of 100.
        if (client != null) {

            for (Call call : client.dispatcher().queuedCalls()) {
                if (call.request().tag().equals(info.getUrl())) {
                    PackageDownloadInfo existingInfo = getDownloadInfo(info.getUrl());
                    if (existingInfo.getTotal() == 0) {
                        callback.onProgress(1, 100);
                    } else {
                        callback.onProgress(existingInfo.getProgress(), existingInfo.getTotal());
                    }
                    return;
                }
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (call.request().tag().equals(info.getUrl())) {
                    PackageDownloadInfo existingInfo = getDownloadInfo(info.getUrl());
                    if (existingInfo.getTotal() == 0) {
                        callback.onProgress(1, 100);
                    } else {
                        callback.onProgress(existingInfo.getProgress(), existingInfo.getTotal());
                    }
                    return;
                }
            }
        }


        // Looks for a finished download of the same content: first by MD5 together with the target
        // path among completed entries, then by URL alone.
        PackageDownloadInfo infoTemp = null;
        if (!TextUtils.isEmpty(info.getDestFileMd5())) {
            Map completedMap = this.completedMap;
            infoTemp = findMatchingInfo(info.getDestFileMd5(), info.getTargetUrl(), completedMap);
        }
        // An empty URL is replaced by the literal key nullUrl before it is used in map lookups and
        // requests.
        if (TextUtils.isEmpty(info.getUrl())) {
            info.setUrl("nullUrl");
        }
        if (infoTemp == null) {
            infoTemp = (PackageDownloadInfo) completedMap.get(info.getUrl());
        }
        // The stored file is reused only if it still exists and its path equals the requested
        // target. Otherwise the method goes on to download again.
        if (infoTemp != null) {
            File file = new File(infoTemp.getTargetUrl());
            if (file.exists()) {
                if (TextUtils.equals(infoTemp.getTargetUrl(), info.getTargetUrl())) {  //已下载过完整的文件,但是要避免链接变动导致直接使用已下载的文件路径
                    infoTemp.setDownloadState(4);
                    callback.onFinish(info, file);
                    return;
                }
            }
        }

        //检查下载队列中是否有md5和存储目标相同的文件

        final KidsLogTag logTag = this.logTag;
        Map downloadingMap = this.downloadingMap;

        // Resume by content: an unfinished entry with a known size, the same MD5 and the same
        // target, possibly stored under an older URL, is removed. Its progress and total are
        // copied into the new info, which is stored again under the new URL.
        PackageDownloadInfo resumedInfo = null;
        //断点续传
        if (!TextUtils.isEmpty(info.getDestFileMd5())) {
            PackageDownloadInfo tempInfo = findMatchingInfo(info.getDestFileMd5(), info.getTargetUrl(), downloadingMap);
            if (tempInfo != null) {
                KidsLogUtil.log(Log.DEBUG, logTag, "【断点续传】%s 找到md5和存储目标相同的文件：%s 找到 %s, ", info.getTitle(), info.getUrl(), tempInfo);
                downloadingMap.remove(tempInfo.getUrl());
                info.setProgress(tempInfo.getProgress());
                info.setTotal(tempInfo.getTotal());
                resumedInfo = info;
            }
        }

        // With no MD5 match, the method falls back to the unfinished entry stored under this URL.
        PackageDownloadInfo downloadInfo = resumedInfo;
        if (downloadInfo == null) {
            downloadInfo = (PackageDownloadInfo) downloadingMap.get(info.getUrl());
        }


        // A resume needs a known total and an unchanged target path. For example, an entry with
        // total 5000 and target a.zip resumes only for a request whose target is also a.zip.
        boolean isCacheFileExist = false;
        //校验断点续传信息是否已有文件总大小
        if (downloadInfo != null && downloadInfo.getTotal() > 0) {
            isCacheFileExist = true;
        }

        //新的下载链接和旧的下载链接对应的存储路径是否一致，才允许断点续传的
        if (isCacheFileExist) {
            isCacheFileExist = TextUtils.equals(downloadInfo.getTargetUrl(), info.getTargetUrl());
        }

        // Cancels any call still tagged with this entry's URL and marks a stored entry under that
        // URL as paused. The state is set back to 0 further down, before the new request is built.
        if (downloadInfo != null) {
            pause(downloadInfo.getUrl());
        }


        final Request request;
        // Resume branch: the progress comes from the length of the partial cache file, not from
        // the stored value.
        if (isCacheFileExist) {
            //最终存储目标文件
            File file = new File(downloadInfo.getTargetUrl());
            // A complete file at the target while the entry is still unfinished is deleted, so
            // that the rename in saveResponse can create it again.
            if (file.exists()) {
                KidsLogUtil.logError(logTag, "【断点续传】%s 未完成的队列中TargetUrl已存在直接删除文件：%s", info.getTitle(), file.getAbsolutePath());
                file.delete();
            }
            //文件缓存路径
            String cachePath = getTempPath(info.getTargetUrl());
            File tempFile = new File(cachePath);
            boolean isRemoveDownloadInfo = false;
            if (tempFile.exists()) {
                downloadInfo.setProgress(tempFile.length());
                //简单校验是否是有效文件
                if (downloadInfo.getProgress() >= downloadInfo.getTotal()) {
                    KidsLogUtil.logError(logTag, "【断点续传】%s 已下载大小:%s,大于文件总大小:%s 判定无效文件重新下载！", info.getTitle(), downloadInfo.getProgress(), downloadInfo.getTotal());
                    tempFile.delete();
                    isRemoveDownloadInfo = true;
                    downloadInfo.setProgress(0);
                    downloadInfo.setTotal(0);
                } else {
                    callback.onProgress(downloadInfo.getProgress(), downloadInfo.getTotal());
                }
            } else {
                downloadInfo.setProgress(0);
                downloadInfo.setTotal(0);
                KidsLogUtil.logError(logTag, "【断点续传】%s 断点文件不存在,无法续传 ！! %s", info.getTitle(), tempFile.getAbsolutePath());
                isRemoveDownloadInfo = true;
            }
            // In both cases the entry is stored as started (state 0) under its URL and persisted
            // before the request exists.
            downloadInfo.setDownloadState(0);
            downloadingMap.put(downloadInfo.getUrl(), downloadInfo);
            PackageDownloadPrefsUtil.saveObjectAsync(instanceDownloadMapKey, downloadingMap);

            try {
                // A reset entry or an unknown total gets a plain request. Otherwise the request
                // sends a Range header from the progress to the total; for example, progress 2048
                // with total 5000 gives bytes=2048-5000.
                if (isRemoveDownloadInfo || downloadInfo.getTotal() == 0) {
                    request = new Request.Builder().url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
                } else {
                    KidsLogUtil.log(Log.DEBUG, logTag, "【断点续传】%s @@@@ 开始断点下载: URL=%s RANGE=bytes=%s-%s", info.getTitle(), downloadInfo.getUrl(), downloadInfo.getProgress(), downloadInfo.getTotal());
                    request = new Request.Builder().addHeader("RANGE", "bytes=" + downloadInfo.getProgress() + "-" + downloadInfo.getTotal()).url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
                }
            } catch (Exception e) {
                // Request.Builder.url throws for a URL that OkHttp cannot parse. In that case the
                // entry is dropped from the map and onFailure gets code 0.
                downloadingMap.remove(info.getUrl());
                String error_msg = e.toString();
                int errorCode = 0;
                KidsLogUtil.logError(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), error_msg, errorCode, downloadInfo);
                callback.onFailure(error_msg, errorCode);
                return;
            }
            // From here on, the stored entry rather than the caller's object is the one passed to
            // the interceptor and to the response callback.
            info = downloadInfo; //从队列里拿到的断点信息对象

        } else {
            // Fresh start: any partial cache and any old target file are removed first, so
            // saveResponse writes from an empty state.
            FileUtils.delete(getTempPath(info.getTargetUrl()));
            FileUtils.delete(info.getTargetUrl());
            info.setDownloadState(0);
            if (TextUtils.isEmpty(info.getFileName())) {
                // With no file name set, the name comes from the last path segment of the target.
                // For example, /data/pkg/a.zip gives /a.zip, and the leading slash is then
                // stripped to a.zip.
                String fileName = info.getTargetUrl().substring(info.getTargetUrl().lastIndexOf("/"));
                if (fileName.startsWith("/") && fileName.length() > 1) {
                    fileName = fileName.substring(1);
                }
                info.setFileName(fileName);
            }
            // The new entry is stored and persisted before the call is enqueued.
            downloadingMap.put(info.getUrl(), info);
            PackageDownloadPrefsUtil.saveObjectAsync(instanceDownloadMapKey, downloadingMap);
            try {
                request = new Request.Builder().url(info.getUrl()).tag(info.getUrl()).build();
            } catch (Exception e) {
                downloadingMap.remove(info.getUrl());
                String error_msg = e.toString();
                int errorCode = 0;
                KidsLogUtil.logError(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s", info.getTitle(), error_msg, errorCode, info);
                callback.onFailure(error_msg, errorCode);
                return;
            }
        }
        // Dumps the whole queue as JSON only in test mode.
        if (KidsAppUtil.isTestMode) {
            KidsLogUtil.log(Log.DEBUG, logTag, "【队列内容】size=%s : %s", downloadingMap.size(), KidsAppUtil.isTestMode ? KidsGsonUtil.toJson(downloadingMap) : "");
        }

        final PackageDownloadInfo finalDownloadInfo = info;
        // Reports progress once before the call starts, as 1 of 100 when the total is unknown.
        if (finalDownloadInfo.getTotal() == 0) {
            callback.onProgress(1, 100);
        } else {
            callback.onProgress(finalDownloadInfo.getProgress(), finalDownloadInfo.getTotal());
        }
        // Each download gets a client copy with its own ProgressInterceptor bound to this info.
        // The copy shares the base client's dispatcher and connection pool, so the request limit
        // and the tag lookups in pause still cover it.
        OkHttpClient okHttpClient = client.newBuilder().addNetworkInterceptor(new ProgressInterceptor(callback, finalDownloadInfo, instanceDownloadMapKey)).build();

        //对 OkHttpClient 进行请求
        okHttpClient.newCall(request).enqueue(new HttpResDownloadCallback(callback, finalDownloadInfo));

    }

    /**
     * 下载子线程处理保存文件
     *
     * @param manager   下载管理对象
     * @param response  响应
     * @param keyString 目标文件路径
     * @return 目标文件
     * @throws IOException 读写失败
     */
    public static File saveResponse(PackageDownloadManager manager, Response response, String keyString) throws IOException {

        //先写入缓存文件，写完后重命名为目标文件
        String cachePath = getTempPath(keyString);
        // The body is written to the .cache sibling, and only a fully read stream is renamed to
        // the target. If the target already exists, the body is never read and the existing file
        // is returned as it is.
        File cacheFile = new File(cachePath);
        File file = new File(keyString);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                is = response.body().byteStream();
                File cacheDir = cacheFile.getParentFile();
                if (cacheDir == null || !cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // A 206 reply is appended to the existing cache, so it continues from the byte the
                // Range request started at. Any other success code overwrites the cache from the
                // start.
                fos = new FileOutputStream(cacheFile, response.code() == 206);
                byte[] buf = new byte[2048];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                cacheFile.renameTo(file);
            }
            return file;
        } finally {
            // The response and both streams are closed on every path, including a failed read or
            // write, and errors from close are ignored.
            response.close();
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

    }


    /**
     * 根据 url 和 文件 md5 比较参数
     *
     * @param md5Code 文件md5
     * @param url     存储目标路径
     * @param map     下载信息集合
     * @return 匹配的下载信息对象
     */
    public static PackageDownloadInfo findMatchingInfo(String md5Code, String url, Map map) {
        // Linear scan that returns the first entry with a known size (total > 0) whose target path
        // and MD5 both equal the arguments. An exception during the scan, such as a value that is
        // not a PackageDownloadInfo, ends it with null.
        try {
            if (map != null) {
                Set<Map.Entry> entries = map.entrySet();
                for (Map.Entry entry : entries) {
                    PackageDownloadInfo candidate = (PackageDownloadInfo) entry.getValue();
                    if (candidate.getTotal() > 0) {
                        if (TextUtils.equals(candidate.getTargetUrl(), url)) {
                            if (TextUtils.equals(candidate.getDestFileMd5(), md5Code)) {
                                return candidate;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fire-and-forget download with a no-op callback. The outcome shows only in the maps and the
     * target file.
     */
    public final void download(String packageUrl, String targetPath) {
        PackageDownloadInfo info = new PackageDownloadInfo(packageUrl);
        info.setTargetUrl(targetPath);
        PackageDownloadCallback callback = new EmptyDownloadCallback();
        startDownload(callback, info);
    }

    /**
     * Path of the partial file; for example, /data/a.zip gives /data/a.zip.cache.
     */
    public static String getTempPath(String path) {
        return path + ".cache";
    }


    /**
     * 回调处理类
     */
    public class HttpResDownloadCallback implements Callback {

        public final PackageDownloadCallback callback;
        /**
         * Target path taken at construction; saveResponse writes the file there.
         */
        public final String targetUrl;
        public final PackageDownloadInfo info;

        public HttpResDownloadCallback(PackageDownloadCallback callback, PackageDownloadInfo finalDownloadInfo) {
            this.callback = callback;
            this.targetUrl = finalDownloadInfo.getTargetUrl();
            this.info = finalDownloadInfo;
        }

        /** On the main thread: a paused or cancelled download reports that, else the failure, and the info is kept for a resume. */
        public final class DownloadFailureRunnable implements Runnable {
            public final HttpResDownloadCallback owner;
            public final Call call;
            public final IOException e;

            public DownloadFailureRunnable(HttpResDownloadCallback owner, Call call, IOException e) {
                this.owner = owner;
                this.call = call;
                this.e = e;
            }

            @Override
            public void run() {
                switch (info.getDownloadState()) {
                    case 2:
                        callback.onPause(info);
                        return;
                    case 3:
                        callback.onCancel(info);
                        return;
                    default:
                        KidsLogUtil.logError(logTag, "【下载失败】onFailure exception= %s", e.getMessage());
                        info.setDownloadState(5);
                        // The message carries the bytes reached before the exception text. Code -1
                        // sets this transport failure apart from the HTTP status codes used in
                        // onResponse.
                        callback.onFailure("onFailure progress=" + info.getProgress() + ';' + e, -1);
                        downloadingMap.put(info.getUrl(), info);
                        PackageDownloadPrefsUtil.saveObjectAsync(instanceDownloadMapKey, downloadingMap);
                }
            }
        }

        @Override
        public final void onFailure(final Call call, final IOException e) {
            PackageDownloadManager manager = PackageDownloadManager.this;
            Handler handler = manager.mainHandler;
            // Posted to the main thread with a 100 ms delay. The download state is read when the
            // runnable runs, not when the call failed.
            handler.postDelayed(new DownloadFailureRunnable(this, call, e), 100);
        }

        @Override
        public final void onResponse(Call call, final Response response) {
            final PackageDownloadManager manager = PackageDownloadManager.this;
            // isSuccessful covers every 2xx code, including the 206 a Range request gets back.
            if (response.isSuccessful()) {
                //下载文件放在子线程
                try {
                    // Runs on the OkHttp callback thread, so the file writing stays off the main
                    // thread. The state and the maps change only inside the posted runnables.
                    final File file = saveResponse(manager, response, targetUrl);
                    //回调到主线程
                    manager.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            KidsLogUtil.log(Log.DEBUG, manager.logTag, "【下载完成】%s @@@@ filePath=%s, url=%s ", info.getTitle(), info.getTargetUrl(), info.getUrl());
                            // Finish order: state 4, then the callback, then the entry moves from
                            // downloadingMap to completedMap, and both maps are persisted.
                            info.setDownloadState(4);
                            PackageDownloadCallback packageDownloadCallback = callback;
                            packageDownloadCallback.onFinish(info, file);
                            manager.downloadingMap.remove(info.getUrl());
                            manager.completedMap.put(info.getUrl(), info);
                            PackageDownloadPrefsUtil.saveObjectAsync(manager.instanceDownloadMapKey, manager.downloadingMap);
                            PackageDownloadPrefsUtil.saveObjectAsync(manager.instanceCompleteMapKey, manager.completedMap);
                        }
                    });

                } catch (final Exception e) {
                    // A call cancelled while its body is being read ends up here once the read
                    // throws. The state check below then reports a pause or a cancel instead of an
                    // error.
                    int responseCode = response.code();
                    //文件未找到时使用错误码1000
                    final int errorCode = e instanceof FileNotFoundException ? 1000 : responseCode;
                    //主动回调到主线程
                    manager.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            PackageDownloadCallback downloadCallback;
                            switch (info.getDownloadState()) {
                                case 2:
                                    KidsLogUtil.logError(manager.logTag, "【下载暂停】%s @@@@ code=%s filePath=%s, url=%s ", info.getTitle(), response.code(), info.getTargetUrl(), info.getUrl());
                                    downloadCallback = callback;
                                    downloadCallback.onPause(info);
                                    return;
                                case 3:
                                    KidsLogUtil.logError(manager.logTag, "【下载取消】%s @@@@ code=%s filePath=%s, url=%s ", info.getTitle(), response.code(), info.getTargetUrl(), info.getUrl());
                                    downloadCallback = callback;
                                    downloadCallback.onCancel(info);
                                    return;
                                default:
                                    KidsLogTag tag = manager.logTag;
                                    Object[] args = new Object[]{response.code(), e.getMessage()};
                                    KidsLogUtil.logError(tag, "【下载失败】onResponse.isSuccessful code=%s exception= %s", args);
                                    // Handled like a transport failure: state 5, and the entry
                                    // keeps its progress in downloadingMap so a later
                                    // startDownload can resume it.
                                    info.setDownloadState(5);
                                    StringBuilder message = new StringBuilder();
                                    message.append("onResponse saveFile fail. progress=");
                                    message.append(info.getProgress());
                                    message.append(';');
                                    message.append(e.toString());
                                    downloadCallback = callback;
                                    downloadCallback.onFailure(message.toString(), errorCode);
                                    manager.downloadingMap.put(info.getUrl(), info);
                                    PackageDownloadPrefsUtil.saveObjectAsync(manager.instanceDownloadMapKey, manager.downloadingMap);
                                    return;
                            }
                        }
                    });
                }
            } else {
                // Non-2xx status: the body is not read and the response is closed at once. The
                // status becomes both the message and the error code; for example, 404 gives fail
                // status=404 with code 404.
                KidsLogTag tag = manager.logTag;
                Object[] args = new Object[1];
                args[0] = response.code();
                KidsLogUtil.logError(tag, "【下载失败】onResponse fail status %s", args);
                response.close();
                manager.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // This path does not check for state 2 or 3; it always reports a failure.
                        info.setDownloadState(5);
                        PackageDownloadCallback downloadCallback = callback;
                        StringBuilder message = new StringBuilder();
                        message.append("fail status=");
                        message.append(response.code());
                        downloadCallback.onFailure(message.toString(), response.code());
                        manager.downloadingMap.put(info.getUrl(), info);
                        PackageDownloadPrefsUtil.saveObjectAsync(manager.instanceDownloadMapKey, manager.downloadingMap);
                    }
                });
            }

        }

    }

}
