/*
 * Gson type token for the same typed map shape; handleConfigResult uses it to parse the stored
 * processed table before merging a tagged result.
 */
package com.ralbetec.android.config.library;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerCommonBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class BBConfigV2NestedProductImpl$6 extends TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    public BBConfigV2NestedProductImpl$6() {
    }
}
