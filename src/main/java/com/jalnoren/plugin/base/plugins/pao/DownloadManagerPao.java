/*
 * Bridges callers to the PACKAGE_DOWN package download manager. enqueueDownload and
 * enqueueInstallDownload each build a BaseDownloadInfo for callers and a PackageDownloadInfo for
 * the manager, then turn the manager's callbacks into updates of the former. The first forwards
 * those updates to a DownloadListener, sending a progress update only when the whole percent
 * changes. The second has no listener and instead stores every update through saveDownloadProgress
 * under the caller's key. cancelDownload, resolveDownloadPath and toBaseDownloadInfo are
 * standalone helpers for stopping a download, choosing a target path and converting manager
 * records.
 */
package com.jalnoren.plugin.base.plugins.pao;

import android.text.TextUtils;

import com.jalnoren.plugin.base.app.C;
import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.download.PackageDownloadCallback;
import com.jalnoren.plugin.base.download.PackageDownloadInfo;
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum;
import com.jalnoren.plugin.base.download.PackageDownloadManager;
import com.jalnoren.plugin.base.interfaces.DownloadListener;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.android.base.util.L;

import java.io.File;

public class DownloadManagerPao {

    /**
     * 取消下载：
     *
     * @param packageUrl 下载包地址
     */
    public static void cancelDownload(String packageUrl) {
        // Looks the record up by URL first, so an unknown URL does nothing; the pause call then
        // uses the URL stored on the found record.
        PackageDownloadInfo downloadInfo = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).getDownloadInfo(packageUrl);
        if (downloadInfo != null) {
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).pause(downloadInfo.getUrl());
        }
    }

    public static void enqueueDownload(String packageUrl, String title, String filePath, String iconUrl, String downloadKey, DownloadListener downloadListener) {

        // downloadInfo is what the listener sees; the callback below captures it and changes it in
        // place on every event, so the listener receives the same object each time.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
        downloadInfo.setUrl(packageUrl);
        downloadInfo.setTitle(title);
        downloadInfo.setFilePath(filePath);
        downloadInfo.setIconPath(iconUrl);

        // pgInfo is what the manager works on; the download key goes in as the expected
        // destination MD5 and filePath as the target. Its state starts at 0 here, so the state
        // checks in onError only see another value if something holding pgInfo changes it.
        PackageDownloadInfo pgInfo = new PackageDownloadInfo(packageUrl);
        pgInfo.setTitle(title);
        pgInfo.setDestFileMd5(downloadKey);
        pgInfo.setTargetUrl(filePath);
        pgInfo.setDownloadState(0);
        pgInfo.setProgress(0);

        KidsLog.logInfo(KidsLogTag.DownloadGame, "【加入队列】%s url=%s, filePath=%s", title, packageUrl, filePath);

        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).startDownload(new PackageDownloadCallback() {

            @Override
            public void onError(String errorMsg, int errorCode) {
                // A null listener makes every callback here do nothing, though the download itself
                // is still started.
                if (downloadListener == null) {
                    return;
                }

                // pgInfo states 2 and 3 (marked pause and cancel by the comments below) do not
                // surface as errors: a paused download is reported through onStart with state 2,
                // and a cancelled one is only logged.
                if (pgInfo.getDownloadState() == 2) {
                    //下载暂停
                    KidsLog.logError(KidsLogTag.DownloadGame, "【下载失败】【下载暂停时】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), errorMsg, errorCode, downloadInfo);
                    downloadInfo.setDownloadState(2);
                    downloadListener.onStart(downloadInfo);
                } else if (pgInfo.getDownloadState() == 3) {
                    //下载取消
                    KidsLog.logError(KidsLogTag.DownloadGame, "【下载失败】【下载取消时】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), errorMsg, errorCode, downloadInfo);
                } else {
                    // Any other state counts as a real failure: state 4, the error code and the
                    // message go to the listener's onError.
                    downloadInfo.setDownloadState(4);
                    downloadInfo.setErrorCode(errorCode);
                    downloadInfo.setErrorMessage(errorMsg);
                    downloadListener.onError(downloadInfo, errorCode, errorMsg);
                }

            }


            @Override
            public void onStart(PackageDownloadInfo packageDownloadInfo) {
                if (downloadListener == null) {
                    return;
                }
                downloadInfo.setDownloadState(2);
                downloadListener.onStart(downloadInfo);
            }

            @Override
            public void onProgress(long curSize, long totalSize) {
                if (downloadListener == null) {
                    return;
                }
                downloadInfo.setDownloadState(1);
                downloadInfo.setTotalBytes(totalSize);
                downloadInfo.setSoFarBytes(curSize);

                // Starts true so that, with a total of 0, every progress event is still forwarded,
                // because no percent can be computed.
                boolean progressChanged = true;
                if (downloadInfo.getTotalBytes() != 0) {
                    // The percent is computed in long arithmetic and truncated, e.g. 2047 of 2048
                    // bytes gives 204700 / 2048 = 99; events that leave it at the same whole
                    // number are dropped to limit listener calls.
                    int prog = (int) (downloadInfo.getSoFarBytes() * 100L / downloadInfo.getTotalBytes());
                    if (prog != downloadInfo.getProgress()) {
                        downloadInfo.setProgress(prog);
                    } else {
                        progressChanged = false;
                    }
                }

                if (progressChanged) {
                    downloadListener.onStart(downloadInfo);
                }
            }

            @Override
            public void onSuccess(PackageDownloadInfo packageDownloadInfo, File file) {
                if (downloadListener == null) {
                    return;
                }
                // Marks completion as state 5 and sets so-far bytes to the last reported total, so
                // the record reads as complete even if the final progress event was missed.
                downloadInfo.setDownloadState(5);
                downloadInfo.setSoFarBytes(downloadInfo.getTotalBytes());
                downloadInfo.setFinishTime(System.currentTimeMillis());
                downloadListener.onCancel(downloadInfo);
            }

            // Cancellation reported through this callback produces no listener call.
            @Override
            public void onCancel(PackageDownloadInfo packageDownloadInfo) {
            }
        }, pgInfo);

    }

    public static void enqueueInstallDownload(String packageUrl, String localPath, String downloadKey, String packageName, boolean isInstall) {
        // Same translation as enqueueDownload but with no listener: every callback writes state,
        // percent and error code to shared preferences through saveDownloadProgress under
        // downloadKey, so an empty key leaves the whole download unrecorded.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
        downloadInfo.setUrl(packageUrl);
        downloadInfo.setFilePath(localPath);
        downloadInfo.setPackageName(packageName);
        downloadInfo.setFileTypeId(100);
        downloadInfo.setValue("spKey", downloadKey);
        downloadInfo.setValue("showNotification", Boolean.FALSE);
        downloadInfo.setValue("install", isInstall);

        PackageDownloadInfo pgInfo = new PackageDownloadInfo(packageUrl);
        pgInfo.setTitle(packageName);
        pgInfo.setTargetUrl(localPath);
        pgInfo.setDownloadState(0);
        pgInfo.setProgress(0);

        KidsLogTag.DownloadGame.d("【加入队列】%s url=%s, filePath=%s", packageName, packageUrl, localPath);
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).startDownload(new PackageDownloadCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                if (pgInfo.getDownloadState() == 2) {
                    //下载暂停
                    KidsLogTag.DownloadGame.e("【下载失败】【下载暂停时】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), errorMsg, errorCode, downloadInfo);
                    downloadInfo.setDownloadState(2);
                } else if (pgInfo.getDownloadState() == 3) {
                    //下载取消
                    KidsLogTag.DownloadGame.e("【下载失败】【下载取消时】%s error_msg=%s errorCode=%s, downloadInfo=%s", downloadInfo.getTitle(), errorMsg, errorCode, downloadInfo);
                } else {
                    downloadInfo.setDownloadState(4);
                    downloadInfo.setErrorCode(errorCode);
                    downloadInfo.setErrorMessage(errorMsg);
                    // A real failure is saved with state 4 and its error code; the pause and
                    // cancel branches above save nothing.
                    saveDownloadProgress(downloadInfo, downloadKey);
                }
            }

            @Override
            public void onStart(PackageDownloadInfo packageDownloadInfo) {
                downloadInfo.setDownloadState(2);
                saveDownloadProgress(downloadInfo, downloadKey);
            }

            @Override
            public void onProgress(long curSize, long totalSize) {
                downloadInfo.setDownloadState(1);
                downloadInfo.setTotalBytes(totalSize);
                downloadInfo.setSoFarBytes(curSize);

                // Unlike enqueueDownload, the save below runs on every progress event, even when
                // the whole percent has not changed.
                if (downloadInfo.getTotalBytes() != 0) {
                    int prog = (int) (downloadInfo.getSoFarBytes() * 100L / downloadInfo.getTotalBytes());
                    if (prog != downloadInfo.getProgress()) {
                        downloadInfo.setProgress(prog);
                    }
                }

                saveDownloadProgress(downloadInfo, downloadKey);

            }

            @Override
            public void onSuccess(PackageDownloadInfo packageDownloadInfo, File file) {
                downloadInfo.setDownloadState(5);
                downloadInfo.setSoFarBytes(downloadInfo.getTotalBytes());
                downloadInfo.setFinishTime(System.currentTimeMillis());
                saveDownloadProgress(downloadInfo, downloadKey);
            }

            @Override
            public void onCancel(PackageDownloadInfo packageDownloadInfo) {
                // Cancel is recorded as state 8, the same value toBaseDownloadInfo maps manager
                // state 3 to.
                downloadInfo.setDownloadState(8);
                saveDownloadProgress(downloadInfo, downloadKey);
            }
        }, pgInfo);
    }

    /**
     * Stores only state, percent and error code, each as a quoted string, e.g. state 1, progress
     * 42, error 0 gives {"state":"1","progress":"42","errorCode":"0"}, kept under "LD_" +
     * downloadKey in the Cocos2dxPrefsFile preferences.
     */
    public static void saveDownloadProgress(BaseDownloadInfo downloadInfo, String downloadKey) {
        // An empty or null key means the download is not tracked, so nothing is written or logged.
        if (TextUtils.isEmpty(downloadKey)) {
            return;
        }

        int state = downloadInfo.getDownloadState();
        int progress = downloadInfo.getProgress();
        int errorCode = downloadInfo.getErrorCode();

        String jsonStr = null;
        try {
            jsonStr = String.format("{\"state\":\"%d\",\"progress\":\"%d\",\"errorCode\":\"%d\"}", state, progress, errorCode);

            KidsSpUtil.getSpUtil("Cocos2dxPrefsFile").putString("LD_" + downloadKey, jsonStr);
        } catch (Throwable e) {
            KidsLog.reportThrowable(e, false);
        }
        KidsLogTag.GameCall.d("下载进度更新：" + jsonStr);
    }

    /**
     * 下载路径处理：mp4、apk、jar 分别存放到对应目录
     */
    public static String resolveDownloadPath(String url, String ext, String cacheFileName, String dirPath) {
        if (TextUtils.isEmpty(ext)) {
            // With no extension given, takes everything from the URL's last dot, dot included, so
            // the URL must contain a dot here. Anything longer than four characters is replaced,
            // e.g. "a.jpeg" gives ".jpeg" (5 characters) and so ".temp", while "a.apk" keeps
            // ".apk".
            ext = url.substring(url.lastIndexOf("."));
            if (ext.length() > 4) {
                ext = ".temp";
            }
        }
        // The folder is chosen by extension only when dirPath is empty; a given dirPath is used
        // whatever the extension.
        if (TextUtils.isEmpty(dirPath)) {
            if (".mp4".equals(ext)) {
                dirPath = C.Path.MP4;
            } else if (".apk".equals(ext)) {
                dirPath = C.Path.APK;
            } else if (".jar".equals(ext)) {
                dirPath = C.Path.JAR;
            } else {
                dirPath = KidsFileUtil.getFileCacheDir();
            }
        }
        // Adds the separator only when it is missing, so the file name is joined with exactly one
        // slash.
        if (!dirPath.endsWith("/")) {
            dirPath += "/";
        }
        // The file name comes from the URL only when none is given; the extension is still
        // appended after it, so cacheFileName should not carry one.
        if (TextUtils.isEmpty(cacheFileName)) {
            try {
                cacheFileName = StringUtil.getFileName(url);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
                L.e("url is error");
            }
        }
        // E.g. a URL ending in "x.apk" with all other arguments empty returns C.Path.APK plus a
        // slash if needed, the URL-derived name and ".apk".
        return dirPath + cacheFileName + ext;
    }

    public static BaseDownloadInfo toBaseDownloadInfo(PackageDownloadInfo pgInfo) {
        // Returns null for null input, so callers must check the result.
        if (pgInfo == null) {
            return null;
        }
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
        downloadInfo.setUrl(pgInfo.getUrl());
        downloadInfo.setTitle(pgInfo.getTitle());
        downloadInfo.setFilePath(pgInfo.getTargetUrl());
        downloadInfo.setIconPath("");
        downloadInfo.setTotalBytes(pgInfo.getTotal());
        // The manager's progress value is used as a byte count: it fills so-far bytes and becomes
        // a percent, e.g. 300 of 1200 gives 25; with a total of 0 the percent is left unset.
        downloadInfo.setSoFarBytes(pgInfo.getProgress());
        if (pgInfo.getTotal() > 0) {
            downloadInfo.setProgress((int) (pgInfo.getProgress() * 100 / pgInfo.getTotal()));
        }
        // 将下载包状态映射为通用下载状态
        switch (pgInfo.getDownloadState()) {
            case 0:
                downloadInfo.setDownloadState(3);
                break;
            case 1:
                downloadInfo.setDownloadState(1);
                break;
            case 2:
                downloadInfo.setDownloadState(2);
                break;
            case 3:
                downloadInfo.setDownloadState(8);
                break;
            case 4:
                downloadInfo.setDownloadState(5);
                break;
            case 5:
                downloadInfo.setDownloadState(4);
                break;
            default:
                break;
        }
        return downloadInfo;
    }
}
