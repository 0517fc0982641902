package com.jalnoren.aiolos.data;

import com.jalnoren.aiolos.data.local.LocalPersistentFactory;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

/**
 * What the device init answered (its Data object as JSON), kept on the device. Its fields are
 * also the headers later requests carry (HeaderBuilder merges them in).
 */
public class AiolosDataStore {
    private static final AiolosDataStore instance = new AiolosDataStore();
    private final IAiolosLocalPersistent store = new LocalPersistentFactory().create("aiolos_data");

    public static AiolosDataStore getInstance() {
        return instance;
    }

    public String getInitData() {
        return store.getString("init_data", "");
    }

    public void saveInitData(String json) {
        store.putString("init_data", json);
    }

    public String getStoredHeaders() {
        return getInitData();
    }
}
