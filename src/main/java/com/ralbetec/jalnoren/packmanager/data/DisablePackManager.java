package com.ralbetec.jalnoren.packmanager.data;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Pack keys that are switched off (not downloaded, updated or opened) until switched on again. */
public class DisablePackManager {
    private static final DisablePackManager INSTANCE = new DisablePackManager();
    private final Set<String> disabled = new CopyOnWriteArraySet<>();

    public static DisablePackManager getInstance() {
        return INSTANCE;
    }

    public boolean isDisable(String key) {
        return disabled.contains(key);
    }

    /** Re-reads the switched-off keys; no source lists any in this build, so none stay off. */
    public void refresh() {
        disabled.clear();
    }
}
