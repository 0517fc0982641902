/*
 * Gson type token for the same typed map shape; the observer uses it to parse the config data of a
 * tagged reply.
 */
package com.ralbetec.android.config.library;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerCommonBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class BBConfigV2NestedProductImpl$3 extends TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    public BBConfigV2NestedProductImpl$3() {
    }
}
