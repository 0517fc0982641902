/*
 * Gson type token for the same typed map shape; loadConfigBean uses it to parse a product's stored
 * table into the cache.
 */
package com.ralbetec.android.config.library;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerCommonBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class BBConfigV2NestedProductImpl$4 extends TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    public BBConfigV2NestedProductImpl$4() {
    }
}
