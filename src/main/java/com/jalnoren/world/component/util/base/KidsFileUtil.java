/*
 * Resolves the app's storage directories, appends sub-paths to them, and reads, writes, deletes
 * and MD5-hashes files. Each directory getter builds its static CacheDir on first call, with a
 * callback that asks Android or the app context for the path. CacheDir keeps the answer in memory
 * and, when it has a preference key, also reads and writes it through that key under the current
 * SDK level, so the callback runs only on a miss. Every getter passes the resolved base through
 * joinPath. The file helpers catch most failures, print the stack trace, and return null, false or
 * nothing instead of throwing.
 */
package com.jalnoren.world.component.util.base;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.jalnoren.world.component.util.base.sp.ISpKey;
import com.jalnoren.world.component.util.base.sp.key.UtilSpKeyCache;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import unnamed.ErrorReporter;
import unnamed.PopupKeys;

public class KidsFileUtil {

    /**
     * Each holder stays null until one getter first runs: downloadCacheDir is built by
     * getDataDirCache, rootCacheDir by getDownloadCacheDir, externalCacheDir by
     * getExternalCacheDir, fileCacheDir by getFileCacheDir and dataDirCache by getRootCacheDir.
     */
    public static CacheDir downloadCacheDir;
    public static CacheDir fileCacheDir;
    public static CacheDir rootCacheDir;
    public static CacheDir dataDirCache;
    public static CacheDir externalCacheDir;


    /**
     * Appends each segment after a slash, then collapses doubled slashes in the whole string built
     * so far. For example, joinPath("/data/", "img/", "a.png") gives "/data/img/" after the first
     * segment and "/data/img/a.png" after the second. With no segments the base comes back
     * untouched, so a trailing slash on it survives.
     */
    public static String joinPath(String basePath, String... paths) {
        if (paths.length == 0) {
            return basePath;
        }

        String out = basePath;
        for (String path : paths) {
            out = out + "/" + path;
            // Triple slashes go first, because replacing "//" alone would turn "///" into "//" and
            // leave it there.
            out = out.replace("///", "/");
            out = out.replace("//", "/");
        }

        return out;
    }

    public static String getDataDirCache(String... suffix) {
        if (downloadCacheDir == null) {
            downloadCacheDir = new CacheDir(
                    UtilSpKeyCache.CacheEnvironmentDownloadCacheDirectory,
                    new GetCacheDirCallBack() {
                        @Override
                        public String resolvePath() {
                            return Environment.getDownloadCacheDirectory().toString();
                        }
                    }
            );
        }

        return joinPath(downloadCacheDir.getPath(), suffix);
    }

    /**
     * This holder has no preference key, so the cache directory is asked of the context again on
     * each call until a non-empty path has been kept in memory.
     */
    public static String getDownloadCacheDir(String... suffix) {
        if (rootCacheDir == null) {
            rootCacheDir = new CacheDir(
                    null,
                    new GetCacheDirCallBack() {
                        @Override
                        public String resolvePath() {
                            return BBHelper.getAppContext().getCacheDir().toString();
                        }
                    }
            );
        }

        return joinPath(rootCacheDir.getPath(), suffix);
    }

    public static String getExternalCacheDir(String... suffix) {
        if (externalCacheDir == null) {
            externalCacheDir = new CacheDir(
                    UtilSpKeyCache.CacheExternalStorageDirectory,
                    new GetCacheDirCallBack() {
                        @Override
                        public String resolvePath() {
                            return Environment.getExternalStorageDirectory().toString();
                        }
                    }
            );
        }

        return joinPath(externalCacheDir.getPath(), suffix);
    }

    public static String getFileCacheDir(String... suffix) {
        if (fileCacheDir == null) {
            fileCacheDir = new CacheDir(
                    UtilSpKeyCache.CacheFileDir,
                    new GetCacheDirCallBack() {
                        @Override
                        public String resolvePath() {
                            return BBHelper.getAppContext().getFilesDir().toString();
                        }
                    }
            );
        }

        return joinPath(fileCacheDir.getPath(), suffix);
    }

    /**
     * The named directory under the app files directory, made if missing (the image cache).
     */
    public static String getDirPath(String name) {
        String path = getFileCacheDir(name);
        //noinspection ResultOfMethodCallIgnored
        new File(path).mkdirs();
        return path;
    }

    public static String getRootCacheDir(String... suffix) {
        if (dataDirCache == null) {
            dataDirCache = new CacheDir(
                    UtilSpKeyCache.CacheEnvironmentDataDirectory,
                    new GetCacheDirCallBack() {
                        @Override
                        public String resolvePath() {
                            return BBHelper.getAppContext().getFilesDir().getParent();
                        }
                    }
            );
        }

        return joinPath(dataDirCache.getPath(), suffix);
    }

    /**
     * Deletes children depth first and then the directory itself. A missing path, a plain file or
     * an unreadable listing returns false. The loop stops at the first subdirectory that cannot be
     * removed, and the final dirFile.delete() fails if anything is left inside, so true means the
     * directory is gone.
     */
    public static boolean deleteDir(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = PopupKeys.concat(dir, File.separator);
        }

        boolean allDelete = true;
        File dirFile = new File(dir);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files == null) {
                return false;
            }

            for (int i = 0; i < files.length; ++i) {
                if (files[i].isFile()) {
                    String path = files[i].getAbsolutePath();
                    File file = new File(path);
                    // The flag is cleared before the check, so a child that vanished between
                    // listing and this test ends the loop with false.
                    allDelete = false;
                    if (file.isFile() && file.exists()) {
                        file.delete();
                        allDelete = true;
                    }

                    if (!allDelete) {
                        break;
                    }
                } else {
                    allDelete = deleteDir(files[i].getAbsolutePath());
                    if (!allDelete) {
                        break;
                    }
                }
            }

            if (!allDelete) {
                return false;
            } else {
                return dirFile.delete();
            }
        }

        return false;
    }

    /**
     * Dispatches on what the path is: a regular file is deleted directly, a directory goes to
     * deleteDir, and a path that does not exist returns false. Any exception, such as a null path
     * rejected by the File constructor, is printed and yields false.
     */
    public static boolean deletePath(String path) {
        try {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                return file.getAbsoluteFile().delete();
            } else {
                return file.isDirectory() && deleteDir(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class CacheDir {
        public final ISpKey spKey;
        public final GetCacheDirCallBack callback;
        public String path;

        public CacheDir(UtilSpKeyCache spKey, GetCacheDirCallBack callback) {
            this.spKey = spKey;
            this.callback = callback;
        }

        /**
         * Lookup order is the in-memory path, then (only with a key) the value stored for the SDK
         * level, then the callback. An empty result at any step falls through to the next, and a
         * freshly resolved path is written back through setAsync. On SDK level 33, for example,
         * the key is queried with "33", so after an OS upgrade the entry is missing and the path
         * is resolved again.
         */
        public final String getPath() {
            if (!TextUtils.isEmpty(this.path)) {
                return this.path;
            } else if (this.spKey == null) {
                this.path = this.callback.resolvePath();
                return this.path;
            } else {
                // 按系统版本缓存目录路径
                int sdkInt = Build.VERSION.SDK_INT;
                this.path = (String) spKey.get(sdkInt + "");
                if (!TextUtils.isEmpty(this.path)) {
                    return this.path;
                } else {
                    this.path = this.callback.resolvePath();
                    spKey.setAsync(ErrorReporter.concat(sdkInt, ""), this.path);
                    return this.path;
                }
            }
        }
    }

    public interface GetCacheDirCallBack {
        String resolvePath();
    }

    /**
     * Overwrites the file with content encoded in the platform default charset, after creating any
     * missing parent directories and the file itself. If the file cannot be created the method
     * returns silently. Any exception, including one from a null content, is only printed, so
     * callers get no signal of failure.
     */
    public static void writeFile(File file, String content) {
        FileOutputStream fileOutputStream = null;

        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            if (!file.exists() && !file.createNewFile()) {
                return;
            }

            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or reading fails. All bytes are gathered before a
     * single String decode, so a multi-byte character split across two buffer reads still decodes
     * correctly. bufferSize only sets the chunk size: 0 makes the first read return 0 and yields
     * "", while a negative size throws inside the try and yields null.
     */
    public static String readFile(File file, int bufferSize) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = null;

        String result;
        try {
            if (!file.exists()) {
                return null;
            }

            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[bufferSize];

            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                bytesOut.write(buffer, 0, len);
            }
            stringBuilder.append(new String(bytesOut.toByteArray()));

            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Returns the file's MD5 as 32 lowercase hex characters, or null when the path is not a
     * regular file or reading fails. The file is streamed in 1024-byte chunks, so its size does
     * not affect memory use.
     */
    public static String fileMd5(File file) {
        String value = null;
        if (file.isFile()) {
            MessageDigest digest = null;
            InputStream in = null;
            byte[] buffer = new byte[1024];
            int len;

            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);

                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }

                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder("");
            if (bytes != null && bytes.length > 0) {
                for (byte b : bytes) {
                    // Masking with 255 turns the signed byte into the range 0 to 255: byte -1
                    // becomes "ff", and byte 10 becomes "a", which the next check pads to "0a" so
                    // every byte takes two characters.
                    String hex = Integer.toHexString(b & 255);
                    if (hex.length() < 2) {
                        sb.append(0);
                    }

                    sb.append(hex);
                }
            } else {
                sb = null;
            }

            if (sb == null) {
                return value;
            }

            value = sb.toString();
        }

        return value;
    }
}
