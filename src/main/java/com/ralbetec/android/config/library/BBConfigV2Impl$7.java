/*
 * TypeToken subclass holding the generic map type of key to ServerCommonBean lists, used by
 * saveConfigBean to read the raw cache.
 */
package com.ralbetec.android.config.library;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerCommonBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class BBConfigV2Impl$7 extends TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    public BBConfigV2Impl$7() {}
}
