/*
 * Tracks downloads in five maps keyed by target file path, all held by the single instance built
 * in DownloadHolder. download skips a path whose entry in downloadingInfos has state 1 and
 * otherwise queues a DownloadEnqueueTask on the shared thread pool. convertInfo turns library-side
 * BaseDownloadInfo records into DownloadInfo. queryDownloadInfo returns a stored entry when one
 * exists; otherwise it derives state and size from installed packages and files on disk.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.world.component.util.base.ApkUtil;
import com.jalnoren.world.component.util.base.KidsApkUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {

    /**
     * download item to cache pools
     * <br />
     * k: {@link DownloadInfo#path}
     * <br />
     * v: {@link DownloadInfo} reference
     */
    public HashMap downloadingInfos;

    // path => DownloadInfo
    public HashMap pendingInfos,
            finishedInfos,
            installedInfos,
            completedInfos;

    /**
     * INSTANCE is created when DownloadHolder is first initialized, and the JVM runs that
     * initialization only once, so every caller shares one manager.
     */
    public static class DownloadHolder {
        public static final DownloadManager INSTANCE = newDownloadManager();

        /**
         * The default constructor leaves every map null, and download and queryDownloadInfo
         * dereference those maps, so a usable manager must come from here.
         */
        private static DownloadManager newDownloadManager() {
            DownloadManager instance = new DownloadManager();
            instance.pendingInfos = new HashMap<>();
            new HashMap<>();
            instance.downloadingInfos = new HashMap<>();
            instance.finishedInfos = new HashMap<>();
            instance.installedInfos = new HashMap<>();
            instance.completedInfos = new HashMap<>();
            return instance;
        }
    }

    /**
     * The manager argument is never read, so passing null is fine. The directory is derived from
     * the file path, and the DownloadInfo constructor appends a slash to it and creates it.
     */
    public static DownloadInfo convertInfo(DownloadManager manager, BaseDownloadInfo baseInfo) {
        String fileType = DownloadInfo.getFileExtension(baseInfo.getFilePath());
        String path = FileUtils.getDirName(baseInfo.getFilePath());
        // String.replace removes every occurrence of the extension text from the directory string,
        // not only a trailing one.
        path = path.replace(fileType, "");
        DownloadInfo info = new DownloadInfo(baseInfo.getUrl(),
                fileType,
                baseInfo.getFileName(),
                baseInfo.getPackageName(),
                path);
        info.state = baseInfo.getDownloadState();
        info.totalSize = baseInfo.getTotalBytes();
        info.curSize = baseInfo.getSoFarBytes();
        info.errorCode = baseInfo.getErrorCode();
        baseInfo.getErrorMessage();
        baseInfo.getId();
        return info;
    }

    /**
     * Returns silently, without calling the listener, when the stored entry for this path has
     * state 1. In every other case, including a missing entry, the download is queued.
     */
    public final void download(DownloadInfo info, DownloadListener listener) {
        DownloadInfo download = (DownloadInfo) this.downloadingInfos.get(info.path);
        // state 1: already downloading
        if (download != null && download.state == 1) {
            return;
        }
        KidsThreadUtil.executeOnPool(new DownloadEnqueueTask(this, info, listener), "DownloadManager#downloadVideo");
    }

    public final DownloadInfo queryDownloadInfo(String url, String type, String fileName) {
        DownloadInfo info;
        HashMap completedInfos = this.completedInfos;
        HashMap installedInfos = this.installedInfos;
        HashMap finishedInfos = this.finishedInfos;
        HashMap downloadingInfos = this.downloadingInfos;
        HashMap pendingInfos = this.pendingInfos;

        // Built from the raw type, before the normalization below. A type of apk gives fileType
        // apk and the default directory, because the constructor matches only .apk.
        info = new DownloadInfo(url, type, fileName, null, null);

        // A bare extension is given its dot, so apk becomes .apk. Any other bare value, such as
        // webp, becomes null. A value that already contains a dot is kept. The result only feeds
        // the .apk check below.
        if (!TextUtils.isEmpty(type) && !type.contains(".")) {
            if (TextUtils.isEmpty(type)) {
                type = null;
            } else {
                switch (type) {
                case "apk":
                    type = ".apk";
                    break;
                case "gif":
                    type = ".gif";
                    break;
                case "jpg":
                    type = ".jpg";
                    break;
                case "mp4":
                    type = ".mp4";
                    break;
                case "png":
                    type = ".png";
                    break;
                case "jar":
                    type = ".jar";
                    break;
                case "zip":
                    type = ".zip";
                    break;
                default:
                    type = null;
                }
            }
        }

        // The first match wins in the order pending, downloading, finished, installed, completed.
        // The caller gets the stored object itself, so changing it changes the map entry.
        String path = info.path;
        if (!TextUtils.isEmpty(path)) {
            if (pendingInfos.get(path) != null) {
                return (DownloadInfo) pendingInfos.get(path);
            }
            if (downloadingInfos.get(path) != null) {
                return (DownloadInfo) downloadingInfos.get(path);
            }
            if (finishedInfos.get(path) != null) {
                return (DownloadInfo) finishedInfos.get(path);
            }
            if (installedInfos.get(path) != null) {
                return (DownloadInfo) installedInfos.get(path);
            }
            if (completedInfos.get(path) != null) {
                return (DownloadInfo) completedInfos.get(path);
            }
        }

        String packageName = info.packageName;
        if (".apk".equals(type) && !TextUtils.isEmpty(packageName)) {
            // An installed package sets state 6. curSize comes from path plus fileType if that
            // file exists, else from path itself; versionCode is read only when neither exists.
            if (ApkUtil.isPackageInstalled(packageName)) {
                info.state = 6;
                File file = new File(path + info.fileType);
                if (file.exists()) {
                    info.curSize = file.length();
                    return info;
                }
                file = new File(path);
                if (file.exists()) {
                    info.curSize = file.length();
                    return info;
                }
                info.versionCode = KidsApkUtil.getVersionCode(packageName);
                return info;
            }
        }

        // With path dir/a.mp4 and fileType .mp4, the file checked is dir/a.mp4.mp4. If it exists,
        // state becomes 5 and curSize stays 0. Otherwise, if path exists, curSize takes its length
        // and state stays 0.
        File file = new File(path + info.fileType);
        if (file.exists()) {
            info.state = 5;
            return info;
        } else {
            File dir = new File(path);
            if (dir.exists()) {
                info.curSize = dir.length();
            }
        }

        return info;
    }

    public interface DownloadListener {
        void onInfoReady(DownloadInfo info);
    }
}
