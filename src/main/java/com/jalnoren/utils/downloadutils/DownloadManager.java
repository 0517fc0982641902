package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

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

    /**
     * Downloads the video to info's file (through a ".tmp" file, so a broken download is never taken for a whole one);
     * when it is complete, state is 5 and the listener hears it on the main thread. While it is not kept yet the listener
     * hears state 7 (play the address as it is; the album queue's reading), and state 4 when the download fails.
     */
    public void downloadVideo(DownloadInfo info, DownloadListener listener) {
        if (listener != null) {
            info.state = 7;
            listener.doDownload(info);
        }
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.PACKAGE_AND_BATCH_URL, () -> {
            File file = new File(info.path + (info.fileType == null ? "" : info.fileType));
            File tmp = new File(file.getPath() + ".tmp");
            // a file key may hold a folder (the video key's language part: "<md5>/en")
            tmp.getParentFile().mkdirs();
            try (InputStream in = new URL(info.url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                tmp.delete();
                info.state = 4;
                if (listener != null) {
                    KidsThreadUtil.executeMain(() -> listener.doDownload(info));
                }
                return;
            }
            if (tmp.renameTo(file)) {
                info.state = 5;
                if (listener != null) {
                    KidsThreadUtil.executeMain(() -> listener.doDownload(info));
                }
            }
        });
    }

    public interface DownloadListener {
        void doDownload(DownloadInfo downloadInfo);
    }
}
