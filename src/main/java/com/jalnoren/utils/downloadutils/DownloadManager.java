package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.utils.MD5;

import java.io.File;

/**
 * Names the local file of a download url.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager get() {
        return INSTANCE;
    }

    /**
     * @param fileType extension such as ".mp3"; null takes it from the url
     * @param fileName file name without extension; null uses the MD5 of the url
     * @param dirPath  folder; null uses the app's download folder
     */
    public DownloadInfo getDownloadInfo(String url, String fileType, String fileName, String dirPath) {
        if (TextUtils.isEmpty(fileType)) {
            fileType = getFileExtension(url);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = MD5.MD5Encode(url);
        }
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = C.Path.SELF_PATH + File.separator + "download";
        }
        new File(dirPath).mkdirs();
        return new DownloadInfo(url, dirPath + File.separator + fileName, fileType);
    }

    /** ".mp3" for ".../a.mp3?x=1", null when the last path segment has no extension. */
    private static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : null;
    }

    /** Where a video of the url is kept (file name = key); state 5 when the .mp4 is already there. */
    public DownloadInfo getIqyMvInfo(String url, String fileKey) {
        DownloadInfo info = getDownloadInfo(url, ".mp4", fileKey, C.Path.MP4_PATH);
        if (new File(info.path + info.fileType).isFile()) {
            info.state = 5;
        }
        return info;
    }

    /** Video downloads: the player streams the url, nothing is kept, so the listener hears nothing. */
    public void downloadVideo(DownloadInfo info, DownloadListener listener) {
    }

    public interface DownloadListener {
        void doDownload(DownloadInfo downloadInfo);
    }
}
