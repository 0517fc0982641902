/*
 * Persists each value as a single-file DiskLruCache entry, turning objects into bytes and back
 * through the IDiskConverter. BaseCache calls these hooks under its read-write lock. Each hook
 * first checks that the cache opened and returns false or null if it did not. IOException is
 * caught, printed and reported as failure rather than thrown. Age is judged from the modification
 * time of the entry's clean file.
 */
package com.ralbetec.jalnoren.network.cache.core;

import com.jakewharton.disklrucache.DiskLruCache;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.util.CloseUtils;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : disk存储
 * </pre>
 */

public class LruDiskCache extends BaseCache {

    private IDiskConverter converter;

    private DiskLruCache diskLruCache;

    /**
     * Kept so deleteAll can reopen the directory with the same version it was first opened with.
     */
    private int appVersion;

    public LruDiskCache(IDiskConverter converter, File directory, int appVersion, long maxSize) {
        this.converter = Utils.checkNotNull(converter, "diskConverter ==null");
        this.appVersion = appVersion;
        try {
            // If opening fails, the exception is only printed and diskLruCache stays null, which
            // every override treats as an empty, unwritable cache.
            diskLruCache = DiskLruCache.open(directory, appVersion,/*valueCount*/1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private boolean isFileExpired(File file, long maxAge) {

        if (!file.exists()) {  //不存在则是可用的(其实不存在是无效的,但是这里不重要)
            return false;
        }
        long curTime = System.currentTimeMillis();
        long fileTime = file.lastModified();
        //存活时间-上次更新时间>最大存货时间----过期----null
        long ttl = curTime - fileTime;
        // maxAge is in seconds and the age is in milliseconds: a file modified 90,000 ms ago with
        // maxAge 60 gives 90000 > 60000, so it is expired.
        return ttl > maxAge * 1000;
    }

    @Override
    protected <T> boolean writeValue(String key, T value) {
        boolean result = false;
        if (diskLruCache == null) {
            return false;
        }
        try {
            // DiskLruCache returns null here while another edit of the same key is still open, so
            // the write reports false.
            DiskLruCache.Editor edit = diskLruCache.edit(key);
            if (edit == null) {
                return false;
            }

            OutputStream outputStream = edit.newOutputStream(0);
            if (outputStream == null) {
                edit.abort();
            } else {
                result = converter.writer(outputStream, value);
                // The stream is closed before commit or abort, and the entry is committed only
                // when the converter reported success.
                CloseUtils.closeIO(outputStream);
                if (result) {
                    edit.commit();
                } else {
                    edit.abort();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected boolean isExpired(String key, long maxAge) {
        boolean result = false;
        if (diskLruCache == null) {
            return false;
        }
        // A negative maxAge such as -1 disables expiry entirely.
        if (maxAge > -1) {
            // DiskLruCache keeps value index 0 of an entry in a file named key plus ".0" inside
            // its directory.
            File file = new File(diskLruCache.getDirectory(), key + ".0");
            result = isFileExpired(file, maxAge);
        }
        return result;
    }

    @Override
    protected boolean contains(String key) {

        if (diskLruCache == null) {
            return false;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return false;
            }
            // Only existence matters, so the snapshot and its open stream are released at once.
            snapshot.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected boolean deleteAll() {
        if (diskLruCache == null) {
            return false;
        }
        boolean result = true;
        try {
            // delete() closes the cache and removes every file in its directory, so it is opened
            // again afterwards.
            File directory = diskLruCache.getDirectory();
            long maxSize = diskLruCache.getMaxSize();
            diskLruCache.delete();
            diskLruCache = DiskLruCache.open(directory, appVersion,/*valueCount*/1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected <T> T readValue(Type type, String key) {
        if (diskLruCache == null) {
            return null;
        }
        InputStream inputStream = null;
        try {

            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                T value = converter.load(inputStream, type);
                CloseUtils.closeIO(inputStream);
                // The snapshot is closed only after the converter has consumed the stream.
                snapshot.close();
                return value;
            } else {
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected boolean removeEntry(String key) {
        if (diskLruCache == null) {
            return false;
        }
        try {
            // Returns false when the key has no entry, and an entry under edit is not removed.
            return diskLruCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
