/*
 * Keeps the on-device list of downloaded sub-packages in two persisted maps, and keeps those maps
 * in step with the typed data models and the server. initData runs on a worker thread. It wires
 * callbacks into each model, loads both maps from key-chain files, migrates the record map into
 * the available map once, prunes unusable packages and asks the server which packages to hide.
 * Download, removal and metadata calls then change the maps and pass the change to every model in
 * worldModelMap. They also queue file deletion on a single delete queue and write both maps back
 * asynchronously. The list getters merge a map with defaults read from bundled assets, then filter
 * and sort the result by operate time.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.SilenceDownloadConfigBean;
import com.jalnoren.bean.matrix.MatrixPackManagerHideBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.CheckUpdateRequestBean;
import com.jalnoren.gamecore.bean.CheckUpdateResponseBean;
import com.jalnoren.plugin.base.gamecore.bean.DefaultGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.constants.WorldSPConstants;
import com.jalnoren.gamecore.download.GameDownloadUtil;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.gamecore.model.WorldMainModel;
import com.jalnoren.gamecore.utils.GameConfigSpUtil;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsSimpleTask;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton. Both local maps stay null until initLocalData runs, so some accessors
 * check for null and others rely on their own try/catch.
 */
public class WorldDataManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile WorldDataManager instance;

    /**
     * The record map and the available map are persisted to these two files, and
     * saveGameInfosAsync always writes both together.
     */
    private static final String LOCAL_GAME_RECORD_CONFIGPATH = KidsFileUtils.getFileDir("game_resource/localInfo");
    private static final String LOCAL_GAME_AVAILABLE_CONFIGPATH = KidsFileUtils.getFileDir("game_resource/localInfo_available");
    /**
     * Asset path of the bundled JSON that getDefaultGameInfo parses into defaultGameInfo.
     */
    private static final String DEFAULT_GAME_PATH = "res/subModules/default_game.json";
    /**
     * true:已经开始初始化。false:还没开始初始化
     */
    private boolean initCtl = false;
    /**
     * Set only at the end of doInitData and never reset here, so a successful initData does its
     * work once per process.
     */
    private boolean hasInit = false;

    /**
     * 保存在local中的记录表，保留所有子包记录信息
     */
    ConcurrentHashMap<String, LocalGameInfo> localGameDataMapRecord;

    /**
     * 本地可用子包表
     */
    ConcurrentHashMap<String, LocalGameInfo> localGameAvailableDataMap;

    /**
     * Default entries keyed by appKey. This map is filled by the first getDefaultGameInfo call
     * that reaches the item loop. Once it is non-empty the asset is not read again, so names keep
     * the language that was current at that first load.
     */
    private final Map<String, LocalGameInfo> defaultGameInfoFromAssetsMap = new HashMap<>();
    /**
     * Null until getDefaultGameInfo parses the asset; isDefaultGame reads it and answers false
     * while it is null.
     */
    DefaultGameInfo defaultGameInfo;

    /**
     * False until the first saveGameInfosAsync. updateLocalGameAvailableData uses it to make sure
     * at least one save happens even when nothing needed deleting.
     */
    private boolean isFirstSaveLocalInfo;
    /**
     * Replaced as a whole by requestSilentDownloadData, and only when the config list is
     * non-empty.
     */
    List<String> silentDownloadDataList = new ArrayList<>();
    /**
     * Filled from the check-update response and keyed by packageIdent; a later response for the
     * same ident overwrites the earlier bean.
     */
    private Map<String, CheckUpdateResponseBean.PackageInfoListBean> packageUpdateInfoMap = new HashMap<>();
    /**
     * Idents the server flagged with isHidden == 1. They are appended on each response and not
     * cleared here, so the list can collect entries across responses.
     */
    private List<String> alreadIsHidden = new ArrayList<>();

    private final WorldMainApiPresenter mWorldMainApiPresenter = WorldMainApiPresenter.getInstance();

    /**
     * 按类型关联的数据模型集合
     */
    Map<Integer, IWorldModel> worldModelMap = new HashMap<Integer, IWorldModel>() {
        {
            // Holds the same three models that getModel returns for types 1, 2 and 6. Removal and
            // update paths iterate these values, so a model reachable only through getModel would
            // not be told about removed or updated games.
            put(1, WorldMainModel.getInstance());
            put(2, ThemeManager.getInstance().getWorldModel());
            put(6, CourseManager.getInstance().getWorldModel());
        }
    };

    /**
     * Double-checked locking: the unsynchronised read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static WorldDataManager getInstance() {
        if (instance == null) {
            synchronized (WorldDataManager.class) {
                if (instance == null) {
                    instance = new WorldDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh list from the given map. The flags decide whether offline entries, bundled
     * defaults and courses are kept and whether the list is sorted. Example: map {A up to date, B
     * not}, isIncludeDown false and defaults [A, D]. A passes and B is skipped. D is appended,
     * while A is not added twice because keyList already has it. Any entry with an empty
     * resourceInfoMap is then dropped.
     */
    private List<LocalGameInfo> getLocalGameInfo(Map<String, LocalGameInfo> map,
                                                 boolean isAddDefaultGameInfo,
                                                 boolean isIncludeDown,
                                                 boolean showCourse,
                                                 boolean isSort) {
        List<LocalGameInfo> infoList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();

        if (map != null && map.size() > 0) {
            for (LocalGameInfo info : map.values()) {
                // With isIncludeDown false only entries whose isUpToDate is true pass. keyList
                // records each kept key so defaults with the same key are not added a second time.
                if (!isIncludeDown) {
                    //当前不展示下线子包，跳过
                    if (!info.isUpToDate()) {
                        continue;
                    }
                }
                infoList.add(info);
                keyList.add(info.key);
            }
        }

        // The offline-suffix strip and the course filter both sit inside this branch. With
        // isAddDefaultGameInfo false, courses are kept whatever showCourse says.
        if (isAddDefaultGameInfo) {
            for (LocalGameInfo defaultInfo : getDefaultGameInfo()) {
                if (defaultInfo == null) {
                    continue;
                }
                if (!keyList.contains(defaultInfo.key)) {
                    infoList.add(defaultInfo);
                }
            }

            // Matches are collected first and removed after the loop, because removing from
            // infoList while the for-each walks it would throw ConcurrentModificationException.
            List<LocalGameInfo> needRemove = new ArrayList<>();
            for (LocalGameInfo info : infoList) {
                if (info == null) {
                    continue;
                }
                LocalGameInfo.ResourceInfo resourceInfo = info.getCurLanguageResourceInfo();
                // No copy is made here, so the "(已下线)" suffix is removed from whatever object
                // getCurLanguageResourceInfo returns, and that change outlives this call.
                if (resourceInfo != null && resourceInfo.name != null && resourceInfo.name.endsWith("(已下线)")) {
                    resourceInfo.name = resourceInfo.name.replace("(已下线)", "");
                }

                // 不展示课程时，先把课程过滤出来
                if (!showCourse && CourseManager.getInstance().isCourse(info)) {
                    needRemove.add(info);
                }
            }
            // 再进行移除
            infoList.removeAll(needRemove);
        }
        // This check runs whatever the flags are: an entry with no resources at all is logged and
        // left out of every list this method returns.
        List<LocalGameInfo> wrongList = new ArrayList<>();
        for (LocalGameInfo info : infoList) {
            if (info == null) {
                continue;
            }
            if (info.resourceInfoMap.isEmpty()) {
                LogUtil.errorObject("===WorldDataManager===因为没资源而移除子包:" + info.key);
                wrongList.add(info);
            }
        }
        infoList.removeAll(wrongList);
        if (isSort) {
            try {
                if (infoList.size() > 0) {
                    // Descending by operate time. The comparator returns only the sign of the long
                    // difference, because casting that difference to int could overflow and flip
                    // the order. Example: times 100 and 300 give compare = 200, which returns 1,
                    // so the 300 entry comes first.
                    Collections.sort(infoList, (gameDownloadInfo1, t1) -> {
                        //按照操作时间倒序排序
                        long compare = t1.getOperateTime() - gameDownloadInfo1.getOperateTime();
                        return compare > 0 ? 1 : (compare == 0 ? 0 : -1);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoList;
    }

    /**
     * Runs the setup once, then reports two counts when the device is not low-end. The first is
     * the number of available-map entries, including defaults and offline ones. The second is the
     * number of defaults plus the record keys that WorldGameManager reports as played. Example: 2
     * defaults and 3 record keys with 1 played sends 3.
     */
    @WorkerThread
    public void initData() {
        // initCtl blocks a second call while the first is still running, and hasInit blocks any
        // call after a completed run.
        if (initCtl || hasInit()) {
            return;
        }
        initCtl = true;
        try {
            doInitData();
            if (!UIUtil.isLowDevice()) {
                List<LocalGameInfo> localGameInfoForSpaceManager = getLocalGameInfoForSpaceManager(true, true);
                if (localGameInfoForSpaceManager != null && !localGameInfoForSpaceManager.isEmpty()) {
                    AiolosSingleThread.recordEvent("E5EE613CB_8475_444A_BE2B_DD4334DF8E5A", localGameInfoForSpaceManager.size() + "");
                }

                int count = getDefaultGameInfo().size();
                if (!localGameDataMapRecord.isEmpty()) {
                    for (String key : localGameDataMapRecord.keySet()) {
                        if (WorldGameManager.getInstance().isPlayed(key)) {
                            count++;
                        }
                    }
                }
                AiolosSingleThread.recordEvent("E0501A05F_ECF3_4E0B_A9D0_06C79EDDD931", count + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even after a caught exception, so a later call can retry whenever hasInit was
        // not set.
        initCtl = false;
    }

    /**
     * Models get their callbacks before the maps are loaded. hasInit becomes true even when
     * initLocalData swallowed an exception, because that method catches its own failures.
     */
    private void doInitData() {
        initModel();
        initLocalData();

        hasInit = true;
    }

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * Any type other than 2 or 6, including 0 and negative values, falls back to WorldMainModel.
     * The null checks in callers therefore only matter if one of these instance getters returns
     * null.
     */
    private IWorldModel getModel(int gameType) {
        switch (gameType) {
            case 1:
                return WorldMainModel.getInstance();
            case 2:
                return ThemeManager.getInstance().getWorldModel();
            case 6:
                return CourseManager.getInstance().getWorldModel();
            default:
                return WorldMainModel.getInstance();
        }
    }


    /**
     * 初始化本地子包数据
     */
    private void initLocalData() {
        try {
            // A missing or unreadable file yields null, which is replaced by an empty map so the
            // code after this point can use both maps without null checks.
            localGameDataMapRecord = GameDownloadUtil.readKeyChainFile(LOCAL_GAME_RECORD_CONFIGPATH, LocalGameInfo.class);
            if (localGameDataMapRecord == null) {
                localGameDataMapRecord = new ConcurrentHashMap<>();
            }

            localGameAvailableDataMap = GameDownloadUtil.readKeyChainFile(LOCAL_GAME_AVAILABLE_CONFIGPATH, LocalGameInfo.class);
            if (localGameAvailableDataMap == null) {
                localGameAvailableDataMap = new ConcurrentHashMap<>();
            }

            // The migration flag defaults to true. A non-empty available map means nothing needs
            // migrating, so the flag is cleared. Otherwise, with an empty available map, version
            // code at least 1010000 and a non-empty record, every record entry is copied into the
            // available map and its open time is pushed to WorldSPUtil. Example: 3 recorded
            // entries and an empty available map copies all 3. Once the flag is false, neither
            // branch runs again.
            boolean isMigrateFinish = AvatarStore.getNamed("WorldPrefsFile").getBoolean("world_local_game_migrate", true);

            if (isMigrateFinish && !localGameAvailableDataMap.isEmpty()) {
                isMigrateFinish = false;
                AvatarStore.getNamed("WorldPrefsFile").putBoolean("world_local_game_migrate", false);
            }

            if (isMigrateFinish && localGameAvailableDataMap.isEmpty() && KidsAppUtil.getAppVersionCode() >= 1010000 && !localGameDataMapRecord.isEmpty()) {
                isMigrateFinish = false;
                AvatarStore.getNamed("WorldPrefsFile").putBoolean("world_local_game_migrate", false);
                localGameAvailableDataMap.putAll(localGameDataMapRecord);
                for (Map.Entry<String, LocalGameInfo> entry : localGameDataMapRecord.entrySet()) {
                    LocalGameInfo value = entry.getValue();
                    if (value != null) {
                        WorldSPUtil.updateRealOpenTime(value.getIdent(), value.getOpenTime());
                    }
                }
            }
            // With nothing recorded, both the cleanup and the server update check are skipped.
            if (localGameDataMapRecord.size() == 0) {
                return;
            }

            // Runs after the migration so that migrated entries are checked as well.
            cleanUnAvailablePackage();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }

        // One request entry per recorded package carries its stored package id (0 when the server
        // has never answered for it) and its ident. The language is added only when a resource
        // exists for the current language.
        CheckUpdateRequestBean requestBean = new CheckUpdateRequestBean();
        List<CheckUpdateRequestBean.PackageResultListBean> packageResultList = new ArrayList<>();
        for (LocalGameInfo localGameInfo : localGameDataMapRecord.values()) {
            CheckUpdateRequestBean.PackageResultListBean packageResultListBean = new CheckUpdateRequestBean.PackageResultListBean();
            packageResultListBean.packageID = AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).getInt(localGameInfo.getIdent(), 0);
            packageResultListBean.packageIdent = localGameInfo.getIdent();
            if (localGameInfo.getCurLanguageResourceInfo() != null) {
                packageResultListBean.lang = UIUtil.getLanguage();
            }
            packageResultList.add(packageResultListBean);
        }
        requestBean.packageResultList = packageResultList;
        if (requestBean.packageResultList.isEmpty()) {
            return ;
        }
        // For each returned entry with a non-empty ident, the bean is cached and its packageID is
        // stored, so the next request sends that id. Entries with isHidden == 1 are queued for
        // deletion. The whole accumulated hidden list is then passed to WorldGameManager, so
        // idents from earlier responses are included again.
        mWorldMainApiPresenter.checkPackageUpdate(requestBean, new BaseObserver<CheckUpdateResponseBean>() {
            @Override
            public void onData(BaseResponse<CheckUpdateResponseBean> result) {
                if (result == null || !result.isSuccess() || result.data == null) {
                    LogUtil.error("===WorldDataManager====", "当前服务端无正确返回");
                    return;
                }
                CheckUpdateResponseBean data = result.data;
                if (data.packageInfoList != null && data.packageInfoList.size() > 0) {
                    for (CheckUpdateResponseBean.PackageInfoListBean bean : data.packageInfoList) {
                        if (TextUtils.isEmpty(bean.packageIdent)) {
                            continue;
                        }
                        packageUpdateInfoMap.put(bean.packageIdent, bean);
                        AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).putInt(bean.packageIdent, bean.packageID);
                        if (bean.isHidden == 1) {
                            LogUtil.errorObject("===WorldDataManager====服务端控制子包需要隐藏:" + bean.packageIdent);
                            alreadIsHidden.add(bean.packageIdent);
                        }
                    }

                    if (alreadIsHidden != null && !alreadIsHidden.isEmpty()) {
                        LogUtil.errorObject("===WorldDataManager====服务端控制子包需要隐藏,共移除" + alreadIsHidden.size() + "个子包！");
                        WorldGameManager.getInstance().deleteGameListAsync(alreadIsHidden);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity e) {
                LogUtil.error("===WorldDataManager====", "请求服务端子包更新数据失败！");
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * On a sub-pack update, the main model's callback also triggers a full reload. The theme and
     * course callbacks only refresh the stored package info. Every local-update callback reloads
     * the main model's own data.
     */
    private void initModel() {
        IWorldModel worldModel = WorldMainModel.getInstance();
        worldModel.initData();
        worldModel.setCallback(new IWorldModel.Callback() {
            @Override
            public void onSubPackUpdate(String[] pks) {
                updateLocalData(pks);
                postRefreshAllData();
            }

            @Override
            public void onLocalUpdate() {
                WorldMainModel.getInstance().postReloadMyData();
            }
        });

        IWorldModel themeModel = getModel(2);
        if (themeModel != null) {
            themeModel.initData();
            themeModel.setCallback(new IWorldModel.Callback() {
                @Override
                public void onLocalUpdate() {
                    WorldMainModel.getInstance().postReloadMyData();
                }

                @Override
                public void onSubPackUpdate(String[] pks) {
                    updateLocalData(pks);
                }
            });
        }

        IWorldModel courseModel = getModel(6);
        if (courseModel != null) {
            courseModel.initData();
            courseModel.setCallback(new IWorldModel.Callback() {
                @Override
                public void onLocalUpdate() {
                    WorldMainModel.getInstance().postReloadMyData();
                }

                @Override
                public void onSubPackUpdate(String[] pks) {
                    updateLocalData(pks);
                }
            });
        }
    }

    /**
     * 更新本地子包数据
     *
     * @param pks
     */
    public void updateLocalData(String[] pks) {
        // Null or empty input does nothing. Otherwise the record map is updated before the
        // available map on a background thread. Each step can call saveGameInfosAsync, so one call
        // may schedule two writes of both files.
        if (pks == null || pks.length <= 0) {
            return;
        }
        KidsThreadUtil.executeMore(() -> {
            updateLocalGameRecordData(pks);
            updateLocalGameAvailableData(pks);
        }, "Data#updateLocalData");

    }


    /**
     * First refreshes the metadata of each named package that is in the available map from the
     * pool's local info. Then it scans the whole map, not just pks, for entries with downloadType
     * 1 and no resources. Those entries are dropped from the game cache and the map, their files
     * are deleted, and both files are saved.
     */
    private void updateLocalGameAvailableData(String[] pks) {
        if (pks == null || pks.length <= 0) {
            return;
        }

        try {
            if (localGameAvailableDataMap == null || localGameAvailableDataMap.size() == 0) {
                return;
            }
            // Becomes true when any named package had an empty resourceInfoMap before its update.
            // That forces a save even after the first save has already happened.
            boolean isHasReSource = false;
            List<String> needDeleteList = new ArrayList<>();
            for (String pk : pks) {
                if (TextUtils.isEmpty(pk)) {
                    continue;
                }
                LocalGameInfo gameDownInfo = localGameAvailableDataMap.get(pk);
                if (gameDownInfo != null) {
                    if (gameDownInfo.resourceInfoMap.isEmpty()) {
                        isHasReSource = true;
                    }
                    GameAndVideoBean infoBean = getGameInfo(pk);
                    if (infoBean != null) {
                        gameDownInfo.update(infoBean);
                        gameDownInfo.isUpToDate();
                    }
                }
            }
            for (LocalGameInfo info : localGameAvailableDataMap.values()) {
                if (info.resourceInfoMap.isEmpty() && info.downloadType == 1) {
                    needDeleteList.add(info.key);
                }
            }
            if (needDeleteList.size() > 0) {
                WorldGameManager.getInstance().removeGameCache(needDeleteList);
                List<LocalGameInfo> needDeleteLocalGameInfo = new ArrayList<>();
                for (String delete : needDeleteList) {
                    LocalGameInfo localGameInfo = localGameAvailableDataMap.remove(delete);
                    if (localGameInfo != null) {
                        needDeleteLocalGameInfo.add(localGameInfo);
                    }
                }
                deleteGameListAsync(needDeleteLocalGameInfo);
                saveGameInfosAsync();
            } else {
                // When nothing was deleted, both files are saved only if no save has happened yet
                // or a named package had lacked resources. Example: after one earlier save, pks
                // whose entries all had resources cause no write.
                if (!isFirstSaveLocalInfo || isHasReSource) {
                    saveGameInfosAsync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the writes are queued. Both writes are handed the live maps held by
     * this class.
     */
    private void saveGameInfosAsync() {
        isFirstSaveLocalInfo = true;
        GameDownloadUtil.writeKeyChainFileAsync(LOCAL_GAME_RECORD_CONFIGPATH, localGameDataMapRecord);
        GameDownloadUtil.writeKeyChainFileAsync(LOCAL_GAME_AVAILABLE_CONFIGPATH, localGameAvailableDataMap);
    }

    /**
     * Refreshes the metadata of each named package that is in the record map. It then saves both
     * files whenever the record is non-empty, even if no pk matched.
     */
    private void updateLocalGameRecordData(String[] pks) {
        if (pks == null || pks.length <= 0) {
            return;
        }

        try {
            if (localGameDataMapRecord == null || localGameDataMapRecord.isEmpty()) {
                return;
            }
            for (String pk : pks) {
                if (TextUtils.isEmpty(pk)) {
                    continue;
                }

                LocalGameInfo info = localGameDataMapRecord.get(pk);
                if (info != null) {
                    GameAndVideoBean infoBean = getGameInfo(pk);
                    if (infoBean != null) {
                        info.update(infoBean);
                    }
                }
            }
            saveGameInfosAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理不可用的子包
     */
    public void cleanUnAvailablePackage() {
        if (localGameAvailableDataMap == null) {
            return;
        }
        if (localGameAvailableDataMap.isEmpty()) {
            return;
        }
        List<String> needRemovePks = new ArrayList<>();
        for (Map.Entry<String, LocalGameInfo> localGameInfoEntry : localGameAvailableDataMap.entrySet()) {
            LocalGameInfo localGameInfo = localGameInfoEntry.getValue();

            if (localGameInfo.getGameAndVideoBean().getType() == 5) {
                continue;
            }
            if (!localGameInfo.isAvailable()) {
                if (!GameDownloadInfo.gameExists(localGameInfo.getResourcePath(), localGameInfo.md5)) {
                    needRemovePks.add(localGameInfoEntry.getKey());
                    KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【本地子包】不可用，删除子包 %s %s !", localGameInfo.getName(), localGameInfo.key);
                }
            }
            // 语言资源不存在时移除该子包
            if (localGameInfo.downloadType != 1) {
                if (!localGameInfo.isLanguageResExist()) {
                    needRemovePks.add(localGameInfoEntry.getKey());
                    LogUtil.error("WorldGame", "子包语言资源不存在或者不可用");
                }
            }
        }
        if (needRemovePks.size() > 0) {
            WorldGameManager.getInstance().deleteGameListAsync(needRemovePks);
        }
    }

    /**
     * Removes only from the available map; the record entry stays, so the game still appears in
     * record lists. Models are told, files are deleted on the delete queue, both files are saved
     * and a full reload is posted. Returns false for an unknown pk or after an exception.
     */
    public boolean removeGameAndRefresh(String pk) {
        try {
            LocalGameInfo localGameInfo = localGameAvailableDataMap.remove(pk);
            boolean isRemoved = localGameInfo != null;
            if (isRemoved) {
                if (worldModelMap != null && worldModelMap.size() > 0) {
                    for (IWorldModel model : worldModelMap.values()) {
                        if (model == null) {
                            continue;
                        }
                        model.removeGame(pk);
                    }
                }
                deleteGameAsync(localGameInfo);

                saveGameInfosAsync();
                postRefreshAllData();
            }
            return isRemoved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The GAME_DELETE single-thread queue runs deletions of package root directories one after
     * another.
     */
    private void deleteGameAsync(LocalGameInfo localGameInfo) {
        if (localGameInfo != null) {
            KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.GAME_DELETE, () -> {
                GameDownloadUtil.deleteFile(localGameInfo.rootPath);
            });
        }
    }

    /**
     * Runs on the same GAME_DELETE queue, so the map removal waits behind any pending deletions,
     * and its own file deletion is queued after it.
     */
    public void removeGameAsync(String pk) {
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.GAME_DELETE, () -> {
            removeGameAndRefresh(pk);
        });
    }

    /**
     * Same as removeGameAndRefresh but with no save and no reload. updateGameInfo relies on this
     * when it replaces an entry, and saves and reloads afterwards itself.
     */
    public boolean removeGame(String pk) {
        try {
            LocalGameInfo localGameInfo = localGameAvailableDataMap.remove(pk);
            boolean isRemoved = localGameInfo != null;
            if (isRemoved) {
                if (worldModelMap != null && worldModelMap.size() > 0) {
                    for (IWorldModel model : worldModelMap.values()) {
                        if (model == null) {
                            continue;
                        }
                        model.removeGame(pk);
                    }
                }
                deleteGameAsync(localGameInfo);
            }
            return isRemoved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For each key: if it is installed, a true flag is stored under that key in the
     * "world_delete_package_time" store. It is dropped from the available map with its files and
     * real open time. With isClear it is also dropped from the record, its open time is cleared
     * and its scene index is reset to 0. Models get the full key list whatever was removed. Saving
     * and reloading happen only if something was removed. Example: keys [a], with a only in the
     * record, returns false without isClear and true with it.
     */
    private boolean removeGameList(List<String> keys, boolean isClear) {
        boolean isRemoved = false;
        if (keys == null || keys.size() == 0) {
            return false;
        }
        try {
            for (String key : keys) {

                if (WorldGameManager.getInstance().isInstall(key)) {
                    AvatarStore.getNamed("world_delete_package_time").putBoolean(key, true);
                }

                if (localGameAvailableDataMap != null && !localGameAvailableDataMap.isEmpty() && localGameAvailableDataMap.containsKey(key)) {
                    LocalGameInfo localGameInfo = localGameAvailableDataMap.remove(key);
                    if (localGameInfo != null) {
                        isRemoved = true;
                        deleteGameAsync(localGameInfo);
                        // 删除时，清除上次打开的时间
                        WorldSPUtil.cleanRealOpenTime(key);
                    }
                }
                if (!isClear) {
                    continue;
                }
                if (localGameDataMapRecord != null && !localGameDataMapRecord.isEmpty() && localGameDataMapRecord.containsKey(key)) {
                    localGameDataMapRecord.remove(key);
                    isRemoved = true;
                }
                WorldSPUtil.cleanOpenTime(key);
                GameConfigSpUtil.getInstance().getMultipleParam("subspack").putInt(key, "config_scene_index", 0);
            }
            if (worldModelMap != null && worldModelMap.size() > 0) {
                for (IWorldModel model : worldModelMap.values()) {
                    if (model == null) {
                        continue;
                    }
                    model.removeGameList(keys);
                }
            }
            if (isRemoved) {
                if (isClear) {
                    postRefreshAllData();
                } else {
                    postRefreshLocalData();
                }
                saveGameInfosAsync();
            }
            return isRemoved;
        } catch (Exception e) {
            e.printStackTrace();
            return isRemoved;
        }
    }

    public boolean removeGameList(List<String> keys) {
        return removeGameList(keys, false);
    }

    public boolean removeGameDataAndRecordList(List<String> keys) {
        return removeGameList(keys, true);
    }

    /**
     * The whole list is one task on the delete queue; a failure on one item is printed and the
     * remaining items are still deleted.
     */
    private void deleteGameListAsync(List<LocalGameInfo> localGameInfos) {
        if (localGameInfos != null && localGameInfos.size() > 0) {
            KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.GAME_DELETE, () -> {
                for (LocalGameInfo info : localGameInfos) {
                    if (info == null) {
                        continue;
                    }
                    try {
                        GameDownloadUtil.deleteFile(info.rootPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The idents come from WorldGamePool, not from the local maps.
     */
    public String[] getAllGameIdents() {
        return WorldGamePool.getInstance().getAllKeys();
    }

    /**
     * Always reloads through the main model (type 1); any exception is printed and swallowed.
     */
    public void postRefreshAllData() {
        try {
            getModel(1).postReloadAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postRefreshLocalData() {
        try {
            getModel(1).postReloadMyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests membership in the pool's key set, so a package can be in the local maps and still
     * return false here.
     */
    public boolean contain(String pk) {
        String[] all = getAllGameIdents();
        if (all != null && all.length > 0) {
            return ArrayUtils.contains(all, pk);
        }
        return false;
    }

    /**
     * Before initialisation this is a no-op.
     */
    public void updateServerData() {
        if (!hasInit()) {
            return;
        }
        WorldMainModel.getInstance().updateServerData();
    }


    /**
     * Starts from the unsorted record list: defaults and offline entries are included and courses
     * are removed. It then keeps only the keys that WorldGameManager reports as installed.
     */
    public List<LocalGameInfo> getLocalGameInstallList() {
        List<LocalGameInfo> infos = getLocalGameRecordInfo(false);
        Iterator<LocalGameInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            LocalGameInfo info = iterator.next();
            if (!WorldGameManager.getInstance().isInstall(info.key)) {
                iterator.remove();
            }
        }
        return infos;
    }

    public List<LocalGameInfo> getLocalGameRecordInfo(boolean isSort) {
        return getLocalGameInfo(localGameDataMapRecord, true, true, false, isSort);
    }

    /**
     * Uses the available map, keeps courses and always sorts newest first.
     */
    public List<LocalGameInfo> getLocalGameInfoForSpaceManager(boolean isAddDefaultGameInfo, boolean isIncludeDown) {
        return getLocalGameInfo(localGameAvailableDataMap, isAddDefaultGameInfo, isIncludeDown, true, true);
    }


    /**
     * Returns null both for an unknown key and when the map is empty or still uninitialised.
     */
    public LocalGameInfo getLocalGameAvailableInfo(String pk) {
        if (localGameAvailableDataMap == null || localGameAvailableDataMap.isEmpty()) {
            return null;
        }
        return localGameAvailableDataMap.containsKey(pk) ? localGameAvailableDataMap.get(pk) : null;
    }

    // 游戏打开：交给该类型的数据模型
    public void onGameOpen(String ident, int type) {
        IWorldModel worldModel = getModel(type);
        if (worldModel != null) {
            worldModel.onGameOpen(ident);
        }
    }

    /**
     * Returns null only if getModel returns null; unknown types get the main model's classify
     * list.
     */
    public List<GameClassifyBean> getClassifyDataList(int type) {
        IWorldModel worldModel = getModel(type);
        if (worldModel != null) {
            return worldModel.getClassifyList();
        }
        return null;
    }

    /**
     * A null or empty string reports null to the listener and returns null. Otherwise it splits on
     * commas: "a,b" gives [a, b] and "a" gives [a]. Java's split keeps empty middle tokens and
     * drops trailing ones, so "a,,b," gives [a, "", b].
     */
    private List<GameAndVideoBean> getGameInfoList(boolean isFromServer, String packageIdents, IWorldGameListResult onResultListener) {
        if (TextUtils.isEmpty(packageIdents)) {
            if (onResultListener != null) {
                onResultListener.gameInfoList(null);
            }
            return null;
        }
        List<String> idlist = new ArrayList<>();
        if (packageIdents.contains(",")) {
            idlist.addAll(Arrays.asList(packageIdents.split(",")));
        } else {
            idlist.add(packageIdents);
        }
        return getGameInfoList(isFromServer, idlist, onResultListener);
    }

    /**
     * This public string form always passes isFromServer as true.
     */
    public List<GameAndVideoBean> getGameInfoList(String packageIdents, IWorldGameListResult onResultListener) {
        return getGameInfoList(true, packageIdents, onResultListener);
    }

    public List<GameAndVideoBean> getGameInfoList(boolean isFromServer, List<String> packageIdents, IWorldGameListResult onResultListener) {
        // Passes false for the second pool flag, which forceRequestGameInfoList sets to true.
        return WorldGamePool.getInstance().getGameInfoList(isFromServer, false, packageIdents, onResultListener);
    }


    public boolean updateGameInfo(GameAndVideoBean gameAndVideoBean) {
        if (gameAndVideoBean == null) {
            return false;
        }
        List<GameAndVideoBean> list = new ArrayList<>();
        list.add(gameAndVideoBean);
        return updateGameInfo(list);
    }

    public boolean updateGameInfo(List<GameAndVideoBean> gameAndVideoBean) {
        return WorldGamePool.getInstance().updateGameInfo(gameAndVideoBean);
    }

    /**
     * Asks the pool without the server flag and without a listener, and returns the first element
     * of whatever list the pool returns at once. A comma-separated ident yields only that first
     * entry.
     */
    public GameAndVideoBean getGameInfo(String packageIdent) {
        List<GameAndVideoBean> list = getGameInfoList(false, packageIdent, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /** The installed games by ident (the other home's exit popup looks through them). */
    public java.util.Map<String, LocalGameInfo> getAvailableMap() {
        // When initialised, returns the live map rather than a copy, so callers see later changes
        // and their own changes reach it. Otherwise returns a new empty HashMap.
        return localGameAvailableDataMap == null ? new java.util.HashMap<>() : localGameAvailableDataMap;
    }

    /**
     * First looks for an installed entry that is available, unplayed, unlocked and up to date, in
     * the map's iteration order. Failing that, it fetches the default idents through the
     * server-flagged lookup and returns the first one that is unlocked and not already installed,
     * or null. curIdentList is complete whenever the fallback is reached, because the loop returns
     * early only on a match.
     */
    public GameAndVideoBean getExitPopGameInfo(String defaultPackageIdent) {
        List<String> curIdentList = new ArrayList<>();
        if (localGameAvailableDataMap != null) {
            for (LocalGameInfo cur : localGameAvailableDataMap.values()) {
                curIdentList.add(cur.getIdent());
                if (cur.isAvailable() && !WorldGameManager.getInstance().isPlayed(cur.getIdent())
                        && WorldGameManager.getInstance().isUnLock(cur) && WorldGameManager.getInstance().isUpToDate(cur.getIdent())) {
                    return cur.getGameAndVideoBean();
                }
            }
        }
        if (!TextUtils.isEmpty(defaultPackageIdent)) {
            List<GameAndVideoBean> beans = getInstance().getGameInfoList(defaultPackageIdent, null);
            if (beans != null && !beans.isEmpty()) {
                for (GameAndVideoBean bean : beans) {
                    if (curIdentList.contains(bean.getIdent())) {
                        continue;
                    }
                    if (WorldGameManager.getInstance().isUnLock(bean)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Without a network connection the previous list is kept. A config bean whose packageIdents
     * throws when split is logged and skipped. An empty config keeps the previous list as well.
     */
    public void requestSilentDownloadData() {
        if (!KidsNetUtil.isConnect()) {
            return;
        }
        List<SilenceDownloadConfigBean> silenceDownloadConfigBeanList = ConfigInitHelper.getInstance().getSilenceDownloadConfigBeanList();
        List<String> downpks = new ArrayList<>();
        if (silenceDownloadConfigBeanList != null && silenceDownloadConfigBeanList.size() > 0) {
            for (SilenceDownloadConfigBean configBean : silenceDownloadConfigBeanList) {
                try {
                    String[] split = configBean.packageIdents.split(",");
                    downpks.addAll(Arrays.asList(split));
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "全局静默下载子包列表: " + KidsGsonUtil.toJsonInLog(downpks));
            silentDownloadDataList = downpks;
        } else {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "全局静默下载子包列表为空");
        }
    }

    /**
     * When the download carries no resource info and an old entry exists, that entry is updated in
     * place; if it is no longer available, it is removed, its files are deleted and false is
     * returned. Otherwise a new entry is built, rejected when unavailable unless its type is 5,
     * and put into both maps. Any old entry at a different root path is removed first. Returns
     * true after notifying the models and saving, or false on an exception.
     */
    public boolean updateGameInfo(GameDownloadInfo downInfo) {
        if (downInfo == null) {
            return false;
        }
        try {

            LocalGameInfo oldGameInfo = localGameAvailableDataMap.get(downInfo.key);
            if (oldGameInfo != null) {
                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【子包管理】WorldDataManager->updateGameInfo 旧游戏包MD5：%s  key：%s", oldGameInfo.md5, oldGameInfo.key);
            }
            boolean isUpdate = true;
            boolean isComeFromNetNotChangeHome = false;
            if (downInfo.resourceInfo == null && oldGameInfo != null) {
                oldGameInfo.update(downInfo);
                if (!oldGameInfo.isAvailable()) {
                    LocalGameInfo remove = localGameAvailableDataMap.remove(downInfo.key);
                    deleteGameAsync(remove);

                    KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【子包管理】【子包不可用】0");
                    return false;
                }
            } else {
                LocalGameInfo localGameInfo = new LocalGameInfo(downInfo);

                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【子包管理】WorldDataManager->updateGameInfo 新游戏包MD5: %s ", localGameInfo.md5);
                if (localGameInfo.getGameAndVideoBean().getType() != 5) {
                    if (!localGameInfo.isAvailable()) {
                        KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【子包管理】【子包不可用】1");
                        return false;
                    }
                }

                if (oldGameInfo != null && !TextUtils.equals(oldGameInfo.rootPath, localGameInfo.rootPath)) {
                    removeGame(oldGameInfo.key);
                }

                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN,
                        "【子包管理】WorldDataManager->updateGameInfo 新游戏包key: %s 已存入map！",
                        localGameInfo.key);
                // A rename counts as a change that still needs reloading. If the record already
                // has this key with a different non-empty name, a reload of the local data is
                // forced below.
                String oldName = "";
                if (localGameDataMapRecord.containsKey(localGameInfo.key)) {
                    oldName = localGameDataMapRecord.get(localGameInfo.key).getName();
                    if (!TextUtils.isEmpty(oldName) && !oldName.equals(localGameInfo.getName())) {
                        isComeFromNetNotChangeHome = true;
                    }
                }
                localGameDataMapRecord.put(localGameInfo.key, localGameInfo);
                localGameAvailableDataMap.put(localGameInfo.key, localGameInfo);
            }

            if (worldModelMap != null && worldModelMap.size() > 0) {
                for (IWorldModel model : worldModelMap.values()) {
                    if (model == null) {
                        continue;
                    }
                    // The same key is checked for every model, so isUpdate ends false whenever the
                    // pool already has the key. Example: the key is in the pool and the record
                    // name was "Old" while the new name is "New", so isUpdate is false but the
                    // rename still triggers the reload.
                    if (contain(downInfo.key)) {
                        isUpdate = false;
                    }
                    model.onLocalDataUpdate(downInfo.key);
                }
            }
            if (isUpdate || isComeFromNetNotChangeHome) {
                postRefreshLocalData();
            }
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【子包管理】WorldDataManager->updateGameInfo 更新下载完成新信息");
            saveGameInfosAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Matches the key against the parsed asset items by appKey. This is false for null, an empty
     * key, or before getDefaultGameInfo has parsed the asset.
     */
    public boolean isDefaultGame(String key) {
        if (!TextUtils.isEmpty(key) && defaultGameInfo != null) {
            List<DefaultGameInfo.DefaultGameInfoItem> infoList = defaultGameInfo.defaultGameInfoItems;
            if (infoList == null || infoList.size() == 0) {
                return false;
            }
            for (DefaultGameInfo.DefaultGameInfoItem info : defaultGameInfo.defaultGameInfoItems) {
                if (key.equals(info.appKey)) {
                    return true;
                }
            }
        }

        return false;
    }


    public List<GameAndVideoBean> forceRequestGameInfoList(List<String> packageIdents, IWorldGameListResult onResultListener) {
        return WorldGamePool.getInstance().getGameInfoList(true, true, packageIdents, onResultListener);
    }

    /**
     * Returns a new list copied from the cache once it is filled. Otherwise it reads and parses
     * the asset, builds one entry per item with type 1, an icon URL under the asset directory and
     * the name in the current language, and caches each entry. An empty asset or an item list with
     * no entries returns an empty list.
     */
    public List<LocalGameInfo> getDefaultGameInfo() {
        if (!defaultGameInfoFromAssetsMap.isEmpty()) {
            return new ArrayList<>(defaultGameInfoFromAssetsMap.values());
        }

        List<LocalGameInfo> list = new ArrayList<>();
        try {
            String json = new String(AssetsUtil.readFormAssets(DEFAULT_GAME_PATH));
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            if (defaultGameInfo == null) {
                defaultGameInfo = GsonUtils.fromJson(json, DefaultGameInfo.class);
            }
            if (defaultGameInfo.defaultGameInfoItems == null || defaultGameInfo.defaultGameInfoItems.size() == 0) {
                return list;
            }
            for (DefaultGameInfo.DefaultGameInfoItem item : defaultGameInfo.defaultGameInfoItems) {
                LocalGameInfo info = new LocalGameInfo();
                // Looked up by the current language code, so a language missing from the item
                // gives a null name.
                String appName = item.appName.get(UIUtil.getLanguage());
                info.update("file:///android_asset/res/subModules/" + item.appKey + "/default_game_icon.png", "", appName, "select");
                info.key = item.appKey;
                info.type = 1;
                list.add(info);
                defaultGameInfoFromAssetsMap.put(info.key, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads only the cache, so this returns null until getDefaultGameInfo() has filled it, and for
     * any key that is not a default.
     */
    public LocalGameInfo getDefaultGameInfo(String key) {
        return defaultGameInfoFromAssetsMap.get(key);
    }

    /**
     * The returned list is the live field, not a copy.
     */
    public List<String> getSilentDownloadDataList() {
        return silentDownloadDataList;
    }

    /**
     * The first config bean whose ident matches decides the answer; with no match the result is
     * false. The two methods below follow the same rule for their own flags.
     */
    public boolean isGlobalConfigHidden(String key) {
        List<MatrixPackManagerHideBean> matrixPackManagerHideBeanList = ConfigInitHelper.getInstance().getMatrixPackManagerHideBean();
        for (MatrixPackManagerHideBean bean : matrixPackManagerHideBeanList) {
            if (TextUtils.equals(bean.getPackageIdent(), key)) {
                return bean.isHidden();
            }
        }
        return false;
    }

    public boolean isGlobalConfigNoUpdate(String key) {
        List<MatrixPackManagerHideBean> matrixPackManagerHideBeanList = ConfigInitHelper.getInstance().getMatrixPackManagerHideBean();
        for (MatrixPackManagerHideBean bean : matrixPackManagerHideBeanList) {
            if (TextUtils.equals(bean.getPackageIdent(), key)) {
                return bean.isNoUpdate();
            }
        }
        return false;
    }

    public boolean isGlobalConfigAppUpdate(String key) {
        List<MatrixPackManagerHideBean> matrixPackManagerHideBeanList = ConfigInitHelper.getInstance().getMatrixPackManagerHideBean();
        for (MatrixPackManagerHideBean bean : matrixPackManagerHideBeanList) {
            if (TextUtils.equals(bean.getPackageIdent(), key)) {
                return bean.isAppUpdate();
            }
        }
        return false;
    }

    /**
     * On a single-thread executor the entry is written into both maps, replacing any entry with
     * the same key, then local data is reloaded and both files are saved. Unlike updateGameInfo,
     * there is no availability check here.
     */
    public void updateFastFollowBundleGameInfo(LocalGameInfo localGameInfo) {
        if (localGameInfo == null || localGameAvailableDataMap == null) {
            return;
        }
        ThreadUtils.executeBySingle(new KidsSimpleTask() {
            @Override
            public void onRun() {
                LogUtil.errorObject("========WorldDataManager===2===更新bundle fastfollow 模式下的子包信息" + localGameInfo.key);
                localGameDataMapRecord.put(localGameInfo.key, localGameInfo);
                localGameAvailableDataMap.put(localGameInfo.key, localGameInfo);
                postRefreshLocalData();
                saveGameInfosAsync();
            }
        });
    }

    /**
     * The returned list is the live field, not a copy.
     */
    public List<String > getAlreadIsHidden() {
        return alreadIsHidden;
    }

    /**
     * 获取升级包详情 或者判断子包是否是升级包
     * @param key 游戏包ident
     */
    public CheckUpdateResponseBean.PackageInfoListBean getUpdatePackageInfoListBean(String key) {
        // Returns null for any ident that the check-update response did not include.
        if (packageUpdateInfoMap == null) {
            return null;
        }
        return packageUpdateInfoMap.get(key);
    }


    /** The package id the server answered for this ident (kept under WORLD_PACKAGE_ID); 0 when none is known. */
    public static int getSavedPackageId(String packageIdent) {
        // A null or empty ident returns 0 without reading the store.
        if (TextUtils.isEmpty(packageIdent)) {
            return 0;
        }
        return AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).getInt(packageIdent, 0);
    }
}
