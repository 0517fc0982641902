/*
 * Holds a key-to-LocalPackInfo map that initData only empties, so every lookup here finds nothing.
 */
package com.ralbetec.jalnoren.packmanager.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Packs that ship with the app (no download needed), by key; this build ships none. */
public class DefaultPackManager {
    private static final DefaultPackManager INSTANCE = new DefaultPackManager();
    private final Map<String, LocalPackInfo> defaultPacks = new ConcurrentHashMap<>();

    public static DefaultPackManager getInstance() {
        return INSTANCE;
    }

    public void initData() {
        defaultPacks.clear();
    }

    public List<LocalPackInfo> getDefaultPackInfo() {
        // Copies the values, so callers get a snapshot list they can change without touching the
        // map.
        return new ArrayList<>(defaultPacks.values());
    }

    public LocalPackInfo getDefaultPackInfo(String key) {
        // Null is handled here because ConcurrentHashMap throws NullPointerException for a null
        // key in get or containsKey.
        return key == null ? null : defaultPacks.get(key);
    }

    public boolean isDefaultPack(String key) {
        return key != null && defaultPacks.containsKey(key);
    }
}
