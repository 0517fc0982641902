package com.ralbetec.jalnoren.packmanager;

import android.os.StatFs;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.packmanager.data.DisablePackManager;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.utils.MD5Util;

import java.io.File;

/**
 * Where packs live on disk and the file work around them. Each pack version has its own folder
 * files/pack/<key>/<md5>, with the resource in "res" ("u2d" for Unity 2D packs) and each language
 * in "lang_<md5>"; downloads land in files/pack/download.
 */
public class PackHelper {

    public static String getPackBasePath() {
        return BBHelper.getAppContext().getFilesDir().getAbsolutePath() + "/pack";
    }

    public static String getPackRootPath(String key, String md5) {
        return getPackBasePath() + "/" + key + "/" + (TextUtils.isEmpty(md5) ? "default" : md5);
    }

    public static String getResourcePath(String rootPath, int packType) {
        return rootPath + (packType == 2 ? "/u2d" : "/res");
    }

    public static String getLanguageInfoPath(String rootPath, String key, String md5, int packType) {
        return rootPath + "/lang_" + (TextUtils.isEmpty(md5) ? key : md5);
    }

    /** The download file of a URL, named by the URL's MD5 so the same URL continues the same file. */
    public static String getDownloadPath(String url) {
        return getPackBasePath() + "/download/" + MD5Util.MD5Encode(url) + ".zip";
    }

    /** Free bytes on the data partition beyond the given reserve (0 or less: not enough room). */
    public static long getGameSDAvailableSizeByte(long reserve) {
        StatFs stat = new StatFs(BBHelper.getAppContext().getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() - reserve;
    }

    public static boolean isAvailable(String key) {
        return !TextUtils.isEmpty(key) && !DisablePackManager.getInstance().isDisable(key);
    }

    public static boolean canDownload(String key) {
        return isAvailable(key);
    }

    public static boolean canUpdate(String key) {
        return isAvailable(key);
    }

    /** Deletes the pack's other versions, keeping the folder its record points at. */
    public static void clearUselessResource(LocalPackInfo info) {
        if (info == null || TextUtils.isEmpty(info.getRootPath())) {
            return;
        }
        File root = new File(info.getRootPath());
        File[] versions = root.getParentFile() == null ? null : root.getParentFile().listFiles();
        if (versions == null) {
            return;
        }
        for (File version : versions) {
            if (!version.equals(root)) {
                deleteFile(version.getAbsolutePath());
            }
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Moves a file or folder, replacing what stands at the target. */
    public static boolean rename(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        deleteFile(to);
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return new File(from).renameTo(target);
    }
}
