package com.ralbetec.jalnoren.network.cache.core;

import com.ralbetec.jalnoren.network.util.Utils;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <pre>
 *     desc   : 抽象版本的缓存(侧重于缓存的读写)
 * </pre>
 */

public abstract class BaseCache {


    /**
     * 读写锁
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();


    /**
     * 写入数据
     *
     * @param key
     * @param object
     * @param <T>
     * @return
     */
    final <T> boolean saveWithLock(String key, T object) {
        Utils.checkNotNull(key, "key == null");
        // Saving null deletes the entry instead of writing it, so a later load for this key finds
        // nothing.
        if (object == null) {
            return removeWithLock(key);
        }

        // The write lock is exclusive: no read, check or other write runs while writeValue is in
        // progress.
        lock.writeLock().lock();
        boolean value;
        try {
            value = writeValue(key, object);
        } finally {
            lock.writeLock().unlock();
        }

        return value;
    }

    /**
     * 判断是否包含可用的缓存
     *
     * @param key
     * @return
     */
    public final boolean containsKey(String key) {
        // Checks share the read lock, so they run in parallel and wait only while a write, remove
        // or clear holds the write lock.
        lock.readLock().lock();
        boolean isAvailable = false;
        try {
            if (contains(key)) {
                isAvailable = true;
            }
        } finally {
            lock.readLock().unlock();
        }
        return isAvailable;

    }


    /**
     * 清空缓存
     *
     * @return
     */
    final boolean clearWithLock() {

        lock.writeLock().lock();
        boolean result;
        try {
            result = deleteAll();

        } finally {
            lock.writeLock().unlock();
        }
        return result;

    }

    /**
     * 获取数据
     *
     * @param type
     * @param key
     * @param maxAge
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    final <T> T loadIfFresh(Type type, String key, long maxAge) {

        Utils.checkNotNull(key, "key == null");

        // Existence, expiry and the read each take the lock separately. Another thread can remove
        // or rewrite the entry in between, so readValue must handle a missing key.
        if (!containsKey(key)) {
            return null;
        }

        // An expired entry is deleted as it is read, so it is not reported as present again.
        // isExpired itself runs without a lock.
        if (isExpired(key, maxAge)) {
            removeWithLock(key);
            return null;
        }
        lock.readLock().lock();
        T result;
        try {

            // This cast is unchecked. The caller's T must match the type that the converter builds
            // from the stored data.
            result = (T) readValue(type, key);
        } finally {
            lock.readLock().unlock();
        }
        return result;

    }

    /**
     * 移除数据
     *
     * @param key
     * @return
     */
    final boolean removeWithLock(String key) {
        lock.writeLock().lock();
        boolean result;
        try {
            result = removeEntry(key);
        } finally {
            lock.writeLock().unlock();
        }

        return result;
    }


    //子类必须实现的方法


    /**
     * 写入数据
     *
     * @param key
     * @param value
     * @param <T>
     * @return
     */
    protected abstract <T> boolean writeValue(String key, T value);


    /**
     * 是否超时
     *
     * @param key
     * @return
     * @maxAge 数据过期时间,超过这个值将为过期数据
     */
    protected abstract boolean isExpired(String key, long maxAge);


    /**
     * 是否包含可用的缓存
     *
     * @param key
     * @return
     */
    protected abstract boolean contains(String key);


    /**
     * 删除所有缓存
     *
     * @return
     */
    protected abstract boolean deleteAll();


    /**
     * 读取缓存数据
     *
     * @param type
     * @param key
     * @param <T>
     * @return
     */
    protected abstract <T> T readValue(Type type, String key);


    /**
     * 删除一条缓存
     *
     * @param key
     * @return
     */
    protected abstract boolean removeEntry(String key);


}
