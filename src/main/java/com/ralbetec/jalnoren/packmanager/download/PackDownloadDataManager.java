/*
 * Keeps per-pack download records, keyed by pack key, in an in-memory map backed by JSON strings
 * in the DownloadInfoSp store. Reads go through getDownloadInfo, which fills the map from the
 * store on a miss; saveData writes to both, and removeDownloadInfo clears both. initData scans all
 * stored records once, dropping stale ones and turning records left mid-download into paused ones.
 * createDownloadInfo supplies the record that DownloadBuilder dispatches.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackDownloadDataManager {

    /**
     * Holds parsed records only for keys that have been read or saved.
     */
    public final HashMap<String, PackDownloadInfo> downloadInfoCache = new HashMap<>();
    /**
     * Keys leave this list only in saveData, once their record reaches Failed or Completed;
     * getDownloadInterruptKeyList returns this list itself.
     */
    public final ArrayList<String> interruptKeys = new ArrayList<>();
    public final DownloadInfoSp infoSp = new DownloadInfoSp();

    /**
     * Set only at the end of a full initData pass.
     */
    public boolean dataInitialized = false;

    public static final PackDownloadDataManager instance = new PackDownloadDataManager();

    public static PackDownloadDataManager getInstance() {
        return instance;
    }

    /**
     * Empties the store and the cache; interruptKeys is left as it is.
     */
    public void clearAll() {
        infoSp.clearAll();
        downloadInfoCache.clear();
    }

    public PackDownloadInfo createDownloadInfo(String packKey, PackInfo packInfo, Map<String, Object> extras) {
        PackDownloadInfo packDownloadInfo = getDownloadInfo(packKey);
        // The stored record is reused unless the pack type differs; a key whose type changed gets
        // a fresh record, and the old stored one stays until the new one is saved.
        if (packDownloadInfo == null || packInfo.getPackType() != packDownloadInfo.getPackType()) {
            //如果之前没有下载，或者包类型发生变化，则重新创建新的缓存数据
            packDownloadInfo = new PackDownloadInfo(packInfo);
        }
        //绑定资源包id
        if (TextUtils.isEmpty(packDownloadInfo.packId)) {
            // An existing packId is kept; the id is bound only when the field is empty.
            packDownloadInfo.packId = packInfo.getId();
        }
        // Extras are merged into the record on every call, reused or new.
        packDownloadInfo.putExtras(extras);
        return packDownloadInfo;
    }

    public List<PackDownloadInfo> getAllDownloadedInfo(boolean includeDownloading) {
        List<String> keys = infoSp.allKeys();
        // Returns null rather than an empty list when the store has no keys.
        if (keys == null || keys.size() == 0) return null;
        ArrayList<PackDownloadInfo> infos = new ArrayList<>();
        for (String key : keys) {
            PackDownloadInfo info = getDownloadInfo(key);
            if (info == null) continue;
            // A record with zero start time and zero downloaded size is skipped as never started.
            if (info.getStartTime() == 0 && info.getDownloadSize() == 0) {
                continue;
            }
            // With includeDownloading false, keys that are downloading right now are left out.
            if (!includeDownloading && PackDownloadManage.getInstance().isDownloading(key))
                continue;
            infos.add(info);
        }
        return infos;
    }

    public PackDownloadInfo getDownloadInfo(String packKey) {
        PackDownloadInfo packDownloadInfo = downloadInfoCache.get(packKey);
        if (packDownloadInfo == null) {//高性能要求，有缓存
            try {
                // On a cache miss the JSON is read from the store; an empty string or a parse
                // exception yields null and nothing is cached.
                String downloadInfo = infoSp.getString(packKey, "");
                if (!TextUtils.isEmpty(downloadInfo))
                    packDownloadInfo = JsonUtil.fromJson(downloadInfo, PackDownloadInfo.class);
                if (packDownloadInfo != null)
                    downloadInfoCache.put(packKey, packDownloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packDownloadInfo;
    }

    public List<String> getDownloadInterruptKeyList() {
        return interruptKeys;
    }

    public void initData() {
        // If there are no records, the method returns before setting the flag, so a later call
        // scans again.
        if (dataInitialized) return;
        List<PackDownloadInfo> infoList = getAllDownloadedInfo(true);
        if (infoList == null || infoList.size() == 0) return;
        for (PackDownloadInfo info : infoList) {
            if (info == null) continue;
            info.setOpenNotice(false);
            // Out-of-date records are deleted at once; cache cleanup and the state notification
            // are posted through ThreadManager.run.
            if (info.isOutOfDate()) {
                LogUtil.e("PackDownload", "下载数据过期：" + info.key);
                removeDownloadInfo(info.key);
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        PackDownloadManage.getInstance().removeDownloadCache(info.key);
                        PackStateManager.getInstance().onDownloadInfoOutOfDate(info);
                    }
                });
            } else if (!info.isAvailable()) {
                //切语言等或未真正开始下载导致数据不可用
                //删除下载数据，清除缓存
                LogUtil.e("PackDownload", "切语言等或未真正开始下载导致的数据过期：" + info.key);
                // Unavailable records are deleted and their cache cleanup posted, but the state
                // manager is not notified.
                removeDownloadInfo(info.key);
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        PackDownloadManage.getInstance().removeDownloadCache(info.key);
                    }
                });
            } else {
                //未完成的下载记录退出错误，并检查安装状态
                if (info.getState() == PackDownloadInfo.State.Failed || info.getState() == PackDownloadInfo.State.Paused) {
                    // Failed and paused records simply become Paused.
                    info.setState(PackDownloadInfo.State.Paused);
                } else {
                    // Any other state is treated as a download cut off when the app exited: it
                    // becomes Paused and silent with an exit error, and checkInstallState may
                    // start an install.
                    info.setState(PackDownloadInfo.State.Paused);
                    info.setOpenNotice(false);
                    info.setError(new PackDownloadError("未下载完成退出应用", 0, "应用强制退出或崩溃"));
                    PackDownloadHelper.checkInstallState(info);
                }
                // Every kept record is saved so the new state reaches both the cache and the
                // store.
                info.save();
            }
        }
        dataInitialized = true;
    }

    public void removeDownloadInfo(String packKey) {
        if (TextUtils.isEmpty(packKey)) return;
        downloadInfoCache.remove(packKey);
        infoSp.remove(packKey);
    }

    public void saveData(PackDownloadInfo info) {
        if (info == null) return;
        if (interruptKeys.contains(info.getKey())) {
            if (info.getState() == PackDownloadInfo.State.Failed || info.getState() == PackDownloadInfo.State.Completed) {
                interruptKeys.remove(info.getKey());
            }
        }
        downloadInfoCache.put(info.getKey(), info);
        // The record is stored as JSON under its key, replacing any earlier value.
        infoSp.putString(info.getKey(), JsonUtil.toJson(info));
    }

    public static class DownloadInfoSp extends BaseSpUtil {
        @Override
        public final String getSpName() {
            String spName = "PackManager_DownloadInfo";
            return spName;
        }
    }
}
