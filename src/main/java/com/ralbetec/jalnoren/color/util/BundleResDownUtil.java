package com.ralbetec.jalnoren.color.util;

import android.text.TextUtils;

import com.jalnoren.color.download.PackageDownloadInstanceEnum;
import com.jalnoren.color.download.PackageDownloadManager;
import com.jalnoren.color.utils.KidsFileUtils;

import java.io.File;

public class BundleResDownUtil {

    public static String downImageRes(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File dir = new File(KidsFileUtils.dataPath("resBundleImage"));
        // Takes everything after the last slash, or the whole URL if there is none; for a URL
        // ending in /b.png?v=2 the file is saved as b.png, but the returned URL keeps b.png?v=2.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String localName = fileName.contains("?") ? fileName.substring(0, fileName.lastIndexOf("?")) : fileName;
        File destFile = new File(dir, localName);
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN).download(url, destFile.getAbsolutePath());
        return "file:///android_asset/res_splite/default-page/" + fileName;
    }

    public static String downThemeRes(String theme, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File dir = new File(KidsFileUtils.dataPath("resBundleTheme"));
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("?"));
        }
        // The file goes into a per-theme subfolder, and the query is stripped for both the saved
        // file and the returned URL; a null theme becomes the text null in both paths.
        String destPath = dir.getAbsolutePath() + "/" + theme + "/" + fileName;
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN).download(url, destPath);
        return "file:///android_asset/resBundleTheme/" + theme + "/" + fileName;
    }
}
