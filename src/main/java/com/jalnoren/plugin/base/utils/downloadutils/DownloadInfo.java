/*
 * Describes one download. The constructor fixes the url, the extension, the package and the target
 * file path, picks a directory by extension when none is given, and creates that directory on
 * disk. State, sizes, versionCode and errorCode stay public and mutable. getFileExtension is
 * static and is also used by DownloadManager when it converts listener data.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.plugin.base.app.C;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.io.File;

import unnamed.ErrorReporter;
import unnamed.PopupKeys;

public class DownloadInfo {
    public final String url;
    public final String path;
    public final String packageName;
    public final String fileType;
    public int versionCode;

    public int state;
    public long totalSize;
    public long curSize;
    public int errorCode;

    public DownloadInfo(String url, String fileType, String fileName, String packageName, String dirPath) {
        state = 0;
        totalSize = 1;
        curSize = 0;
        errorCode = 0;
        this.url = url;
        this.packageName = packageName;
        // A missing extension is taken from the url, so fileType is never empty after this step,
        // though it may be .temp.
        if (TextUtils.isEmpty(fileType)) {
            fileType = getFileExtension(url);
        }
        this.fileType = fileType;
        // Only .mp4, .apk and .jar get their own directory; any other extension, including .temp,
        // uses the default path. A null dirPath counts as empty, so dirPath is non-null from here
        // on.
        if (TextUtils.isEmpty(dirPath)) {
            if (".mp4".equals(fileType)) {
                dirPath = C.Path.videoPath;
            } else if (".apk".equals(fileType)) {
                dirPath = C.Path.apkPath;
            } else if (".jar".equals(fileType)) {
                dirPath = C.Path.jarPath;
            } else {
                dirPath = C.Path.defaultPath;
            }
        }

        if (!dirPath.endsWith("/")) {
            dirPath += "/";
        }
        File dir = new File(dirPath);
        // mkdirs also creates missing parents; its result is ignored, so a failure here is silent.
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        // If getFileName throws, the stack trace is printed and fileName keeps the passed value,
        // which may be null or empty.
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = StringUtil.getFileName(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        path = dirPath + fileName;
    }

    public static String getFileExtension(String url) {
        try {
            String type = url.substring(url.lastIndexOf("."));
            if (type.length() > 4) {
                KidsLog.logError(KidsLogTag.DownloadFile, "Type error:" + url);
                type = ".temp";
            }
            return type;
        } catch (Exception e) {
            return ".temp";
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder("DownloadInfo{url='")
                .append(url).append('\'')
                .append(", path='").append(path).append('\'')
                .append(", packageName='").append(packageName).append('\'')
                .append(", fileType='").append(fileType).append('\'')
                .append(", versionCode=").append(versionCode)
                .append(", state=").append(state)
                .append(", totalSize=").append(totalSize)
                .append(", curSize=").append(curSize)
                .append(", errorCode=").append(errorCode).append('}').toString();
    }
}
