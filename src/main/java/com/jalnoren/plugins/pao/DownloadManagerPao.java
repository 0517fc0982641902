/*
 * Wraps the package downloader behind static calls that speak in BaseDownloadInfo and
 * DownloadListener. startDownload builds one BaseDownloadInfo per call, mirrors the downloader's
 * callbacks into it, and passes that same object to every listener event. The other start methods
 * funnel into it with fixed title, icon and md5 values. Lookups by file path scan the downloading
 * map and then the completed map for a matching target path, then reuse the url-based calls.
 * Status queries build fresh BaseDownloadInfo copies, so they are snapshots.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.download.DownloadCallback;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.PackageDownloadInfo;
import com.jalnoren.interfaces.DownloadListener;
import com.jalnoren.plugin.base.bean.BaseDownloadInfo;

import com.jalnoren.utils.ZipUtil;

import java.io.File;

/**
 * File downloads through the package downloader (DownloadManager2), reported to a
 * DownloadListener. Downloads are keyed by their url.
 */
public class DownloadManagerPao {

    /**
     * @param md5     expected MD5 of the file, or "" when unknown
     * @param restart drop what an earlier try left and download from the start
     */
    public static void startDownload(String url, String title, String filePath, String iconUrl, String md5,
                                     boolean restart, DownloadListener listener) {
        // Shared by all callbacks of this download and changed in place, so a listener that keeps
        // it sees later updates.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setTitle(title);
        downloadInfo.setFilePath(filePath);
        downloadInfo.setIconPath(iconUrl);
        downloadInfo.setStartTime(System.currentTimeMillis());

        // The job is keyed by url, and the local path is stored as targetUrl. findByFilePath and
        // cancelByUrl read that field back.
        PackageDownloadInfo info = new PackageDownloadInfo(url);
        info.setTitle(title);
        info.setDestFileMd5(md5);
        info.setTargetUrl(filePath);
        // The old cache is deleted before onStart and before the job is queued, so a restart never
        // resumes old bytes.
        if (restart) {
            DownloadManager2.deleteCacheFile(filePath);
        }
        // onStart fires synchronously before the job is handed over, even if it then fails at
        // once.
        if (listener != null) {
            listener.onStart(downloadInfo);
        }
        DownloadManager2.getPackageInstance().startDownload(info, new DownloadCallback() {
            @Override
            public void onFinish(PackageDownloadInfo resDownloadInfo, File file) {
                if (listener == null) {
                    return;
                }
                // So-far takes the last total recorded by onProgress. If no progress arrived, both
                // keep their initial values.
                downloadInfo.setSoFarBytes(downloadInfo.getTotalBytes());
                downloadInfo.setProgress(100);
                downloadInfo.setFinishTime(System.currentTimeMillis());
                listener.onCompleted(downloadInfo);
            }

            @Override
            public void onFailure(String message, int code) {
                if (listener != null) {
                    listener.onFailed(downloadInfo, code, message);
                }
            }

            @Override
            public void onProgress(long progress, long total) {
                if (listener == null) {
                    return;
                }
                downloadInfo.setSoFarBytes(progress);
                downloadInfo.setTotalBytes(total);
                if (total > 0) {
                    // Multiplying by 100L keeps the product in long before dividing, so large
                    // files don't overflow. For example, 52,428,800 of 104,857,600 bytes gives 50.
                    // A total of 0 or less leaves progress unchanged instead of dividing by zero.
                    downloadInfo.setProgress((int) (progress * 100L / total));
                }
                listener.onDownloading(downloadInfo);
            }

            @Override
            public void onCancel(PackageDownloadInfo packageDownloadInfo) {
                // A cancel is reported as onPause, so listeners cannot tell the two apart.
                if (listener != null) {
                    listener.onPause(downloadInfo);
                }
            }

            @Override
            public void onPause(PackageDownloadInfo packageDownloadInfo) {
                if (listener != null) {
                    listener.onPause(downloadInfo);
                }
            }
        });
    }

    public static void pauseByUrl(String url) {
        DownloadManager2.getPackageInstance().pause(url);
    }

    /**
     * Cancels the download and removes its file; deleteFile also removes the partial ".cache"
     * file a resumed download would continue from.
     */
    public static void cancelByUrl(String url, boolean deleteFile) {
        // The info is read before cancel so its target path is still at hand afterwards. An
        // unknown url gives null, and then no file is deleted.
        PackageDownloadInfo info = DownloadManager2.getPackageInstance().getDownloadInfo(url);
        DownloadManager2.getPackageInstance().cancel(url);
        if (deleteFile && info != null) {
            DownloadManager2.deleteCacheFile(info.getTargetUrl());
        }
    }

    public static void startSimpleDownload(String url, String filePath, boolean restart, DownloadListener listener) {
        startDownload(url, "", filePath, "", "", restart, listener);
    }

    /** Downloads url into the folder savePath, named by the url's last part with suffixName as its ending. */
    public static void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener) {
        // Example: ".../files/pack.zip?v=3" with ".zip" gives "pack.zip", and ".../pack?v=3" gives
        // "pack" and then "pack.zip" by appending. A url without '/' keeps the whole string,
        // because lastIndexOf returns -1.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        // An empty suffixName always matches, so the name is kept as is.
        if (!name.endsWith(suffixName)) {
            name += suffixName;
        }
        startDownload(url, "", new File(savePath, name).getPath(), "", "", false, listener);
    }

    /** Downloads a zip to filePath and unpacks it into upZipPath; deleteZip removes the zip afterwards. */
    public static void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath,
                                        boolean deleteZip, boolean restart, DownloadListener listener) {
        // This wrapper passes start, progress, pause and failure straight through, but holds back
        // onCompleted until the unzip has succeeded.
        startDownload(url, title, filePath, iconUrl, "", restart, new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadInfo info) {
                try {
                    ZipUtil.unzipFile(filePath, upZipPath);
                    if (deleteZip) {
                        new File(filePath).delete();
                    }
                    if (listener != null) {
                        listener.onCompleted(info);
                    }
                } catch (Exception e) {
                    // Any exception in the unzip, or from the caller's own onCompleted, is
                    // reported as onFailed with code -1 and the exception message.
                    onFailed(info, -1, e.getMessage());
                }
            }

            @Override
            public void onPause(BaseDownloadInfo info) {
                if (listener != null) listener.onPause(info);
            }

            @Override
            public void onStart(BaseDownloadInfo info) {
                if (listener != null) listener.onStart(info);
            }

            @Override
            public void onDownloading(BaseDownloadInfo info) {
                if (listener != null) listener.onDownloading(info);
            }

            @Override
            public void onFailed(BaseDownloadInfo info, int code, String msg) {
                if (listener != null) listener.onFailed(info, code, msg);
            }
        });
    }

    /** Downloads an apk to filePath (the channel tags the download; installing is left to the page). */
    public static void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName,
                                        boolean install, boolean silent, boolean restart, String channel,
                                        DownloadListener listener) {
        startDownload(url, title, filePath, iconUrl, "", restart, listener);
    }

    public static BaseDownloadInfo getDownloadInfoByUrl(String url) {
        return toBaseInfo(DownloadManager2.getPackageInstance().getDownloadInfo(url));
    }

    public static BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        return toBaseInfo(findByFilePath(filePath));
    }

    public static void pauseByFilePath(String filePath) {
        PackageDownloadInfo info = findByFilePath(filePath);
        if (info != null) {
            pauseByUrl(info.getUrl());
        }
    }

    public static void cancelByFilePath(String filePath, boolean deleteFile) {
        PackageDownloadInfo info = findByFilePath(filePath);
        if (info != null) {
            cancelByUrl(info.getUrl(), deleteFile);
        }
    }

    private static PackageDownloadInfo findByFilePath(String filePath) {
        DownloadManager2 manager = DownloadManager2.getPackageInstance();
        // Active downloads are searched first, so if both maps hold the path, the active job wins.
        // Within a map, the first match in iteration order is returned.
        for (PackageDownloadInfo info : manager.getDownloadingMap().values()) {
            // filePath must be non-null here, because calling equals on it would throw.
            if (filePath.equals(info.getTargetUrl())) return info;
        }
        for (PackageDownloadInfo info : manager.getCompletedMap().values()) {
            if (filePath.equals(info.getTargetUrl())) return info;
        }
        return null;
    }

    private static BaseDownloadInfo toBaseInfo(PackageDownloadInfo info) {
        if (info == null) {
            return null;
        }
        BaseDownloadInfo base = new BaseDownloadInfo();
        base.setUrl(info.getUrl());
        base.setTitle(info.getTitle());
        base.setFilePath(info.getTargetUrl());
        base.setFileName(info.getFileName());
        // The byte count from getProgress becomes a percent the same way as in onProgress, and
        // only when the total is positive.
        base.setSoFarBytes(info.getProgress());
        base.setTotalBytes(info.getTotal());
        if (info.getTotal() > 0) {
            base.setProgress((int) (info.getProgress() * 100L / info.getTotal()));
        }
        base.setDownloadState(info.getDownloadState());
        return base;
    }
}
