/*
 * Runs resumable HTTP downloads for a named instance: getInstance keeps one manager per name, each
 * with its own OkHttp client and two URL-keyed maps persisted through prefs, one for unfinished
 * entries and one for completed ones. startDownload skips URLs already queued or running, reports
 * success for a completed entry whose file still exists at the same target, and otherwise resumes
 * an unfinished entry with a byte range or starts from zero. Every request is tagged with its URL,
 * which is how pause, cancel and the duplicate check find calls. HttpResDownloadCallback writes
 * the body to a '.cache' file, renames it, then updates the maps on the main thread.
 */
package com.jalnoren.plugin.base.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.plugin.base.dns.HostNameDnsInterceptor;
import com.jalnoren.plugin.base.download.helper.PackageDownloadPrefsUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.android.util.FileUtils;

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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PackageDownloadManager {

    /**
     * Used by HttpResDownloadCallback to move result handling off OkHttp worker threads, so map
     * updates after a response and the caller's success, error, pause and cancel notifications run
     * on the main looper.
     */
    public final Handler mainHandler;

    /**
     * Base client; startDownload derives a per-request copy with a progress interceptor added, and
     * that copy shares this client's dispatcher, so the queued and running call lists and the
     * max-request limit cover all downloads of the instance.
     */
    public final OkHttpClient httpClient;

    public final KidsLogTag logTag;

    /**
     * Static, so each constructor call overwrites it with the newest instance's key; instance code
     * reads mDownloadMapsKey and mCompleteMapsKey instead.
     */
    public static String downloadMapsKey;

    public static String completeMapsKey;

    /**
     * Prefs key for this instance's unfinished map, e.g. instance name "X" gives
     * "X_DOWNLOAD_MAPS".
     */
    final String mDownloadMapsKey;

    final String mCompleteMapsKey;

    /**
     * One manager per instance name, filled lazily by getInstance; nothing here removes entries.
     */
    public static final ConcurrentHashMap<String, PackageDownloadManager> instances = new ConcurrentHashMap<>();

    /**
     * Both maps are keyed by download URL. downloadMap holds entries that are downloading, paused,
     * cancelled or failed; completeMap holds finished ones. Each change is followed by
     * saveMapAsync with the matching key.
     */
    public Map<String, PackageDownloadInfo> downloadMap, completeMap;

    public PackageDownloadManager(PackageDownloadInstanceEnum instanceEnum) {
        mainHandler = new Handler(Looper.getMainLooper());
        int maxRequests = instanceEnum.getMaxRequests();
        logTag = instanceEnum.getLogTag();
        downloadMapsKey = instanceEnum.getInstanceName() + "_DOWNLOAD_MAPS";
        completeMapsKey = instanceEnum.getInstanceName() + "_COMPLETE_MAPS";
        mDownloadMapsKey = downloadMapsKey;
        mCompleteMapsKey = completeMapsKey;
        // Connect, read and write each time out after 10 seconds, every request passes through the
        // host-name DNS interceptor, and failed connections are retried.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HostNameDnsInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        // 设置并发下载数量
        httpClient.dispatcher().setMaxRequests(maxRequests);

        Map<String, PackageDownloadInfo> downloadMpas = null; // 当下载序列化出问题时，读取的数据为null,避免崩溃
        try {
            downloadMpas = (Map<String, PackageDownloadInfo>) PackageDownloadPrefsUtil.loadObject(mDownloadMapsKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loaded object is used as whatever Map type was saved; only a null result, from a
        // missing key or a failed load, is replaced by an empty ConcurrentHashMap.
        downloadMap = downloadMpas;
        if (downloadMap == null) { // 判空并赋初值
            downloadMap = new ConcurrentHashMap<String, PackageDownloadInfo>();
        }
        Map<String, PackageDownloadInfo> completeMaps = null;
        try {
            completeMaps = (Map<String, PackageDownloadInfo>) PackageDownloadPrefsUtil.loadObject(mCompleteMapsKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        completeMap = completeMaps;
        if (completeMap == null) {
            completeMap = new ConcurrentHashMap<String, PackageDownloadInfo>();
        }
    }

    /**
     * Linear scan returning the first entry, in map iteration order, whose total is positive and
     * whose target path and md5 both equal the given ones. Entries with total 0 never match, so a
     * fresh or reset entry is not picked for resume. Returns null for a null map, for no match, or
     * if the scan throws.
     */
    public static PackageDownloadInfo findMatchingInfo(String md5, String targetUrl, Map<String, PackageDownloadInfo> downloadInfoMap) {
        try {
            if (downloadInfoMap != null) {
                for (Map.Entry<String, PackageDownloadInfo> entry : downloadInfoMap.entrySet()) {
                    PackageDownloadInfo info = entry.getValue();
                    if (info.getTotal() > 0
                            && TextUtils.equals(info.getTargetUrl(), targetUrl)
                            && TextUtils.equals(info.getDestFileMd5(), md5)) {
                        return info;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; // 没有找到匹配的元素时返回null
    }

    /**
     * Returns the cached manager for the enum's instance name; the unlocked get serves the usual
     * case, and creation happens under the class lock so each name gets at most one manager, with
     * its client and loaded maps, for the process lifetime.
     */
    public static PackageDownloadManager getInstance(PackageDownloadInstanceEnum instanceEnum) {
        String instanceName = instanceEnum.getInstanceName();
        PackageDownloadManager manager = instances.get(instanceName);
        if (manager == null) {
            synchronized (PackageDownloadManager.class) {
                // 没有匹配的 又被锁住 可以在锁中重新尝试拿一次，拿到直接返回了
                manager = instances.get(instanceName);
                if (manager == null) {
                    manager = new PackageDownloadManager(instanceEnum);
                    instances.put(instanceName, manager);
                }
            }
        }
        return manager;
    }

    /**
     * Marks the stored entry paused and persists it, then cancels every queued or running call
     * whose tag equals the URL. The entry stays in downloadMap so a later startDownload can resume
     * from its cache file; a URL with no entry still has its calls cancelled.
     */
    public final void pause(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PackageDownloadInfo downloadInfo = downloadMap.get(url);
        if (downloadInfo != null) {
            downloadInfo.setDownloadState(2); // 暂停
            downloadMap.put(downloadInfo.getUrl(), downloadInfo);
            PackageDownloadPrefsUtil.saveMapAsync(mDownloadMapsKey, downloadMap);
        }
        if (httpClient != null) {
            // Both lists are checked because a call still waiting for a dispatcher slot appears
            // only in queuedCalls.
            List<Call> calls = httpClient.dispatcher().queuedCalls();
            for (Call call : calls) {
                if (call.request().tag().equals(url)) {
                    call.cancel();
                }
            }
            List<Call> runningCalls = httpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(url)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Same as pause but records state 3, and afterwards deletes the file at the entry's target
     * path if it is a regular file; the entry itself stays in downloadMap.
     */
    public final void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PackageDownloadInfo downloadInfo = downloadMap.get(url);
        if (downloadInfo != null) {
            downloadInfo.setDownloadState(3); // 取消
            downloadMap.put(downloadInfo.getUrl(), downloadInfo);
            PackageDownloadPrefsUtil.saveMapAsync(mDownloadMapsKey, downloadMap);
        }

        if (httpClient != null) {
            List<Call> calls = httpClient.dispatcher().queuedCalls();
            for (Call call : calls) {
                if (call.request().tag().equals(url)) {
                    call.cancel();
                }
            }
            List<Call> runningCalls = httpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(url)) {
                    call.cancel();
                }
            }
        }
        // Runs after the calls are cancelled and only when an entry was found, since the path
        // comes from that entry.
        if (downloadInfo != null) {
            // 删除已存在的目标文件
            File tempFile = new File(downloadInfo.getTargetUrl());
            if (tempFile.exists() && tempFile.isFile()) {
                KidsLog.logInfo(logTag, "【取消下载】*** 删除文件= %s", tempFile.getAbsolutePath());
                FileUtils.delete(tempFile);
            }
        }
    }

    // 获取下载信息
    public final PackageDownloadInfo getDownloadInfo(String url) {
        // Checks the unfinished map before the completed one, so a URL present in both is answered
        // from downloadMap; in each map the stored URL must also equal the key, otherwise that map
        // counts as no match.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PackageDownloadInfo downloadInfo;
        downloadInfo = downloadMap.get(url);
        if (downloadInfo != null && TextUtils.equals(url, downloadInfo.getUrl())) {
            return downloadInfo;
        }
        downloadInfo = completeMap.get(url);
        if (downloadInfo != null && TextUtils.equals(url, downloadInfo.getUrl())) {
            return downloadInfo;
        }
        return null; // 没匹配上
    }

    /**
     * @param downloadCallBack 下载回调
     * @param downloadInfo     下载配置信息
     */
    public final void startDownload(PackageDownloadCallback downloadCallBack, PackageDownloadInfo downloadInfo) {
        // A URL already queued or running is left alone and the callback gets no event at all; the
        // match works because every request built below uses the URL as its tag.
        if (httpClient != null) {
            List<Call> calls = httpClient.dispatcher().queuedCalls();
            for (Call call : calls) {
                if (call.request().tag().equals(downloadInfo.getUrl())) {
                    return;
                }
            }
            List<Call> runningCalls = httpClient.dispatcher().runningCalls();
            for (Call call : runningCalls) {
                if (call.request().tag().equals(downloadInfo.getUrl())) {
                    return;
                }
            }
        }
        // 文件在队列不存在,开始尝试下载, 其中断点续传的文件信息一定在未完成的队列里
        PackageDownloadInfo errorDownloadInfo = null; // 未完成队列中匹配到的下载信息
        // 首先根据md5查询已存在于已完成队列的文件
        PackageDownloadInfo completedInfo = null;
        // Completed lookup tries md5 plus target path first, then falls back to the URL key below.
        if (!TextUtils.isEmpty(downloadInfo.getDestFileMd5())) {
            completedInfo = findMatchingInfo(downloadInfo.getDestFileMd5(), downloadInfo.getTargetUrl(), completeMap);
        }
        // The placeholder lets the entry serve as a map key and tag; the duplicate check above
        // already ran with the original value. If it reaches Request.Builder.url the builder
        // throws, and the catch blocks below report onError with code 0.
        if (TextUtils.isEmpty(downloadInfo.getUrl())) {
            downloadInfo.setUrl("nullUrl");
        }
        if (completedInfo == null) { // 没有找到时根据url查询
            completedInfo = completeMap.get(downloadInfo.getUrl());
        }
        // Success is reported right away, on the caller's thread, only when the completed file
        // still exists at exactly the requested target; otherwise the code falls through and
        // downloads again despite the completed entry.
        if (completedInfo != null) { // 已存在于已下载完成队列，无需重新下载
            final File currentTagFile = new File(completedInfo.getTargetUrl());
            if (currentTagFile.exists()) { // 存储地址存在时
                if (TextUtils.equals(completedInfo.getTargetUrl(), downloadInfo.getTargetUrl())) { // 存储地址,存在且相同说明这个文件已经存在直接返回成功
                    downloadCallBack.onSuccess(downloadInfo, currentTagFile);
                    return;
                }
            }
        }
        // 根据md5 找到一些已存在于未下载完成队列且md5相同的文件信息，这样才进行断点续传处理
        if (!TextUtils.isEmpty(downloadInfo.getDestFileMd5())) {
            // An unfinished entry with the same md5 and target, possibly stored under a different
            // URL, is dropped from the map and its progress and total are copied onto the new
            // info, which becomes the resume candidate under the new URL.
            PackageDownloadInfo sameMd5Info = findMatchingInfo(downloadInfo.getDestFileMd5(), downloadInfo.getTargetUrl(), downloadMap);
            if (sameMd5Info != null) {
                KidsLog.logInfo(logTag, "【断点续传】%s 找到md5和存储目标相同的文件：%s 找到 %s, ", downloadInfo.getTitle(), downloadInfo.getUrl(), sameMd5Info);
                downloadMap.remove(sameMd5Info.getUrl()); // 从缓存的下载队列删除
                downloadInfo.setProgress(sameMd5Info.getProgress());
                downloadInfo.setTotal(sameMd5Info.getTotal());
                errorDownloadInfo = downloadInfo;
            }
        }
        // 如果没找到相同md5的下载的文件，根据url继续匹配
        if (errorDownloadInfo == null) { // 没有找着相同的md5的文件，根据url 匹配没下完的缓存
            // Returns the stored entry for this URL rather than the passed-in info, so a URL match
            // resumes with the stored target, title and progress.
            errorDownloadInfo = downloadMap.get(downloadInfo.getUrl());
        }
        // Resume needs a candidate that knows a positive total and targets the same path; e.g. a
        // candidate with total 0, or one saving to another file, starts from zero.
        boolean isHasFile = false;
        if (errorDownloadInfo != null) {
            if (errorDownloadInfo.getTotal() > 0) {
                isHasFile = true;
            }
        }
        if (isHasFile) { // 有缓存文件 要看是否跟当前保存的目标是同一个 。 不是同一个不能进行断点下载
            isHasFile = TextUtils.equals(errorDownloadInfo.getTargetUrl(), downloadInfo.getTargetUrl());
        }
        if (errorDownloadInfo != null) {
            // Stops any call still running or queued for the candidate URL before a new one is
            // enqueued. If that older call's save then fails while the entry is still paused, its
            // callback reports onStart instead of an error.
            pause(errorDownloadInfo.getUrl()); // 将正在下载的暂停
        }
        Request request;
        PackageDownloadInfo requestInfo; // 实际发起请求所用的下载信息
        if (isHasFile) { // 断点文件匹配到的开始断点续传
            // A file already at the final target is removed because saveResponseToFile returns an
            // existing target untouched instead of writing the response.
            final File currentTagFile = new File(errorDownloadInfo.getTargetUrl());
            // 未完成的下载目标文件已存在时直接删除
            if (currentTagFile.exists()) {
                KidsLog.logError(logTag, "【断点续传】%s 未完成的队列中TargetUrl已存在直接删除文件：%s", downloadInfo.getTitle(), currentTagFile.getAbsolutePath());
                currentTagFile.delete();
            }
            // Partial bytes live at the target path plus ".cache" (e.g. a.zip becomes
            // a.zip.cache), and the cache length becomes the resume offset.
            final String filePath = getCachePath(downloadInfo.getTargetUrl()); // targetUrl 就是保存的文件名
            final File file = new File(filePath);
            long progress = 0;
            if (file.exists()) {
                progress = file.length();
                errorDownloadInfo.setProgress(progress);
                // A cache at least as long as the total is treated as invalid: with total 1000 and
                // a 1000-byte cache, the file is deleted and progress and total reset to 0,
                // forcing a full request instead of a range. Otherwise the current offset is
                // reported through onProgress on the caller's thread.
                if (errorDownloadInfo.getProgress() >= errorDownloadInfo.getTotal()) {
                    KidsLog.logError(logTag, "【断点续传】%s 已下载大小:%s,大于文件总大小:%s 判定无效文件重新下载！", downloadInfo.getTitle(), errorDownloadInfo.getProgress(), errorDownloadInfo.getTotal());
                    //异常数据重新下载
                    file.delete();
                    errorDownloadInfo.setProgress(0);
                    errorDownloadInfo.setTotal(0);
                    isHasFile = false;
                } else {
                    downloadCallBack.onProgress(errorDownloadInfo.getProgress(), errorDownloadInfo.getTotal());
                }
            } else {
                //异常数据重新下载
                errorDownloadInfo.setProgress(0);
                errorDownloadInfo.setTotal(0);
                isHasFile = false;
                KidsLog.logError(logTag, "【断点续传】%s 断点文件不存在,无法续传 ！! %s", downloadInfo.getTitle(), file.getAbsolutePath());
            }
            // Whatever the cache check decided, the candidate goes back into downloadMap as
            // downloading and is persisted before the request is built.
            errorDownloadInfo.setDownloadState(0); // 下载中
            downloadMap.put(errorDownloadInfo.getUrl(), errorDownloadInfo);
            PackageDownloadPrefsUtil.saveMapAsync(mDownloadMapsKey, downloadMap);
            try {
                // The range header is sent only when the cache survived; e.g. progress 400 and
                // total 1000 give "bytes=400-1000". A 206 reply makes saveResponseToFile append to
                // the cache, while a 200 reply rewrites it from empty.
                if (isHasFile && errorDownloadInfo.getTotal() != 0) {
                    KidsLog.logInfo(logTag, "【断点续传】%s @@@@ 开始断点下载: URL=%s RANGE=bytes=%s-%s", downloadInfo.getTitle(), errorDownloadInfo.getUrl(), errorDownloadInfo.getProgress(), errorDownloadInfo.getTotal());
                    // 添加断点续传
                    request = new Request.Builder()
                            .addHeader("RANGE", "bytes=" + errorDownloadInfo.getProgress() + "-" + errorDownloadInfo.getTotal())
                            .url(errorDownloadInfo.getUrl())
                            .tag(errorDownloadInfo.getUrl())
                            .build();
                } else { // 没有可续传的数据，从头下载
                    request = new Request.Builder()
                            .url(errorDownloadInfo.getUrl())
                            .tag(errorDownloadInfo.getUrl())
                            .build();
                }
            } catch (Exception e) {
                // Request.Builder throws for a URL it cannot parse; the error is reported with
                // code 0 and no call is made.
                downloadMap.remove(downloadInfo.getUrl());
                KidsLog.logError(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s", errorDownloadInfo.getTitle(), e.toString(), 0, errorDownloadInfo);
                downloadCallBack.onError(e.toString(), 0);
                return;
            }
            requestInfo = errorDownloadInfo;
        } else {
            // 需要将新目标文件和缓存目标文件都删除使其可以重新下载
            FileUtils.delete(getCachePath(downloadInfo.getTargetUrl()));//删除缓存文件
            // Fresh download: both the old cache and any finished file at the target are deleted
            // first, so writing starts at byte zero and saveResponseToFile does not short-circuit
            // on an old file.
            FileUtils.delete(downloadInfo.getTargetUrl());//删除已保存的下载完成的文件
            downloadInfo.setDownloadState(0); // 下载中
            if (TextUtils.isEmpty(downloadInfo.getFileName())) {
                // The name is the text after the last '/' of the target path; e.g.
                // "/sdcard/a/pkg.zip" gives "/pkg.zip" and then "pkg.zip", while a trailing '/'
                // leaves just "/".
                String fileName = downloadInfo.getTargetUrl().substring(downloadInfo.getTargetUrl().lastIndexOf("/"));
                if (fileName.startsWith("/") && fileName.length() > 1) {
                    fileName = fileName.substring(1);
                }
                downloadInfo.setFileName(fileName);
            }
            downloadMap.put(downloadInfo.getUrl(), downloadInfo); // 放到执行下载队列中
            PackageDownloadPrefsUtil.saveMapAsync(mDownloadMapsKey, downloadMap);
            try {
                // 开始下载
                request = new Request.Builder()
                        .url(downloadInfo.getUrl())
                        .tag(downloadInfo.getUrl())
                        .build();
            } catch (Exception e) {
                downloadMap.remove(downloadInfo.getUrl());
                KidsLog.logError(logTag, "【下载失败】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), e.toString(), 0, downloadInfo);
                downloadCallBack.onError(e.toString(), 0);
                return;
            }
            // The progress interceptor and the response callback update and store this object, so
            // it is the same instance that was just put into downloadMap.
            requestInfo = downloadInfo;
        }
        // 这一步才真正去请求这个文件的下载 进行下载进度回调
        // 上面都是数据 处理
        // 网络拦截器包装响应体以回调下载进度
        httpClient.newBuilder().addNetworkInterceptor(new ProgressInterceptor(downloadCallBack, requestInfo, mDownloadMapsKey))
                .build().newCall(request).enqueue(new HttpResDownloadCallback(downloadCallBack, requestInfo));
    }

    /**
     * If the target already exists, the response is closed and that file returned without reading
     * the body. Otherwise the body goes into the cache file, which is then renamed to the target.
     * Read and write failures propagate to the caller; stream close failures are only logged.
     */
    public static File saveResponseToFile(final PackageDownloadManager manager, Response response,
                                          String targetFilePath) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        KidsLogTag logTag = manager.logTag;
        try {
            final File cacheFile = new File(PackageDownloadManager.getCachePath(targetFilePath));
            final File currentTagFile = new File(targetFilePath);
            if (currentTagFile.exists()) {
                response.close();
                return currentTagFile; // 存在不保存
            }
            is = response.body().byteStream();
            File file = cacheFile;
            File dir = file.getParentFile();
            // Creates missing parent directories so the first write to a new location does not
            // fail.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Append mode only for 206: a 400-byte cache plus a 206 reply carrying the remaining
            // bytes grows in place, whereas a 200 reply carrying the whole file truncates the
            // cache first.
            fos = new FileOutputStream(file, response.code() == 206);//true为接着写入
            byte[] buf = new byte[2048];
            int len = 0;
            // Copies in 2 KB chunks until end of stream; cancelling the call through pause or
            // cancel makes the read fail with an IOException, which leaves the cache on disk for a
            // later resume.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The file gets its final name only after the whole body is written, so an existing
            // target path is what startDownload and the early return above take as a finished
            // download.
            cacheFile.renameTo(currentTagFile); // 保存完成 名称改为正常存储的名字
            //文件下载完成的保存路径
            return currentTagFile;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                KidsLog.logError(logTag, "【下载失败】saveFile exception= %s", e.getMessage());
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                KidsLog.logError(logTag, "【下载失败】saveFile exception= %s", e.getMessage());
            }
        }
    }
    
    /**
     * Shared by the resume check and the writer; both must derive the same name or resume offsets
     * would be read from the wrong file.
     */
    public static String getCachePath(String targetFilePath) {
        return targetFilePath + ".cache";
    }

    /**
     * OkHttp callback for one download. It runs on a dispatcher thread, writes the body there, and
     * hands state changes, map updates and caller notifications to mainHandler.
     */
    public class HttpResDownloadCallback implements Callback {
        public final PackageDownloadCallback callback;

        /**
         * Target path captured at construction; the body is saved there even if downloadInfo's
         * target changes later.
         */
        public final String targetUrl;

        public final PackageDownloadInfo downloadInfo;

        public final PackageDownloadManager manager = PackageDownloadManager.this;

        public HttpResDownloadCallback(PackageDownloadCallback callback, PackageDownloadInfo downloadInfo) {
            this.callback = callback;
            this.targetUrl = downloadInfo.getTargetUrl();
            this.downloadInfo = downloadInfo;
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            // Network failures go to DownloadFailureTask on the main thread after a 100 ms delay,
            // with this callback, the call and the exception.
            mainHandler.postDelayed(new DownloadFailureTask(this, call, e), 100L);
        }

        @Override
        public final void onResponse(Call call, final Response response) {
            final PackageDownloadManager manager = PackageDownloadManager.this;
            // For a 2xx status the body is written on this worker thread before anything is
            // posted, keeping file I/O off the main thread.
            if (response.isSuccessful()) {
                try {
                    File file = saveResponseToFile(manager, response, targetUrl);
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            KidsLog.logInfo(manager.logTag, "【下载完成】%s @@@@ filePath=%s, url=%s ", downloadInfo.getTitle(), downloadInfo.getTargetUrl(), downloadInfo.getUrl());
                            downloadInfo.setDownloadState(4); // 下载完成
                            callback.onSuccess(downloadInfo, file);
                            // The entry moves from the unfinished map to the completed map under
                            // its URL, and both maps are persisted so a restart sees the same
                            // split.
                            manager.downloadMap.remove(downloadInfo.getUrl());
                            manager.completeMap.put(downloadInfo.getUrl(), downloadInfo);
                            PackageDownloadPrefsUtil.saveMapAsync(manager.mDownloadMapsKey, manager.downloadMap);
                            PackageDownloadPrefsUtil.saveMapAsync(manager.mCompleteMapsKey, manager.completeMap);
                        }
                    });
                } catch (Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // A save failure is read through the state pause or cancel left on the
                            // entry: paused reports onStart, cancelled reports onCancel, and both
                            // return without touching the maps; any other state counts as a real
                            // failure.
                            switch (downloadInfo.getDownloadState()) {
                                case 2: // 暂停
                                    KidsLog.logError(manager.logTag, "【下载暂停】%s @@@@ code=%s filePath=%s, url=%s ", downloadInfo.getTitle(), response.code(), downloadInfo.getTargetUrl(), downloadInfo.getUrl());
                                    callback.onStart(downloadInfo);
                                    return;
                                case 3: // 取消
                                    KidsLog.logError(manager.logTag, "【下载取消】%s @@@@ code=%s filePath=%s, url=%s ", downloadInfo.getTitle(), response.code(), downloadInfo.getTargetUrl(), downloadInfo.getUrl());
                                    callback.onCancel(downloadInfo);
                                    return;
                                default:
                            }
                            KidsLog.logError(manager.logTag, "【下载失败】onResponse.isSuccessful code=%s exception= %s", response.code(), e.getMessage());
                            downloadInfo.setDownloadState(5); // 下载失败
                            callback.onError("onResponse saveFile fail. progress=" + downloadInfo.getProgress() + ";" + e.toString(), response.code());
                            // Failed entries stay in downloadMap with their progress, so a later
                            // startDownload can find them by URL or md5 and resume from the cache.
                            manager.downloadMap.put(downloadInfo.getUrl(), downloadInfo);
                            PackageDownloadPrefsUtil.saveMapAsync(manager.mDownloadMapsKey, manager.downloadMap);
                        }
                    });
                }
                return;
            }

            // A non-2xx status closes the response without reading the body, touches no file, and
            // marks the entry failed while keeping it in downloadMap.
            KidsLog.logError(logTag, "【下载失败】onResponse fail status %s", response.code());
            response.close();
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    downloadInfo.setDownloadState(5); // 下载失败
                    callback.onError("fail status=" + response.code(), response.code());
                    manager.downloadMap.put(downloadInfo.getUrl(), downloadInfo);
                    PackageDownloadPrefsUtil.saveMapAsync(manager.mDownloadMapsKey, manager.downloadMap);
                }
            });
        }

    }
}
