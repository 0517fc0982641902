/*
 * Downloads files over OkHttp with resume support, keeping one instance per configured type name
 * in a static concurrent map. Each instance keeps two maps of PackageDownloadInfo keyed by URL,
 * one for unfinished records and one for finished ones, loads them from DownloadCache when built
 * and saves them back after changes. startDownload reuses a finished file or an unfinished record,
 * matched by MD5 plus target path or by URL. It then stops any earlier call for that URL, builds a
 * plain or Range request tagged with the URL, and enqueues it. ResponseCallback writes the body to
 * a ".cache" file, renames it to the target and posts results to the listener on the main thread.
 * There, pause and cancel are told apart from failures by the state that pause or cancel set
 * before cancelling the call.
 */
package com.jalnoren.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.dns.DnsInterceptor;
import com.jalnoren.download.helper.DownloadCache;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager2 {
    /**
     * Shared by every instance; setSampling stores it and getSampling returns it.
     */
    private static ISampling sampling;
    /**
     * ResponseCallback runs on OkHttp threads and posts listener calls and map saves through this
     * handler, so they run on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The three timeouts are in seconds, per the TimeUnit passed when the client is built in the
     * constructor.
     */
    private static long connectTimeout = 10L;
    private static long readTimeout = 10L;
    private static long writeTimeout = 10L;
    /**
     * Base client. startDownload enqueues on copies made with newBuilder, which share this
     * client's dispatcher, so the queuedCalls and runningCalls read here also list those copies'
     * calls.
     */
    private OkHttpClient okHttpClient;
    private DownloadType config;
    private int maxRequests;
    /**
     * Keyed by DownloadType instance name; getInstance fills it.
     */
    private static final Map<String, DownloadManager2> INSTANCES = new ConcurrentHashMap();
    /**
     * Records not yet finished, keyed by URL, including paused, cancelled and failed ones; a
     * record leaves this map when its download finishes.
     */
    private Map<String, PackageDownloadInfo> downloadingMap;
    /**
     * Finished records keyed by URL; startDownload uses them to skip downloads whose file still
     * exists.
     */
    private Map<String, PackageDownloadInfo> completedMap;
    /* 下载记录保存 map key */
    public static String downloadMapsKey;
    /* 已完成的记录保存Map key */
    public static String completeMapsKey;
    /* 本实例的下载记录保存 map key */
    private final String instanceDownloadMapsKey;
    /* 本实例的已完成记录保存 map key */
    private final String instanceCompleteMapsKey;
    /**
     * States stored on PackageDownloadInfo. This class sets idle, paused, cancelled, finished and
     * failed.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_DOWNLOADING = 1;
    /* 当前处于暂停状态 */
    public final static int STATE_PAUSED = 2;
    /* 当前已取消 */
    public final static int STATE_CANCELED = 3;
    /* 当前已完成 */
    public final static int STATE_FINISHED = 4;
    /* 当前下载失败 */
    public final static int STATE_FAILED = 5;
    public final static int STATE_WAITING = 6;

    /**
     * logTag
     */
    private KidsLogTag logTag;

    /**
     * Builds the storage keys from the instance name, a client with the static timeouts and the
     * config's request limit, and restores both maps saved under those keys.
     */
    private DownloadManager2(DownloadType config) {
        this.config = config;
        this.maxRequests = config.getMaxRequests();
        logTag = this.config.getLogTag();
        // Both static keys hold the names built by the most recently constructed instance; saves in
        // this class use the instance's own keys. For example, instance name "X" gives "X_DOWNLOAD_MAPS".
        downloadMapsKey = this.config.getInstanceName() + "_DOWNLOAD_MAPS";
        completeMapsKey = this.config.getInstanceName() + "_COMPLETE_MAPS";
        instanceDownloadMapsKey = downloadMapsKey;
        instanceCompleteMapsKey = completeMapsKey;

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(new DnsInterceptor())
                .retryOnConnectionFailure(true)
                .eventListenerFactory(HttpEventReporter.resFactory)
                .build();
        // The limit counts calls across the whole client; calls beyond it wait in queuedCalls,
        // which is why startDownload, pause and cancel scan both the queued and the running lists.
        okHttpClient.dispatcher().setMaxRequests(maxRequests);
        // The keys built just above are used, so each instance restores only the records it saved.
        downloadingMap = DownloadCache.loadMap(downloadMapsKey);
        if (downloadingMap == null) {
            downloadingMap = new ConcurrentHashMap<>();
        }
        completedMap = DownloadCache.loadMap(completeMapsKey);
        if (completedMap == null) {
            completedMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * Returns the first record whose total is above 0 and whose target path and expected MD5 both
     * equal the arguments. A total of 0 means the size was never learned, so such a record cannot
     * be resumed and is ignored. Hash map order is not fixed, so with several matches the one
     * returned can vary. Any exception during the scan is printed and treated as no match.
     */
    private PackageDownloadInfo findMatchingInfo(Map<String, PackageDownloadInfo> items, String subpackageMd5, String targetPath) {
        try {
            if (items != null) {
                for (Map.Entry<String, PackageDownloadInfo> entry : items.entrySet()) {
                    PackageDownloadInfo info = entry.getValue();
                    if (info.getTotal() > 0 && TextUtils.equals(info.getTargetUrl(), targetPath) && TextUtils.equals(info.getDestFileMd5(), subpackageMd5)) {

                        return info;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Callback for one enqueued download. It holds the listener and the record, and defers every
     * listener call and map save to mainHandler.
     */
    private class ResponseCallback implements Callback {
        public ResponseCallback(com.jalnoren.download.DownloadCallback listener, PackageDownloadInfo info) {
            this.listener = listener;
            // The path is copied as a String when the callback is created, so the file written
            // does not follow later changes to the record's target.
            this.targetPath = info.getTargetUrl();
            this.info = info;
        }

        private com.jalnoren.download.DownloadCallback listener;
        private String targetPath;
        private PackageDownloadInfo info;

        @Override
        public void onFailure(Call call, IOException e) {
            // The state is read when the runnable runs, 100 ms later on the main thread. pause and
            // cancel set the state before they cancel the call, so it is already in place by then.
            mainHandler.postDelayed(() -> {
                if (call.isCanceled()) {
                    //因为下载暂停的操作是先调用OkHttpClient的取消请求,导致当前请求失败，并走当前逻辑,所以为了保证onPause、onCacnel回调效果要在此处取当前state进行区分
                    if (info.getDownloadState() == STATE_PAUSED) {
                        KidsLogUtil.e(logTag, "【下载暂停】%s @@@@ filePath=%s, url=%s ", info.getTitle(), info.getTargetUrl(), info.getUrl());
                        listener.onPause(info);
                    } else {
                        KidsLogUtil.e(logTag, "【下载取消】%s @@@@ filePath=%s, url=%s ", info.getTitle(), info.getTargetUrl(), info.getUrl());
                        listener.onCancel(info);
                    }
                } else {
                    // Code 0 is reported because no HTTP response exists on this path.
                    KidsLogUtil.e(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s",
                            info.getTitle(), e.getMessage(), 0, info);
                    info.setDownloadState(STATE_FAILED);
                    listener.onFailure(e.toString(), 0);
                }
                // All three branches store the record again, so it stays in the unfinished map and
                // can be resumed by a later startDownload.
                downloadingMap.put(info.getUrl(), info);
                DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
            }, 100);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx status is a failure carrying the HTTP code. The response is closed here on
            // the OkHttp thread, and the posted runnable only reads its code.
            if (!response.isSuccessful()) {
                KidsLogUtil.e(logTag, "【下载失败】onResponse fail status %s", response.code());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        info.setDownloadState(STATE_FAILED);
                        listener.onFailure("fail status=" + response.code(), response.code());
                        downloadingMap.put(info.getUrl(), info);
                        DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
                    }
                });
                response.close();
                return;
            }
            try {
                // The body is copied on the OkHttp thread; only the result is posted to the main
                // thread.
                final File file = saveResponseToFile(response, targetPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        KidsLogUtil.d(logTag, "【下载完成】%s @@@@ filePath=%s, url=%s ", info.getTitle(), info.getTargetUrl(), info.getUrl());
                        // On success the record moves from the unfinished map to the completed
                        // map, and both maps are saved.
                        info.setDownloadState(STATE_FINISHED);
                        listener.onFinish(info, file);
                        downloadingMap.remove(info.getUrl());
                        completedMap.put(info.getUrl(), info);
                        DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
                        DownloadCache.saveMap(instanceCompleteMapsKey, completedMap);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the failure branch stores the record again; a paused or cancelled
                        // record was already saved by pause or cancel.
                        int state = info.getDownloadState();
                        if (state == STATE_PAUSED) {
                            //因为下载暂停、取消的操作是先调用OkHttpClient的取消请求,导致响应内容写入文件失败，并走当前逻辑，所以为了保证onPause、onCacnel回调效果要在此处取当前state进行区分
                            KidsLogUtil.e(logTag, "【下载暂停】%s @@@@ code=%s filePath=%s, url=%s ", response.code(), info.getTitle(), info.getTargetUrl(), info.getUrl());
                            listener.onPause(info);
                        } else if (state == STATE_CANCELED) {
                            KidsLogUtil.e(logTag, "【下载取消】%s @@@@ code=%s filePath=%s, url=%s ", response.code(), info.getTitle(), info.getTargetUrl(), info.getUrl());
                            listener.onCancel(info);
                        } else {
                            KidsLogUtil.e(logTag, "【下载失败】onResponse.isSuccessful code=%s exception= %s", response.code(), e.getMessage());
                            info.setDownloadState(STATE_FAILED);
                            // The message carries the progress held on the record, for example
                            // "progress=512;" followed by the exception text.
                            listener.onFailure("onResponse saveFile fail. progress=" + info.getProgress() + ";" + e.toString(), response.code());
                            downloadingMap.put(info.getUrl(), info);
                            DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes the body to targetPath + ".cache", appending for a 206 reply, and then renames that file to targetPath. If the
     * target already exists, it is returned without reading the body.
     */
    private File saveResponseToFile(Response response, String targetPath) throws IOException {
        File tmpFile = new File(getCachePath(targetPath));
        InputStream is = null;
        FileOutputStream fos = null;
        File outFile = new File(targetPath);
        try {
            // An existing target is returned as is, and the body is closed unread.
            if (outFile.exists()) {
                response.close();
                return outFile;
            }
            is = response.body().byteStream();
            File dir = tmpFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Append mode is used only for a 206 reply, so a Range response continues after the
            // bytes already on disk and a full reply replaces them.
            fos = new FileOutputStream(tmpFile, response.code() == 206);
            // The body is copied 2048 bytes at a time until read returns -1.
            byte[] buf = new byte[2048];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The ".cache" name is kept until the whole body is written, so a partly written file
            // stays under that name and a later startDownload can resume from its length.
            tmpFile.renameTo(outFile);
            return outFile;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                KidsLogUtil.e(logTag, "【下载失败】saveFile exception= %s", e.getMessage());
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                KidsLogUtil.e(logTag, "【下载失败】saveFile exception= %s", e.getMessage());
            }
        }
    }

    /**
     * Removes only the partial file, for example "/x/a.zip.cache" for "/x/a.zip"; the target
     * itself is not touched.
     */
    public static void deleteCacheFile(String filePath) {
        String tmpFilePath = getCachePath(filePath);
        FileUtils.delete(tmpFilePath);
    }

    /**
     * Double-checked lookup by instance name. The lock ensures construction, which loads the maps
     * and builds a client, happens once per name. The first config seen for a name builds the
     * instance, and later configs with that name get the same instance unchanged.
     */
    static protected DownloadManager2 getInstance(DownloadType config) {
        final String instanceName = config.getInstanceName();
        DownloadManager2 inst = INSTANCES.get(instanceName);
        if (inst == null) {
            synchronized (DownloadManager2.class) {
                inst = INSTANCES.get(instanceName);
                if (inst == null) {
                    inst = new DownloadManager2(config);
                    INSTANCES.put(instanceName, inst);
                }
            }
        }
        return inst;
    }

    /**
     * Decides between reusing a finished file, resuming partial bytes and starting fresh. The
     * chosen record is saved in the unfinished map before the call is enqueued, and later results
     * arrive through ResponseCallback. Early exits call the listener on the caller's thread.
     */
    public void startDownload(PackageDownloadInfo info, final com.jalnoren.download.DownloadCallback listener) {
        if (okHttpClient != null) {
            // If a queued or running call already carries this URL as its tag, the method returns
            // without any listener call, so a second listener for the same URL receives no
            // callbacks.
            List<Call> queuedCalls = okHttpClient.dispatcher().queuedCalls();
            for (Call call : queuedCalls) {
                if (call.request().tag().equals(info.getUrl())) {
                    return;
                }
            }
            List<Call> runningCalls = okHttpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(info.getUrl())) {
                    return;
                }
            }
        }
        //md5去重复下载，如果有已完成的，则直接返回onFinish
        PackageDownloadInfo completedInfo = null;
        // The completed lookup tries MD5 plus target path first, then the URL. A hit counts only
        // if its file exists and its target path equals the requested one; onFinish then gets the
        // caller's record.
        if (!TextUtils.isEmpty(info.getDestFileMd5())) {
            completedInfo = findMatchingInfo(completedMap, info.getDestFileMd5(), info.getTargetUrl());
        }
        //url为空保护
        if (TextUtils.isEmpty(info.getUrl())) {
            // From here "nullUrl" is both the map key and the request URL. OkHttp's
            // Request.Builder rejects it, so the catch blocks below report onFailure with code 0.
            info.setUrl("nullUrl");
        }
        if (completedInfo == null) {
            completedInfo = completedMap.get(info.getUrl());
        }
        if (completedInfo != null) {
            File destFile=new File(completedInfo.getTargetUrl());
            if (destFile.exists() &&  TextUtils.equals(completedInfo.getTargetUrl(), info.getTargetUrl())) {
                listener.onFinish(info, destFile);
                return;
            }
        }
        //md5去重复下载，如果有待下载的，则合并当前任务与待下载任务，以待下载的路由为依据
        PackageDownloadInfo existUnFinishedInfo = null;
        if (!TextUtils.isEmpty(info.getDestFileMd5())) {
            // A different URL for the same file takes over the old entry. For example, an old
            // record at URL A with total 1000 and progress 400 matches new URL B: A's call is
            // paused and its entry removed, and B gets progress 400 and total 1000.
            existUnFinishedInfo = findMatchingInfo(downloadingMap, info.getDestFileMd5(), info.getTargetUrl());
            if (existUnFinishedInfo != null) {
                KidsLogUtil.d(logTag, "【断点续传】%s 找到md5和存储目标相同的文件：%s 找到 %s, ", info.getTitle(), info.getUrl(), existUnFinishedInfo);
                this.pause(existUnFinishedInfo.getUrl());
                downloadingMap.remove(existUnFinishedInfo.getUrl());
                info.setProgress(existUnFinishedInfo.getProgress());
                info.setTotal(existUnFinishedInfo.getTotal());
                existUnFinishedInfo = info;
            }
        }
        PackageDownloadInfo downloadInfo = existUnFinishedInfo;
        if (downloadInfo == null) {
            downloadInfo = downloadingMap.get(info.getUrl());
        }
        //是否支持断点续传 总大小大于0是用来判断请求过的文件是否是已经总有大小的，0相当于没有缓存记录
        boolean supportChunk = false;
        if (downloadInfo != null) {
            // Resuming needs a known size and an unchanged target path; otherwise the fresh-start
            // branch deletes both files.
            supportChunk = downloadInfo.getTotal() > 0;
        }
        if (supportChunk) {
            supportChunk = TextUtils.equals(downloadInfo.getTargetUrl(), info.getTargetUrl());
        }
        if (downloadInfo != null) {
            //先暂停已存在的同一下载任务
            this.pause(downloadInfo.getUrl());
        }
        Request request = null;
        if (supportChunk) {
            File oldDestFile=new File(downloadInfo.getTargetUrl());
            if(oldDestFile.exists()){
                //目标文件已存在，直接删除文件
                KidsLogUtil.e(logTag, "【断点续传】%s 未完成的队列中TargetUrl已存在直接删除文件：%s", info.getTitle(),oldDestFile.getAbsolutePath());
                oldDestFile.delete();
            }
            //存在断点续传
            boolean isNewDownload = false;
            // The partial file's length is the resume point. For example, with total 1000 and a
            // 400-byte cache, progress becomes 400, onProgress(400, 1000) is called, and the Range
            // header is "bytes=400-1000". A 1000-byte cache is not below the total, so it is
            // deleted and progress and total drop to 0.
            String tmpFilePath = getCachePath(info.getTargetUrl());
            File file = new File(tmpFilePath);
            if (file.exists()) {
                long fileLength = file.length();
                // 以缓存文件大小为准
                downloadInfo.setProgress(fileLength);
                if (downloadInfo.getProgress() < downloadInfo.getTotal()) {
                    //存在可断点续传的文件
                    isNewDownload = false;
                    listener.onProgress(downloadInfo.getProgress(), downloadInfo.getTotal());
                } else {
                    isNewDownload = true;
                    KidsLogUtil.e(logTag, "【断点续传】%s 已下载大小:%s,大于文件总大小:%s 判定无效文件重新下载！",
                            info.getTitle(), downloadInfo.getProgress(), downloadInfo.getTotal());
                    file.delete();
                    downloadInfo.setProgress(0L);
                    downloadInfo.setTotal(0L);
                }
            } else {
                isNewDownload = true;
                downloadInfo.setProgress(0L);
                downloadInfo.setTotal(0L);
                KidsLogUtil.e(logTag, "【断点续传】%s 断点文件不存在,无法续传 ！! %s", info.getTitle(), file.getAbsolutePath());
            }

            // The record is reset to idle and saved before the request is built, so the saved copy
            // holds the corrected progress.
            downloadInfo.setDownloadState(STATE_IDLE);
            downloadingMap.put(downloadInfo.getUrl(), downloadInfo);
            DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
            try {
                // A Range request is sent only when resuming with a known total.
                // saveResponseToFile appends only on a 206 reply, so a server that answers 200
                // rewrites the cache file from the start.
                if (!isNewDownload && 0 != downloadInfo.getTotal()) {
                    KidsLogUtil.d(logTag, "【断点续传】%s @@@@ 开始断点下载: URL=%s RANGE=bytes=%s-%s",
                            info.getTitle(), downloadInfo.getUrl(), downloadInfo.getProgress(), downloadInfo.getTotal());
                    request = new Request.Builder()
                            .addHeader("RANGE", "bytes=" + downloadInfo.getProgress() + "-" + downloadInfo.getTotal())
                            .url(downloadInfo.getUrl())
                            .tag(downloadInfo.getUrl())
                            .build();
                } else {
                    request = new Request.Builder().url(downloadInfo.getUrl()).tag(downloadInfo.getUrl()).build();
                }
            } catch (Exception e) {
                // The entry is removed from the in-memory map only; the copy saved above stays
                // until the next save.
                downloadingMap.remove(info.getUrl());
                KidsLogUtil.e(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s",
                        downloadInfo.getTitle(), e.toString(), 0, downloadInfo);
                listener.onFailure(e.toString(), 0);
                return;
            }
            // From here the stored record, not the caller's object, goes to the interceptor and
            // the callback.
            info = downloadInfo;
        } else {
            // 不存在断点续传
            //清除本地缓存文件和目标文件
            FileUtils.delete(getCachePath(info.getTargetUrl()));
            FileUtils.delete(info.getTargetUrl());
            info.setDownloadState(STATE_IDLE);
            // The name is the last path segment of the target, for example "/data/app.apk" gives
            // "/app.apk" and then "app.apk". A target ending in "/" keeps "/" as the name, because
            // the length check fails.
            if (TextUtils.isEmpty(info.getFileName())) {
                String url = info.getTargetUrl();
                String fileName = url.substring(url.lastIndexOf("/"));
                if (fileName.startsWith("/") && fileName.length() > 1) {
                    fileName = fileName.substring(1);
                }
                info.setFileName(fileName);
            }
            downloadingMap.put(info.getUrl(), info);
            DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
            try {
                request = new Request.Builder().url(info.getUrl()).tag(info.getUrl()).build();
            } catch (Exception e) {
                downloadingMap.remove(info.getUrl());
                KidsLogUtil.e(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s",
                        info.getTitle(), e.toString(), 0, info);
                listener.onFailure(e.toString(), 0);
                return;
            }
        }
        // The whole unfinished map is logged as JSON, in test mode only.
        if(KidsAppUtil.isAppTestMode()){
            KidsLogUtil.d(logTag, "【队列内容】size=%s : %s",downloadingMap.size(), KidsGsonUtil.toJsonInLog(downloadingMap));
        }
        // 下载文件 拦截器统计进度
        final PackageDownloadInfo finalInfo = info;
        // The copy shares the base dispatcher, so this call appears in the lists that pause,
        // cancel and getActiveTaskCount read. The network interceptor wraps each response body in
        // ProgressResponseBody, passing it the listener, the record and this instance's
        // unfinished-map key.
        okHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener, finalInfo, instanceDownloadMapsKey))
                                .build();
                    }
                })
                .build()
                .newCall(request)
                .enqueue(new ResponseCallback(listener, info));
    }

    /**
     * Marks the record cancelled and saves it before cancelling its calls, so the callback reports
     * onCancel. Calls tagged with the URL are cancelled even when no record exists. Afterwards the
     * final target file is deleted; the ".cache" file is not touched here.
     */
    public void cancel(final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        PackageDownloadInfo downloadInfo = downloadingMap.get(tag);
        if (downloadInfo != null) {
            downloadInfo.setDownloadState(STATE_CANCELED);
            downloadingMap.put(downloadInfo.getUrl(), downloadInfo);
            DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
        }
        if (okHttpClient != null) {
            List<Call> queuedCalls = okHttpClient.dispatcher().queuedCalls();
            for (Call call : queuedCalls) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
            List<Call> runningCalls = okHttpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
        if (downloadInfo != null) {
            File file = new File(downloadInfo.getTargetUrl());
            if (file.exists() && file.isFile()) {
                KidsLogUtil.d(logTag, "【取消下载】*** 删除文件= %s", file.getAbsolutePath());
                FileUtils.delete(file);
            }
        }
    }

    /**
     * The new record has no MD5, so only the URL-based lookups in startDownload can match it.
     */
    public void download(String url, String targetPath, final com.jalnoren.download.DownloadCallback listener) {
        PackageDownloadInfo info = new PackageDownloadInfo(url);
        info.setTargetUrl(targetPath);
        startDownload(info, listener);
    }

    /**
     * Runs cancel once for each call's tag, so each record is marked cancelled and its target
     * deleted. The dispatcher lists are snapshots, so cancelling while looping over them is
     * allowed.
     */
    public void cancelAll() {
        if (okHttpClient != null) {
            List<Call> queuedCalls = okHttpClient.dispatcher().queuedCalls();
            for (Call call : queuedCalls) {
                cancel(call.request().tag().toString());
            }
            List<Call> runningCalls = okHttpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                cancel(call.request().tag().toString());
            }
        }
    }

    /**
     * The limit applies to the shared dispatcher, so it covers every call of this instance. OkHttp
     * leaves calls that are already running in flight when the limit is lowered.
     */
    public void setMaxRequests2(int maxRequests) {
        this.maxRequests = maxRequests;
        if (okHttpClient != null) {
            okHttpClient.dispatcher().setMaxRequests(maxRequests);
        }
    }

    /**
     * Counts calls under any tag, waiting and running together.
     */
    public int getActiveTaskCount() {
        if (okHttpClient == null) {
            return 0;
        }
        return okHttpClient.dispatcher().queuedCalls().size() + okHttpClient.dispatcher().runningCalls().size();
    }

    /**
     * 根据下载链接获取下载信息
     *
     * @param packageUrl 下载地址
     * @return 下载信息
     */
    public PackageDownloadInfo getDownloadInfo(String packageUrl) {
        if (TextUtils.isEmpty(packageUrl)) {
            return null;
        }
        PackageDownloadInfo downloadInfo = downloadingMap.get(packageUrl);
        // A record is returned only when its URL equals the same string used as the map
        // key.
        if (downloadInfo != null && TextUtils.equals(packageUrl, downloadInfo.getUrl())) {
            return downloadInfo;
        }
        // The unfinished map is checked first. A URL found in both maps, for example one being
        // downloaded again after its file was removed, yields the unfinished record.
        PackageDownloadInfo completedInfo = completedMap.get(packageUrl);
        if (completedInfo != null && TextUtils.equals(packageUrl, completedInfo.getUrl())) {
            return completedInfo;
        }
        return null;

    }

    /**
     * Marks the record paused and saves it before cancelling, so the callback reports onPause. The
     * record stays in the unfinished map and the ".cache" file is kept, so startDownload can
     * resume from that file's length.
     */
    public void pause(final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        PackageDownloadInfo downloadInfo = downloadingMap.get(tag);
        if (downloadInfo != null) {
            downloadInfo.setDownloadState(STATE_PAUSED);
            downloadingMap.put(downloadInfo.getUrl(), downloadInfo);
            DownloadCache.saveMap(instanceDownloadMapsKey, downloadingMap);
        }
        if (okHttpClient != null) {
            List<Call> queuedCalls = okHttpClient.dispatcher().queuedCalls();
            for (Call call : queuedCalls) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
            List<Call> runningCalls = okHttpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Each queued or running call is paused through its tag, which is its URL.
     */
    public void pauseAll() {
        if (okHttpClient == null) {
            return;
        }
        List<Call> queuedCalls = okHttpClient.dispatcher().queuedCalls();
        for (Call call : queuedCalls) {
            pause(call.request().tag().toString());
        }
        List<Call> runningCalls = okHttpClient.dispatcher().runningCalls();
        for (Call call : runningCalls) {
            pause(call.request().tag().toString());
        }
    }

    /**
     * Like getDownloadInfo, but without checking that the record's own URL equals the key.
     */
    public PackageDownloadInfo queryInfo(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PackageDownloadInfo downloadInfo = downloadingMap.get(url);
        if (downloadInfo != null) {
            return downloadInfo;
        }
        return completedMap.get(url);
    }

    public static void setSampling(ISampling iSampling) {
        sampling = iSampling;
    }

    /**
     * Same instance as getPackageDownloader.
     */
    public static DownloadManager2 getPackageInstance() {
        return getPackageDownloader();
    }

    /**
     * Uses the PACKAGE_DOWN config; the instance is created on first use.
     */
    public static DownloadManager2 getPackageDownloader() {
        return getInstance(DownloadType.PACKAGE_DOWN);
    }

    public static ISampling getSampling() {
        return sampling;
    }

    /**
     * Appends ".cache", for example "/x/a.zip" becomes "/x/a.zip.cache". The same path is used for
     * writing, for resume length checks and for deletion.
     */
    public static String getCachePath(String targetPath) {
        return targetPath + ".cache";
    }

    /**
     * 业务调用方，不需要回调时使用
     */
    public void downloadWithoutCallback(String siteUrl, String targetPath) {
        download(siteUrl, targetPath, new com.jalnoren.download.DownloadCallback() {
            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onFinish(PackageDownloadInfo info, File file) {
            }

            @Override
            public void onPause(PackageDownloadInfo info) {
            }

            @Override
            public void onCancel(PackageDownloadInfo info) {
            }

            @Override
            public void onFailure(String error, int code) {
            }
        });
    }

    /**
     * Returns the live map, so changes made by a caller affect this instance. The saved copy
     * changes only on this class's next save.
     */
    public Map<String, PackageDownloadInfo> getDownloadingMap() {
        if (downloadingMap == null) {
            return new ConcurrentHashMap<>();
        }
        return downloadingMap;
    }

    /**
     * 静默下载支持断点续传的文件，不需要关心回调
     *
     * @param info 下载信息
     */
    public void startDownloadSilently(PackageDownloadInfo info) {
        startDownload(info, new com.jalnoren.download.DownloadCallback() {
            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onFinish(PackageDownloadInfo info, File file) {
            }

            @Override
            public void onPause(PackageDownloadInfo info) {
            }

            @Override
            public void onCancel(PackageDownloadInfo info) {
            }

            @Override
            public void onFailure(String error, int code) {
            }
        });
    }

    /**
     * Returns the live completed map, under the same rules as getDownloadingMap.
     */
    public Map<String, PackageDownloadInfo> getCompletedMap() {
        if (completedMap == null) {
            return new ConcurrentHashMap<>();
        }
        return completedMap;
    }
}
