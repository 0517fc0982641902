/*
 * Resolves standard storage directories lazily, each through a CacheDir that computes its path
 * once per process. Directories with an SpKey also save the path in preferences, together with the
 * SDK level. The app-specific external paths are built on the cached external storage root. Every
 * getter joins extra path segments onto its base with contactDir. Two helpers read and write whole
 * files as text, returning null or false on failure.
 */
package com.jalnoren.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.interfaces.ValueCallBack;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class KidsFileUtils {
    /**
     * Each CacheDir field stays null until its getter first runs.
     */
    private static CacheDir environmentDataDirectory;
    private static CacheDir environmentDownloadCacheDirectory;
    private static CacheDir externalCacheDir;
    private static CacheDir externalRootDir;
    private static CacheDir externalFileDir;
    private static CacheDir externalStorageDirectory;
    private static CacheDir fileDir;


    @NonNull
    public static String getEnvironmentDataDirectory(String... append) {
        if (environmentDataDirectory == null)
            environmentDataDirectory = new CacheDir(SpKey.CacheEnvironmentDataDirectory, () -> Environment.getDataDirectory().getAbsolutePath());
        return contactDir(environmentDataDirectory.getPath(), append);
    }

    @NonNull
    public static String getEnvironmentDownloadCacheDirectory(String... append) {
        if (environmentDownloadCacheDirectory == null)
            environmentDownloadCacheDirectory = new CacheDir(SpKey.CacheEnvironmentDownloadCacheDirectory, () -> Environment.getDownloadCacheDirectory().getAbsolutePath());
        return contactDir(environmentDownloadCacheDirectory.getPath(), append);
    }

    @NonNull
    public static String getExternalCacheDir(String... append) {
        // No key here, so the path is rebuilt once per process on top of the persisted external
        // storage root.
        if (externalCacheDir == null)
            externalCacheDir = new CacheDir(null, () -> getExternalStorageDirectory("Android/data/" + BBHelper.getPackageName() + "/cache"));
        return contactDir(externalCacheDir.getPath(), append);
    }

    @NonNull
    public static String getExternalDir(String... append) {
        if (externalRootDir == null)
            externalRootDir = new CacheDir(null, () -> getExternalStorageDirectory("Android/data/" + BBHelper.getPackageName()));
        return contactDir(externalRootDir.getPath(), append);
    }

    @NonNull
    public static String getExternalFileDir(String... append) {
        if (externalFileDir == null)
            externalFileDir = new CacheDir(null, () -> getExternalStorageDirectory("Android/data/" + BBHelper.getPackageName() + "/files"));
        return contactDir(externalFileDir.getPath(), append);
    }

    @NonNull
    public static String getExternalStorageDirectory(String... append) {
        if (externalStorageDirectory == null)
            externalStorageDirectory = new CacheDir(SpKey.CacheExternalStorageDirectory, () -> Environment.getExternalStorageDirectory().getAbsolutePath());
        return contactDir(externalStorageDirectory.getPath(), append);
    }

    @NonNull
    public static String getFileDir(String... append) {
        if (fileDir == null)
            fileDir = new CacheDir(SpKey.CacheFileDir, () -> BBModuleManager.getContext().getFilesDir().getAbsolutePath());
        return contactDir(fileDir.getPath(), append);
    }

    /**
     * Joins each segment with "/" and then collapses slashes: "/data" with "a/" and "b" becomes
     * "/data/a//b", then "/data/a/b".
     */
    private static String contactDir(String basePath, String... append) {
        if (append == null || append.length == 0) {
            return basePath;
        } else {
            for (String appendPath : append) {
                basePath += "/" + appendPath;
                basePath = basePath.replace("///", "/");
                basePath = basePath.replace("//", "/");
            }
        }
        return basePath;
    }

    /**
     * Uses a 4 KB read buffer.
     */
    public static String readFile(File file) {
        return readFile(file, 4 * 1024);
    }

    /**
     * Creates missing parent folders and writes the text with the platform default charset; append
     * true keeps existing content, and any exception or a file that cannot be created gives false.
     */
    public static boolean writeFile(File file, String text, boolean append) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File dirFile = file.getParentFile();
            if (dirFile != null && !dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The mkdirs result is not checked; if the parent is still missing, createNewFile
            // throws and the catch returns false.
            if ((file.exists() || file.createNewFile())) {
                fos = new FileOutputStream(file, append);
                fos.write(text.getBytes());
                fos.flush();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns null if the file is missing or reading fails, and decodes with the default charset;
     * a bufferSize of 0 reads nothing and returns "", while a negative size throws inside the try
     * and gives null.
     */
    public static String readFile(File file, int bufferSize) {
        FileInputStream fis = null;
        try {
            if (!file.exists()) return null;
            fis = new FileInputStream(file);
            byte[] buffer = new byte[bufferSize];
            int readSize;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((readSize = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, readSize);
            }
            return bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Resolves a directory path once and holds it; with a key it also reads and writes the
     * preference store.
     */
    static class CacheDir {
        SpKey spKey;
        ValueCallBack<String> callBack;
        /**
         * In-memory result; an empty value counts as unset.
         */
        String cachePath;

        public CacheDir(SpKey spKey, ValueCallBack<String> valueCallBack) {
            this.spKey = spKey;
            this.callBack = valueCallBack;
        }

        public String getPath() {
            if (!TextUtils.isEmpty(cachePath)) return cachePath;
            // Without a key the callback runs once per process and its result is kept in memory
            // only.
            if (spKey == null) return cachePath = callBack.onResult();

            // The SDK level goes with the key on both the read and the write, so the saved path is
            // looked up by the key and that level.
            final int version = Build.VERSION.SDK_INT;
            String cachePathVersion = KidsSpUtil.get(spKey, version + "");
            if (!TextUtils.isEmpty(cachePathVersion)) {
                return cachePath = cachePathVersion;
            } else {
                String newCachePath = callBack.onResult();
                // cachePath is set in the same call that starts the asynchronous save, so later
                // calls in this process skip the preference lookup.
                KidsSpUtil.setAsync(spKey, version + "", cachePath = newCachePath);
                return newCachePath;
            }
        }
    }
}
