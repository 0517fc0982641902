/*
 * Contract for a typed key-value store. Each set overload writes one value type and returns a
 * boolean, each get overload takes the caller's default, and obtainPersist yields a separate store
 * for an id. The default methods for sets, Parcelables and Objects store nothing.
 */
package com.ralbetec.android.base.module;

import android.os.Parcelable;

import java.util.Set;

public interface IPersistAvatars {

    /**
     * 获取当前模块下所有的 keys
     *
     * @return 所有 key
     */
    String[] allKeys();


    //    set 对应类型的值

    boolean set(String param, String value);

    /**
     * The overload is chosen by the static type of value: an int literal writes as int, and a long
     * needs an L suffix. set(key, null) does not compile, because several reference overloads
     * match.
     */
    boolean set(String param, int value);

    boolean set(String param, long value);

    boolean set(String param, float value);

    boolean set(String param, double value);

    boolean set(String param, boolean value);

    boolean set(String param, byte[] value);


    //    get 对应类型的值，并提供默认值


    String get(String param, String value);

    int get(String param, int value);

    long get(String param, long value);

    float get(String param, float value);

    double get(String param, double value);

    boolean get(String param, boolean value);

    byte[] get(String param, byte[] value);

    //    删除对应 key 的值
    void delete(String param);

    //    判断 key 是否存在
    boolean has(String param);

    //    清除所有数据
    void clear();


    //    获取一个持久化实例
    IPersistAvatars obtainPersist(String id);

    // String sets, Parcelables and plain objects: a store that keeps them overrides these.
    default boolean set(String param, Set<String> value) {
        // False reports that nothing was stored.
        return false;
    }

    default Set<String> get(String param, Set<String> value) {
        return value;
    }

    default boolean set(String param, Parcelable value) {
        return false;
    }

    default Parcelable get(String param, Parcelable value) {
        return value;
    }

    /**
     * Does nothing by default; the rs flag in the next overload has no effect either.
     */
    default void set(String param, Object value) {
    }

    default void set(String param, Object value, boolean rs) {
    }
}
