/*
 * Base for per-type pack managers: it keeps keys of locally present packs in localKeyList,
 * persists them through NetCacheManager under a key built from getType(), and caches server pack
 * info in packInfoMap. initData loads the saved keys; onLocalDataUpdate, refreshLocalData,
 * removeGame and removeGameList change the list and schedule SaveLocalKeysRunnable on
 * ThreadManager to write it back. Subclasses decide which keys they own through containsKey and
 * how to reload through the post methods, while updatePackInfo and updatePackMD5 pass fresh data
 * to the registered DataUpdateListener.
 */
package com.ralbetec.jalnoren.packmanager.template;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.manager.NetCacheManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class IPackDataManager<T> {

    /**
     * Copy-on-write so iteration does not throw while other calls add or remove keys. initData
     * keeps it copy-on-write when it replaces the list.
     */
    public List<String> localKeyList = new CopyOnWriteArrayList<>();

    public abstract int getType();

    public abstract void postReloadLocalData();

    public abstract void postReloadAllData();

    public abstract void postRefreshLocalData();

    public abstract void postRefreshAllData();

    public abstract void updateNetData();

    public abstract PackInfo<T> getPackInfo(String packName);

    public abstract boolean inClassify(String packKey, String classify);

    public abstract boolean containsKey(String key);

    public boolean isAvailable(String packName) {
        return PackHelper.isAvailable(packName);
    }

    public List<String> getLocalKeyList() {
        return localKeyList;
    }

    /**
     * Looks up each stored key in PackDataManager, skipping keys with no info and, unless
     * containsOutOfDate is true, infos that are not up to date. Returns null only when there are
     * no keys; if every key is skipped the result is an empty list.
     */
    public List<LocalPackInfo> getLocalInfoList(boolean containsOutOfDate) {
        List<String> list = getLocalKeyList();
        if (list != null && list.size() != 0) {
            List<LocalPackInfo> listInfo = new ArrayList<>();
            for (String key : list) {
                LocalPackInfo info = PackDataManager.getInstance().getLocalPackInfo(key);
                if (info != null) {
                    if (!containsOutOfDate && !info.isUpToDate()) {
                        continue;
                    }
                    listInfo.add(info);
                }
            }
            return listInfo;
        }
        return null;
    }

    /**
     * Replaces localKeyList with the saved keys, so keys added in memory before this call are
     * dropped when saved data exists.
     */
    public void initData() {
        try {
            // Must match the key written by SaveLocalKeysRunnable, or saved keys are never read back.
            String key = "PackDataManager_" + getType() + "_Local";
            String json = NetCacheManager.getInstance().getData(key, "",
                    "");
            if (!TextUtils.isEmpty(json)) {
                List<String> parsed = JsonUtil.fromJson(json, new StringListType().getType());
                // JSON that parses to null leaves the list null, and a parse exception keeps the
                // previous list; in the null case the check below restores an empty list.
                localKeyList = parsed == null ? null : new CopyOnWriteArrayList<>(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localKeyList == null) {
            localKeyList = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * Keys this manager does not claim are ignored. A new key is added and saved; the local reload
     * is posted even when the key was already listed.
     */
    public void onLocalDataUpdate(String packKey) {
        if (!containsKey(packKey)) {
            return;
        }
        if (!localKeyList.contains(packKey)) {
            localKeyList.add(packKey);
            ThreadManager.run(new SaveLocalKeysRunnable(this));
        }
        postReloadLocalData();
    }

    /**
     * Unlike onLocalDataUpdate, this saves the list whenever the input is non-empty, even if no
     * key was new, and posts no reload.
     */
    public void refreshLocalData(List<String> listUpdatePack) {
        if (listUpdatePack != null && listUpdatePack.size() != 0) {
            for (String key : listUpdatePack) {
                if (containsKey(key) && !localKeyList.contains(key)) {
                    localKeyList.add(key);
                }
            }
            ThreadManager.run(new SaveLocalKeysRunnable(this));
        }
    }

    public boolean removeGame(String packKey) {
        try {
            if (localKeyList.remove(packKey)) {
                ThreadManager.run(new SaveLocalKeysRunnable(this));
                postReloadLocalData();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes all given keys, then saves and reloads once, and only if at least one key was
     * present; returns whether any was removed.
     */
    public boolean removeGameList(List<String> packKeyList) {
        boolean removed = false;
        if (packKeyList != null && packKeyList.size() != 0) {
            try {
                for (String key : packKeyList) {
                    if (localKeyList.remove(key)) {
                        removed = true;
                    }
                }
                if (removed) {
                    ThreadManager.run(new SaveLocalKeysRunnable(this));
                    postReloadLocalData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return removed;
    }


    public void onGameOpen(String packKey, String entranceUrl) {

    }


    public DataUpdateListener dataUpdateListener;

    public final HashMap<String, PackInfo<T>> packInfoMap = new HashMap<>();


    public void setDataUpdateListener(DataUpdateListener listener) {
        this.dataUpdateListener = listener;
    }

    public void updatePackInfo(Map<String, PackInfo<T>> infoMap) {
        // Cleared first, so a null or empty map empties the cache without notifying the listener.
        packInfoMap.clear();
        if (infoMap != null && infoMap.size() > 0) {
            packInfoMap.putAll(infoMap);
            if (dataUpdateListener != null) {
                // The listener gets a new list copied from the map values, tagged with this
                // manager's type.
                List<PackInfo> list = new ArrayList<>(infoMap.values());
                dataUpdateListener.updatePackInfo(getType(), list);
            }
        }
    }

    public void updatePackMD5(List<PackFileNetData> list) {
        if (list != null && list.size() > 0) {
            if (dataUpdateListener != null) {
                dataUpdateListener.updatePackMD5(list);
            }
        }
    }

    public interface DataUpdateListener {

        void updatePackInfo(int type, List<PackInfo> packInfoList);

        void updatePackMD5(List<PackFileNetData> list);

        void refreshLocalInfo(int type);

    }
}
