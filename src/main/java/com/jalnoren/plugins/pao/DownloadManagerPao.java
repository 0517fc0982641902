package com.jalnoren.plugins.pao;

import com.jalnoren.download.DownloadCallback;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.PackageDownloadInfo;
import com.jalnoren.interfaces.DownloadListener;
import com.jalnoren.plugin.base.bean.BaseDownloadInfo;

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
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setTitle(title);
        downloadInfo.setFilePath(filePath);
        downloadInfo.setIconPath(iconUrl);
        downloadInfo.setStartTime(System.currentTimeMillis());

        PackageDownloadInfo info = new PackageDownloadInfo(url);
        info.setTitle(title);
        info.setDestFileMd5(md5);
        info.setTargetUrl(filePath);
        if (restart) {
            DownloadManager2.deleteCacheFile(filePath);
        }
        if (listener != null) {
            listener.onStart(downloadInfo);
        }
        DownloadManager2.getPackageInstance().startDownload(info, new DownloadCallback() {
            @Override
            public void onFinish(PackageDownloadInfo resDownloadInfo, File file) {
                if (listener == null) {
                    return;
                }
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
                    downloadInfo.setProgress((int) (progress * 100L / total));
                }
                listener.onDownloading(downloadInfo);
            }

            @Override
            public void onCancel(PackageDownloadInfo packageDownloadInfo) {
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
        PackageDownloadInfo info = DownloadManager2.getPackageInstance().getDownloadInfo(url);
        DownloadManager2.getPackageInstance().cancel(url);
        if (deleteFile && info != null) {
            DownloadManager2.deleteCacheFile(info.getTargetUrl());
        }
    }
}
