/*
 * Keeps the records of sub-packs installed on the device and coordinates the per-type
 * IPackDataManager instances that answer catalogue queries. Each record lives in two places:
 * localGameInfoMap in memory, and its JSON form in LocalGameInfoSp under the pack key.
 * getLocalPackInfoImpl fills the memory map from storage on demand and drops records that fail
 * validation. saveLocalInfo writes both copies and then tells every registered manager, while the
 * removeGameInfo family clears both copies, deletes the pack files and notifies managers, either
 * on the caller's thread or through ThreadManager. Managers must be registered with addDataManager
 * before initData or any type-based query, and they call back through the DataUpdateListener
 * methods.
 */
package com.ralbetec.jalnoren.packmanager.data;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.engine.GameAssetsDownloadEngine;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetData;
import com.ralbetec.jalnoren.packmanager.template.IPackDataManager;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HashCombiner;

/**
 * 子包数据管理器
 */

public class PackDataManager implements IPackDataManager.DataUpdateListener {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PackDataManager INSTANCE = new PackDataManager();

    public static final String TAG = "PackManager";
    /**
     * 管理器集合
     */
    Map<Integer, IPackDataManager> packDataManagerMap = new HashMap<>();

    /**
     * 本地资源包集合
     */
    Map<String, LocalPackInfo> localGameInfoMap = new HashMap<>();

    /**
     * 存储本地资源包信息
     */
    LocalGameInfoSp gameInfoSp = new LocalGameInfoSp();

    /**
     * 本地资源包存储池
     */
    public static class LocalGameInfoSp extends BaseSpUtil {

        /**
         * Name of the store that holds one JSON-encoded LocalPackInfo per pack key;
         * getLocalInfoList lists records by calling allKeys on this store.
         */
        @Override
        public String getSpName() {
            return "PackManager_LocalInfo";
        }
    }

    public static PackDataManager getInstance() {
        return INSTANCE;
    }


    /**
     * 从存储文件中读取子包信息
     *
     * @param key 子包key
     * @return 子包信息
     */
    private LocalPackInfo getLocalPackInfoFromCache(String key) {
        String localPackInfoStr = gameInfoSp.getString(key, "");

        // A missing or empty stored value means there is no record for this key.
        if (TextUtils.isEmpty(localPackInfoStr)) {
            return null;
        }

        try {
            // A value that cannot be parsed is reported with printStackTrace and treated as no
            // record; the unreadable entry stays in storage.
            return JsonUtil.fromJson(localPackInfoStr, LocalPackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 遍历回调管理器
     *
     * @param type     管理器类型
     * @param callback 回调
     */
    private void listPackDataManager(int type, ListCallback callback) {
        // Type 0 means every registered manager; any other type selects the single manager
        // registered for it.
        if (callback == null || packDataManagerMap == null || packDataManagerMap.size() == 0) {
            return;
        }

        Map<Integer, IPackDataManager> localPackDataManagerMap = packDataManagerMap;

        if (type == 0) {
            for (IPackDataManager manager : localPackDataManagerMap.values()) {
                callback.onCallback(manager);
            }
        } else {
            // A type with no registered manager hands null to the callback, so callbacks used with
            // a specific type must check for null, as the one in onGameOpen does.
            callback.onCallback(localPackDataManagerMap.get(type));
        }
    }


    /**
     * 添加子包管理器
     *
     * @param manager 管理器
     */
    public void addDataManager(IPackDataManager manager) {
        if (manager == null) {
            return;
        }
        // Registering this object as the listener lets the manager call refreshLocalInfo,
        // updatePackMD5 and updatePackInfo back here.
        manager.setDataUpdateListener(this);
        // Keyed by getType(), so a second manager of the same type replaces the first; null
        // managers are never stored.
        packDataManagerMap.put(manager.getType(), manager);
    }


    /**
     * 清除所有子包数据
     */
    public void clearAll() {
        // Clears only the local records in memory and storage; pack files on disk, the registered
        // managers and PackExtraInfoManager data are left as they are.
        localGameInfoMap.clear();
        gameInfoSp.clearAll();
    }

    /**
     * 判断是否包含了某个子包
     *
     * @param type 子包类型
     * @param key  子包key
     * @return 是否包含
     */
    public boolean contain(int type, String key) {
        Map<Integer, IPackDataManager> localPackDataManagerMap = packDataManagerMap;
        // Type 0 returns true as soon as any manager has the key; a specific type with no
        // registered manager gives false.
        if (type == 0) {
            for (IPackDataManager manager : localPackDataManagerMap.values()) {
                if (manager.containsKey(key)) {
                    return true;
                }
            }
        } else {
            IPackDataManager manager = localPackDataManagerMap.get(type);
            if (manager != null) {
                return manager.containsKey(key);
            }

        }
        return false;
    }

    /**
     * 获取本地子包信息
     *
     * @param includeOutDate   是否包含需要更新的
     * @param includeNotOpened 是否包含还没有被打开过的
     * @return 本地子包集合
     */
    public List<LocalPackInfo> getLocalInfoList(boolean includeOutDate, boolean includeNotOpened) {
        // Enumerates keys from storage, so a record that exists only in memory is not listed.
        List<String> localPackKeyList = gameInfoSp.allKeys();
        // Returns null, not an empty list, when nothing is stored; an empty list can still come
        // back when every record is filtered out.
        if (localPackKeyList == null || localPackKeyList.size() == 0) {
            return null;
        }

        List<LocalPackInfo> result = new ArrayList<>();
        for (String pack : localPackKeyList) {
            // Goes through the validating lookup, so records that fail the availability checks are
            // removed as a side effect and skipped here.
            LocalPackInfo gameInfo = getLocalPackInfo(pack);
            if (gameInfo == null) {
                continue;
            }
            if (!includeOutDate && !gameInfo.isUpToDate()) {
                continue;
            }

            // An open time of 0 is taken as never opened.
            if (!includeNotOpened && gameInfo.getOpenTime() == 0) {
                continue;
            }
            result.add(gameInfo);
        }
        return result;
    }

    /**
     * 从内存中获取数据，如果内存中不存在数据，从磁盘中读取，数据经过二次处理
     *
     * @param key 子包key
     * @return 子包信息
     */
    public LocalPackInfo getLocalPackInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Passes false so the PackHelper availability check runs and can remove the record.
        return getLocalPackInfoImpl(key, false);
    }

    /**
     * 获取本地子包
     *
     * @param key      子包key
     * @param isASyncs 是否跳过可用性校验
     * @return 子包
     */
    public LocalPackInfo getLocalPackInfoImpl(String key, boolean isASyncs) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Memory is checked first; a record already cached skips both the storage read and the
        // isAvailable check below.
        LocalPackInfo localPackInfo = localGameInfoMap.get(key);

        //内存中不存在数据，从磁盘读取，数据存放在内存中
        if (localPackInfo == null) {
            localPackInfo = getLocalPackInfoFromCache(key);
            if (localPackInfo != null) {
                //可用的数据
                if (localPackInfo.isAvailable()) {
                    // Runs only when a record is loaded from storage, not on memory hits.
                    PackHelper.clearUselessResource(localPackInfo);
                    localGameInfoMap.put(key, localPackInfo);
                } else {
                    gameInfoSp.remove(key);
                    localPackInfo = null;
                }
            }
        }

        // With isASyncs false, a record that PackHelper.isAvailable rejects is removed and null is
        // returned. Memory and storage are cleared at once; files and manager notification are
        // handled on a background task. Callers that are already removing pass true so the lookup
        // does not start a second removal.
        if (localPackInfo != null && !isASyncs && !PackHelper.isAvailable(key)) {
            removeGameInfoImpl(localPackInfo, true);
            return null;
        }

        return localPackInfo;
    }

    /**
     * 获取子包信息（不同的子包类型，调用不同的方法）
     *
     * @param type 子包类型
     * @param key  子包key
     * @return 子包信息
     */
    public PackInfo<?> getPackInfo(int type, String key) {

        Map<Integer, IPackDataManager> map = packDataManagerMap;

        if (map == null || map.size() == 0) {
            return null;
        }


        // Type 0 asks each non-null manager in the map's iteration order and returns the first
        // non-null result.
        if (type == 0) {
            PackInfo gameInfo = null;
            for (IPackDataManager manager : map.values()) {
                if (manager != null) {
                    gameInfo = manager.getPackInfo(key);
                }
                if (gameInfo != null) {
                    return gameInfo;
                }
            }
        } else {
            IPackDataManager manager = map.get(type);
            if (manager != null) {
                return manager.getPackInfo(key);
            }
        }
        return null;
    }


    public List<String> getSilentDownloadDataList() {
        return null;
    }


    /**
     * 导入本地子包数据（已安装的跳过）
     *
     * @param localInfos 本地子包集合
     */
    public void importLocalData(List<LocalPackInfo> localInfos) {
        if (localInfos == null || localInfos.size() == 0) {
            return;
        }
        for (final LocalPackInfo localInfo : localInfos) {
            // A key that isInstall accepts, meaning it has a record and its files are present,
            // keeps its existing record. Every other entry is saved and announced to all managers.
            if (localInfo == null || isInstall(localInfo.getKey())) {
                continue;
            }
            saveLocalInfo(localInfo);
        }
    }


    /**
     * 本地数据初始化
     */
    public void initData() {
        // Each manager's initData is guarded separately so one failure does not stop the rest. The
        // download engine is told only after all managers have been initialised.
        listPackDataManager(0, new ListCallback() {
            @Override
            public void onCallback(IPackDataManager manager) {
                if (manager != null) {
                    try {
                        manager.initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        GameAssetsDownloadEngine.getInstance().onLocalDataInit();
    }

    /**
     * 判断是否安装（资源文件存在，且语言文件为空或存在）
     *
     * @param key 子包key
     * @return 是否安装
     */
    public boolean isInstall(String key) {
        // Also a validating lookup, so it may remove an invalid record before the file checks.
        LocalPackInfo localInfo = getLocalPackInfo(key);
        if (localInfo == null) {
            return false;
        }

        String resourcePath = localInfo.getResourcePath();
        String locPath = localInfo.getLanguagePath();

        if (!FileUtils.isFileExists(resourcePath)) {
            return false;
        }
        // A record with no language path counts as installed on the resource file alone.
        if (!TextUtils.isEmpty(locPath)) {
            if (!FileUtils.isFileExists(locPath)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 工具接口
     */
    public interface ListCallback {
        void onCallback(IPackDataManager manager);
    }

    /**
     * 刷新对应类型管理器的本地数据
     *
     * @param type 子包类型
     */
    @Override
    public void refreshLocalInfo(int type) {
        // Called by a manager through DataUpdateListener; types with no registered manager are
        // ignored.
        IPackDataManager manager = packDataManagerMap.get(type);
        if (manager != null) {
            manager.postRefreshLocalData();
        }
    }


    public void notifyGameRemove(final String key) {
        // Sends a per-key notice to every manager; batch removals use removeGameList instead.
        listPackDataManager(0, new ListCallback() {
            @Override
            public void onCallback(IPackDataManager manager) {
                manager.removeGame(key);
            }
        });
    }


    /**
     * 打开子包（记录打开时间并通知管理器）
     *
     * @param type        子包类型
     * @param classifyId  业务ID
     * @param key         子包key
     * @param description 描述
     */
    public void onGameOpen(final int type, final String classifyId, final String key, String description) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Open time is stored through PackExtraInfoManager with key in the business-ID slot and
        // description in the pack-key slot. It therefore lands under the key-only identifier and
        // under the one built from key and description.
        PackExtraInfoManager.getInstance().setOpenTime(key, description, System.currentTimeMillis());

        // Only the manager of the given type is notified, or all of them for type 0.
        listPackDataManager(type, new ListCallback() {
            @Override
            public void onCallback(IPackDataManager manager) {
                if (manager != null) {
                    manager.onGameOpen(classifyId, key);
                }
            }
        });
    }

    /**
     * 删除子包信息
     *
     * @param key 子包key
     */
    public void removeGameInfo(String key) {
        // Synchronous: memory, storage, files and manager notification are all handled before
        // returning.
        removeGameInfoImpl(key, false);
    }

    /**
     * 异步删除子包信息
     *
     * @param key 子包key
     */
    public void removeGameInfoAsync(String key) {
        // The record is removed now; file deletion and manager notification run on ThreadManager.
        removeGameInfoImpl(key, true);
    }

    /**
     * 删除子包信息操作
     *
     * @param key     子包信息
     * @param isASync 是否异步
     */
    private void removeGameInfoImpl(String key, boolean isASync) {
        removeGameInfoImpl(key, isASync, true);
    }

    /**
     * 删除子包信息操作
     *
     * @param key         子包信息
     * @param isASync     是否异步
     * @param needToAudit 是否通知管理器子包已删除
     */
    private void removeGameInfoImpl(String key, boolean isASync, boolean needToAudit) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Passes true so the lookup skips the PackHelper check and cannot start its own removal; a
        // key with no record does nothing.
        LocalPackInfo localInfo = getLocalPackInfoImpl(key, true);
        if (localInfo == null) {
            return;
        }
        removeGameInfoImpl(localInfo, isASync, needToAudit);
    }

    /**
     * 删除子包操作
     *
     * @param localGameInfo 本地子包信息
     * @param isASyncs      是否异步操作
     */
    private void removeGameInfoImpl(LocalPackInfo localGameInfo, boolean isASyncs) {
        removeGameInfoImpl(localGameInfo, isASyncs, true);
    }

    /**
     * 删除子包操作
     *
     * @param localGameInfo 本地子包信息
     * @param isASyncs      是否异步操作
     * @param needToAudit   是否通知管理器子包已删除
     */
    private void removeGameInfoImpl(final LocalPackInfo localGameInfo, boolean isASyncs, final boolean needToAudit) {
        if (localGameInfo == null) {
            return;
        }

        // Memory, storage and the state update happen on the caller's thread in both modes. The
        // pack therefore reads as gone at once, even while its files are still being deleted.
        localGameInfoMap.remove(localGameInfo.getKey());
        gameInfoSp.remove(localGameInfo.getKey());
        PackStateManager.getInstance().onPackStateUpdate(localGameInfo.getKey());

        if (isASyncs) {
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    // For downloadType 1, any GameAssetsDownloadEngine task for the key is
                    // cancelled before the root folder is deleted.
                    if (localGameInfo.downloadType == 1) {
                        GameAssetsDownloadEngine.getInstance().cancel(localGameInfo.getKey());
                    }
                    PackHelper.deleteFile(localGameInfo.getRootPath());

                    // needToAudit is false for batch removals, which notify managers once with the
                    // whole list instead.
                    if (needToAudit) {
                        notifyGameRemove(localGameInfo.getKey());
                    }
                }
            });
            return;
        }
        if (localGameInfo.downloadType == 1) {
            GameAssetsDownloadEngine.getInstance().cancel(localGameInfo.getKey());
        }
        PackHelper.deleteFile(localGameInfo.getRootPath());
        if (needToAudit) {
            notifyGameRemove(localGameInfo.getKey());
        }
    }


    /**
     * 获取子包信息
     *
     * @param key 子包key
     * @return 子包信息
     */
    public PackInfo<?> getPackInfo(String key) {
        // Type 0 searches all managers.
        return getPackInfo(0, key);
    }

    /**
     * 删除子包资源
     *
     * @param keyList 子包key集合
     */
    public void removeGameInfo(final List<String> keyList) {
        if (keyList == null || keyList.size() == 0) {
            return;
        }

        for (String key : keyList) {
            // needToAudit false suppresses the per-key removeGame calls; managers get a single
            // removeGameList call with the whole list below.
            removeGameInfoImpl(key, false, false);
        }

        listPackDataManager(0, new ListCallback() {
            @Override
            public void onCallback(IPackDataManager manager) {
                manager.removeGameList(keyList);
            }
        });
    }

    /**
     * 异步删除子包所有信息
     *
     * @param keyList 子包key集合
     */
    public void removeGameInfoAsync(final List<String> keyList) {
        if (keyList == null || keyList.size() == 0) {
            return;
        }

        for (String key : keyList) {
            // Each key's files are deleted on its own background task. The list notification is
            // posted as a separate task.
            removeGameInfoImpl(key, true, false);
        }

        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                listPackDataManager(0, new ListCallback() {
                    @Override
                    public void onCallback(IPackDataManager manager) {
                        manager.removeGameList(keyList);
                    }
                });
            }
        });
    }

    /**
     * 保存本地子包信息，并回调
     *
     * @param gameInfo 本地子包信息
     */
    public void saveLocalInfo(final LocalPackInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        // Memory and storage are written before managers are told, so a manager that reads the key
        // in onLocalDataUpdate sees the new record.
        localGameInfoMap.put(gameInfo.getKey(), gameInfo);
        gameInfoSp.putString(gameInfo.getKey(), JsonUtil.toJson(gameInfo));

        listPackDataManager(0, new ListCallback() {
            @Override
            public void onCallback(IPackDataManager manager) {
                manager.onLocalDataUpdate(gameInfo.getKey());
            }
        });
    }

    /**
     * 更新本地子包信息
     *
     * @param downloadInfo 下载的子包信息
     */
    public boolean updateLocalGameInfo(PackDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }

        try {
            // Validating lookup: a record that fails PackHelper.isAvailable is removed and treated
            // as absent.
            LocalPackInfo localInfo = getLocalPackInfo(downloadInfo.getKey());

            // Fast mode updates the existing record in place. It needs no resource info in the
            // download, an existing record and a matching downloadType. Example: resourceInfo
            // null, stored type 2 and download type 2 give fast mode. Any resourceInfo, a missing
            // record or differing types rebuild the record from downloadInfo.
            boolean isFastMode = downloadInfo.getResourceInfo() == null && localInfo != null && localInfo.downloadType == downloadInfo.getDownloadType();
            // Short-circuit evaluation means localInfo is read only when isFastMode is true, which
            // guarantees it is non-null. Records of downloadType 1 are always rebuilt, even in
            // fast mode.
            if (!isFastMode || localInfo.downloadType == 1) {
                LocalPackInfo gameInfo = new LocalPackInfo(downloadInfo);
                if (gameInfo.isAvailable()) {
                    saveLocalInfo(gameInfo);
                } else {
                    // Failure is reported on downloadInfo and by the false return; nothing is
                    // saved, so any old record stays.
                    downloadInfo.setError(new PackDownloadError(PackDownloadError.ErrorType.UpdateFailed, 0, gameInfo.getErrorMsg()));
                    LogUtil.e(TAG, "updateLocalGameInfo", "本地子包信息更新失败：" + gameInfo.errorMsg);
                    return false;
                }
            } else {
                localInfo.update(downloadInfo);
                if (localInfo.isAvailable()) {
                    saveLocalInfo(localInfo);
                } else {
                    // An in-place update that leaves the record invalid removes the pack, files
                    // included, before the error is reported.
                    removeGameInfoImpl(localInfo, true);
                    downloadInfo.setError(new PackDownloadError(PackDownloadError.ErrorType.UpdateFailed, 0, localInfo.getErrorMsg()));
                    LogUtil.e(TAG, "updateLocalGameInfo", "本地子包信息更新失败：" + localInfo.errorMsg);
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception becomes a CodeError on downloadInfo; the log text comes from
            // HashCombiner.combine with a prefix.
            downloadInfo.setError(new PackDownloadError(PackDownloadError.ErrorType.CodeError, 0, e.getMessage()));
            LogUtil.e(TAG, "updateLocalGameInfo", HashCombiner.combine(e, new StringBuilder("子包更新异常：")));
            return false;
        }

        return true;
    }


    /**
     * 更新子包文件md5
     *
     * @param fileInfoNetData 文件md5信息
     */
    @Override
    public void updatePackMD5(List<PackFileNetData> fileInfoNetData) {
        // Null or empty lists are ignored.
        if (fileInfoNetData != null && fileInfoNetData.size() != 0) {
            PackFileManager.getInstance().update(fileInfoNetData);
        }
    }

    /**
     * 更新子包信息
     *
     * @param packInfoList 子包信息集合
     */
    @Override
    public void updatePackInfo(final int type, final List<PackInfo> packInfoList) {

        if (packInfoList == null || packInfoList.size() == 0) {
            return;
        }

        try {
            // Refresh failures, including Errors, are swallowed so the records below are still
            // updated.
            DisablePackManager.getInstance().refresh();
        } catch (Throwable ignore) {
        }

        for (PackInfo gameBaseInfo : packInfoList) {

            if (gameBaseInfo == null) {
                continue;
            }

            // Only packs with a local record are updated; catalogue entries for packs not on the
            // device are skipped.
            LocalPackInfo localInfo = getLocalPackInfo(gameBaseInfo.getKey());
            if (localInfo == null) {
                continue;
            }


            localInfo.update(gameBaseInfo);

            // Each save writes storage and notifies every manager, once per pack.
            PackDataManager.getInstance().saveLocalInfo(localInfo);

        }
    }
}
