/*
 * Keeps, per key, a list of millisecond timestamps, stored in an IPersistAvatars store as one
 * comma-separated string, with a concurrent cache of parsed lists in front. getTimestamps parses a
 * key's string on first access and caches the result. Later callers get that same list instance,
 * which Once changes and writes back. The constructor opens the store, registers a MapLoadTask
 * handler and submits a MapLoadTask through KidsThreadUtil.executeMmkvOpt.
 */
package com.jalnoren.color.utils.once;

import android.text.TextUtils;

import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.module.IPersistAvatars;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HostLambda;
import unnamed.MapLoadTask;

/**
 * <p>Description :
 * <p>
 * 每个标签的值的字符串，使用一个字符串来进行存储
 * ，关于最大容量，自己定义，默认为10
 */
public class PersistedMap {

    public final IPersistAvatars store;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<Long>> listCache = new ConcurrentHashMap<>();

    public PersistedMap() {
        // The store name always comes out as PersistedMapTagLastSeenMap, so every instance asks
        // KidsSpUtil for the same name.
        String name = PersistedMap.class.getSimpleName() + "TagLastSeenMap";
        store = KidsSpUtil.getAvatars(name);
        // The app start count is passed to the MapLoadTask constructor together with task id 3.
        int appStartCount = (int) KidsSpUtil.getValueBySuffix(SpKey.AppStartCount, "");
        // loadMap (MapLoadTask 3): every stored tag's timestamps are read into listCache at once
        HostLambda.register(MapLoadTask.class, 3, (from, which, args) -> {
            // Keys already in listCache are left as they are, because getTimestamps returns the
            // cached list.
            for (String key : store.allKeys()) {
                getTimestamps(key);
            }
            return null;
        });
        KidsThreadUtil.executeMmkvOpt(new MapLoadTask(appStartCount, 3), "#PersistedMap:loadMap");
    }

    public final CopyOnWriteArrayList<Long> getTimestamps(String key) {
        CopyOnWriteArrayList<Long> list = listCache.get(key);
        if (list == null) {
            // A missing key yields the default empty string and so ends up with an empty list.
            String timestampString = store.get(key, "");
            if (timestampString != null && !timestampString.isEmpty()) {
                String[] dates = timestampString.split(",");
                list = new CopyOnWriteArrayList<>();
                for (String dateString : dates) {
                    // Empty pieces, as in "1,,2" or after a trailing comma, are skipped; a
                    // non-numeric piece has its exception printed and is dropped, so "1,x,2" loads
                    // as [1, 2].
                    if (!TextUtils.isEmpty(dateString)) {
                        try {
                            long timestamp = Long.parseLong(dateString);
                            list.add(timestamp);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
            }
            // If another thread cached a list for this key first, that list is returned and this
            // parse is discarded, so every caller shares one instance.
            CopyOnWriteArrayList<Long> existing = listCache.putIfAbsent(key, list);
            if (existing != null) {
                list = existing;
            }
        }
        return list;
    }


}
