/*
 * Builds file paths under the app's data, external files, files and cache directories. Each
 * directory is wrapped in a lazily created CacheDir that keeps the resolved path in memory and,
 * for all but the data directory, in shared preferences keyed by SDK level, so the system is asked
 * only when neither cache has it; appendPaths then joins the caller's segments onto it. joinPath
 * and createFileWithParent are standalone helpers for building a path and for creating a file's
 * parent directories.
 */
package com.jalnoren.color.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.color.utils.sp.ISpKey;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKeyCache;
import com.jalnoren.service.coloring.api.base.ModuleValueCallBack;
import com.ralbetec.android.base.BBModuleManager;

import java.io.File;

/**
 * File Utils
 */
public class KidsFileUtils {

    /**
     * Joins with File.separator, skipping blank segments, stripping one leading separator from
     * each later segment and adding none after the last. Example: ("/a", "/b", "", "c") goes
     * "/a/", "/a/b/", then "/a/b/c". A single argument is returned unchanged and an empty array
     * throws.
     */
    public static String joinPath(String... filePaths) {
        if (filePaths.length > 1) {
            StringBuilder builder = new StringBuilder();
            String basePath = filePaths[0];
            builder.append(basePath);
            if (!basePath.endsWith(File.separator)) {
                builder.append(File.separator);
            }
            int length = filePaths.length;
            for (int idx = 1; idx < length; ++idx) {
                String filePath = filePaths[idx];
                if (!"".equals(filePath.trim())) {
                    if (filePath.startsWith(File.separator)) {
                        filePath = filePath.replaceFirst(File.separator, "");
                    }
                    builder.append(filePath);
                    if (!filePath.endsWith(File.separator) && idx != length - 1) {//is not last one
                        builder.append(File.separator);
                    }
                }
            }
            return builder.toString();
        }
        return filePaths[0];
    }

    public static CacheDir dataDir = null;

    /**
     * The data directory has no preference key, so its path is cached in memory only.
     */
    public static String dataPath(String... filePaths) {
        if (dataDir == null) {
            dataDir = new CacheDir(null, () -> BBModuleManager.getContext().getApplicationInfo().dataDir);
        }
        return appendPaths(dataDir.getPath(), filePaths);
    }

    /**
     * Adds each segment after a "/" and then collapses triple and double slashes. Example:
     * ("/data", "/x/", "y") gives "/data//x/" collapsed to "/data/x/", then "/data/x//y" collapsed
     * to "/data/x/y". With no segments the base is returned as it is.
     */
    public static String appendPaths(String basePath, String... filePaths) {
        if (filePaths.length == 0) return basePath;
        for (String filePath : filePaths) {
            basePath += "/" + filePath;
            basePath = basePath.replace("///", "/"); // collapse duplicate separators
            basePath = basePath.replace("//", "/");
        }
        return basePath;
    }

    public static CacheDir externalDir = null;

    public static String externalPath(String... filePaths) {
        if (externalDir == null) {
            externalDir = new CacheDir(SpKeyCache.CacheExternalStorageDirectory,
                    () -> BBModuleManager.getContext().getExternalFilesDir(null).getAbsolutePath());
        }
        return appendPaths(externalDir.getPath(), filePaths);
    }

    /**
     * Makes sure the parent directories of the path exist.
     *
     * @param path target file's path
     * @return the file for the path
     */
    public static File createFileWithParent(String path) {
        File file = new File(path);
        // The parent is the text before the last separator of the absolute path; only directories
        // are created here, never the file itself.
        String p = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator));
        File parentFile = new File(p);
        if (!parentFile.exists()) {
            createFileWithParent(parentFile.getPath());
            parentFile.mkdirs();
        }
        return file;
    }

    public static CacheDir fileDir = null;

    public static String filePath(String... filePaths) {
        if (fileDir == null) {
            fileDir = new CacheDir(SpKeyCache.CacheFileDir,
                    () -> BBModuleManager.getContext().getFilesDir().getAbsolutePath());
        }
        return appendPaths(fileDir.getPath(), filePaths);
    }

    public static CacheDir cacheDir;

    public static String cachePath(String... filePaths) {
        if (cacheDir == null) {
            cacheDir = new CacheDir(SpKeyCache.CacheCacheDir,
                    () -> BBModuleManager.getContext().getCacheDir().getAbsolutePath());
        }
        return appendPaths(cacheDir.getPath(), filePaths);
    }

    /**
     * Lazily resolved directory path.
     */
    public static class CacheDir {
        public final ISpKey spKey;
        public final ModuleValueCallBack defaultProvider;
        public String cachedPath;

        public CacheDir(SpKeyCache spKey, ModuleValueCallBack defaultProvider) {
            this.spKey = spKey;
            this.defaultProvider = defaultProvider;
        }

        /**
         * Returns the path from memory, then from sp for the current SDK level,
         * and otherwise from the provider, storing it in sp.
         */
        public String getPath() {

            if (!TextUtils.isEmpty(cachedPath)) return cachedPath;

            ModuleValueCallBack callBack = this.defaultProvider;
            ISpKey spKey = this.spKey;
            // Without a preference key the provider's value is kept in memory only.
            if (spKey == null) {
                return cachedPath = callBack.getKey();
            }

            // The SDK level is the key suffix, so a path stored under another level is not reused
            // and the provider is asked again. Example: on level 33 the key with suffix "33" is
            // read.
            int apiLevel = Build.VERSION.SDK_INT;
            if (!TextUtils.isEmpty(cachedPath = (String)
                    KidsSpUtil.getValueBySuffix(spKey, apiLevel + ""))) {
                return cachedPath;
            }

            cachedPath = callBack.getKey();
            // Stored asynchronously; later calls are served from cachedPath.
            KidsSpUtil.putValueAsync(spKey, apiLevel + "", cachedPath);
            return cachedPath;
        }


    }
}
