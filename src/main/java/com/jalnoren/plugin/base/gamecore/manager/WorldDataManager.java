/*
 * Keeps the state of installed sub-packages. init loads two persisted maps from XML, one of every
 * locally installed package and one of those currently usable, reads the default games from
 * assets, and sends the server a version check for each installed package; WorldDataManager$2
 * handles the reply. Later calls keep the maps in step. updateGameInfo merges download results.
 * removeGame and removeGames drop entries and delete files. Most changes end in markDirtyAndSave,
 * which sets dirty and passes the save to a background runnable. The static helpers hand list
 * queries to WorldGamePool and read per-package flags from remote config and SharedPreferences.
 * init must run first, because localInfoMap and availableMap stay null until then and several
 * methods use them without a check.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.analytics.point.startup.SharjahStartUpPoint;
import com.jalnoren.plugin.base.bean.CheckUpdateReq;
import com.jalnoren.plugin.base.config.ConfigInitHelper;
import com.jalnoren.plugin.base.config.matrix.MatrixPackManagerHideBean;
import com.jalnoren.plugin.base.gamecore.WorldGameManager;
import com.jalnoren.plugin.base.gamecore.bean.DefaultGameInfo;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo;
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo;
import com.jalnoren.plugin.base.gamecore.download.GameDownloadUtil;
import com.jalnoren.plugin.base.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.plugin.base.gamecore.interfaces.IWorldModel;
import com.jalnoren.plugin.base.gamecore.model.WorldMainModel;
import com.jalnoren.plugin.base.gamecore.utils.GameConfigSpUtil;
import com.jalnoren.plugin.base.network.WorldMainApiPresenter;
import com.jalnoren.plugin.base.plugins.interfaces.IWorld;
import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.jalnoren.plugin.base.plugins.pao.WorldPao;
import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache;
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.TimeUtils;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GameUpdateAction;
import unnamed.VisibilityRunnable;
import unnamed.LoadingLayoutTask;
import unnamed.CleanInfoComparator;
import unnamed.WorldDataTask;
import unnamed.WorldDataCallback;

/**
 * @desc : 世界子包管理统一入口
 */
public class WorldDataManager {

    /**
     * Created lazily in getInstance. It is volatile so that double-checked locking never hands out
     * a partly built instance.
     */
    public static volatile WorldDataManager instance;

    /**
     * Both paths are computed once at class load. init reads localInfoMap from localInfoPath and
     * availableMap from availableInfoPath.
     */
    public static final String localInfoPath = KidsFileUtil.getFileCacheDir("game_resource/localInfo");

    public static final String availableInfoPath = KidsFileUtil.getFileCacheDir("game_resource/localInfo_available");

    // 本地安装的子包列表
    public ConcurrentHashMap localInfoMap;

    //是否需要更新(有添加，有删除)
    public boolean dirty;

    // 本地可用的子包列表
    public ConcurrentHashMap availableMap;

    /**
     * Parsed once from the assets JSON by getDefaultGames and then kept. isDefaultGame depends on
     * it, so that method returns false until getDefaultGames has parsed the file.
     */
    public DefaultGameInfo defaultGameInfo;

    // 记录本地数据是否加载完毕
    public boolean loaded = false;

    public boolean initialized = false;

    public ArrayList pendingList = new ArrayList<>();

    // 默认游戏，从 assets 中读取
    public final HashMap defaultGameMap = new HashMap<>();

    // 暂存接口返回的子包相关内容
    public final HashMap serverPackageMap = new HashMap<>();

    /**
     * Filled by the update-check observer with idents the server marks as hidden.
     */
    public final ArrayList hiddenPackageIdents = new ArrayList<>();

    /**
     * Keyed by slot: 1 holds the main model and 6 the course model. Slot 6 is null when no course
     * exists at the time the manager is built, and removeGame skips null models.
     */
    public final Map worldModels = new HashMap<Integer, IWorldModel>() {
        {
            put(1, WorldMainModel.instance);
            CourseManager courseManager = CourseManager.getInstance();
            put(6, courseManager.getCourse() != null ? courseManager.course.getWorldModel() : null);
        }
    };

    public final WorldMainApiPresenter apiPresenter = WorldMainApiPresenter.getInstance();

    /**
     * 获取包名对应的第一个子包数据
     */
    public static GameAndVideoBean getGameAndVideoBean(String packageIdents) {
        // Uses the non-refreshing lookup with no callback and returns only the first match, or
        // null when nothing matches.
        ArrayList list = getGameListByIdents(false, packageIdents, null);
        if (list != null && !list.isEmpty()) {
            return (GameAndVideoBean) list.get(0);
        }
        return null;
    }

    public static void requestGameList(ArrayList list, GameUpdateAction action) {
        // Always refreshes. It differs from getGameList only in passing true as the pool's second
        // flag.
        WorldGamePool.getInstance().getGameList(true, true, list, action);
    }

    /**
     * 获取子包列表
     *
     * @param packageIdents 包名，多个包名以逗号分隔
     */
    public static ArrayList getGameListByIdents(boolean refresh, String packageIdents, IWorldGameListResult result) {
        // An empty ident string answers the callback with null and returns null without touching
        // the pool.
        if (TextUtils.isEmpty(packageIdents)) {
            if (result != null) {
                result.onResult(null);
            }
            return null;
        }
        ArrayList list = new ArrayList<>();
        // For example, "a,b" becomes [a, b] and "a" becomes [a]. split keeps empty middle pieces,
        // so "a,,b" yields an empty ident between the two.
        if (packageIdents.contains(",")) {
            list.addAll(Arrays.asList(packageIdents.split(",")));
        } else {
            list.add(packageIdents);
        }
        return getGameList(refresh, list, result);
    }

    public static ArrayList getGameList(boolean refresh, List list, IWorldGameListResult result) {
        return WorldGamePool.getInstance().getGameList(refresh, false, list, result);
    }

    /**
     * 获取子包池中所有的包名
     */
    public static String[] getGamePoolKeys() {
        // Returns null, not an empty array, when the pool holds no games.
        Set set = WorldGamePool.getInstance().gameMap.keySet();
        if (set != null && set.size() > 0) {
            return (String[]) set.toArray(new String[0]);
        }
        return null;
    }

    public static boolean updateGamePool(ArrayList list) {
        WorldGamePool pool = WorldGamePool.getInstance();
        // An empty list is logged and reported as false without calling the pool.
        if (list.isEmpty()) {
            L.e("===WorldDataManager====WorldGamePool===", "更新本地数据失败，无需要更新的列表");
            return false;
        }
        return pool.updateGames(list, null);
    }

    /**
     * 配置中该子包是否隐藏
     */
    public static boolean isPackageHidden(String packageIdent) {
        // The first config entry with a matching ident decides the answer. A package missing from
        // the config counts as not hidden.
        for (MatrixPackManagerHideBean bean : ConfigInitHelper.getInstance().getMatrixPackManagerHideBean()) {
            if (TextUtils.equals(bean.getPackageIdent(), packageIdent)) {
                return bean.isHidden();
            }
        }
        return false;
    }

    /**
     * 配置中该子包是否不更新
     */
    public static boolean isPackageNoUpdate(String packageIdent) {
        // Same lookup as isPackageHidden, but reads the no-update flag; a package missing from the
        // config counts as updatable.
        for (MatrixPackManagerHideBean bean : ConfigInitHelper.getInstance().getMatrixPackManagerHideBean()) {
            if (TextUtils.equals(bean.getPackageIdent(), packageIdent)) {
                return bean.isNoUpdate();
            }
        }
        return false;
    }

    public static WorldDataManager getInstance() {
        // Double-checked locking: the second test inside the lock stops two threads from each
        // creating an instance.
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
     * 这里要传离线包包名
     *
     * @param packageId    离线包ID
     * @param packageIdent 包名
     */
    public static void savePackageId(int packageId, String packageIdent) {
        // An empty ident or an ID of 0 is never stored, since getSavedPackageId returns 0 to mean
        // "nothing saved".
        if (!TextUtils.isEmpty(packageIdent) && packageId != 0) {
            SpUtil.getInstance("world_package_id").putInt(packageIdent, packageId);
        }
    }

    /**
     * 离线包包名
     *
     * @param packageIdent 包名
     * @return 包ID
     */
    public static int getSavedPackageId(String packageIdent) {
        if (TextUtils.isEmpty(packageIdent)) {
            return 0;
        }
        // Returns 0 when nothing was saved for this ident.
        return SpUtil.getInstance("world_package_id").getInt(packageIdent, 0);
    }

    /**
     * 获取指定的可用子包
     */
    public final RecentGameInfo getAvailableGame(String key) {
        // Returns null when the map is not loaded, is empty or lacks the key.
        if (availableMap != null && !availableMap.isEmpty()) {
            if (availableMap.containsKey(key)) {
                return (RecentGameInfo) availableMap.get(key);
            }
        }
        return null;
    }

    public final void putLocalGame(RecentGameInfo info) {
        // Puts the same object into both maps, then schedules a save. Both maps must already
        // exist, which init ensures.
        localInfoMap.put(info.key, info);
        availableMap.put(info.key, info);
        markDirtyAndSave(false);
    }

    /**
     * 获取游戏列表
     *
     * @param map               子包数据
     * @param addDefault        是否添加默认游戏，并去除名称中的“已下线”
     * @param forceAddLateVideo 为 false 时排除课程中的子包
     */
    public final ArrayList buildGameList(ConcurrentHashMap map, boolean addDefault, boolean forceAddLateVideo) {
        ArrayList games = new ArrayList<>();
        ArrayList tempKeyList = new ArrayList<>();

        // Each default game is inserted at index 0, so defaults end up at the head in reverse
        // order. Their keys are recorded so map entries with the same key are not added a second
        // time.
        if (addDefault) {//补充默认游戏
            ArrayList<RecentGameInfo> defaultGames = getDefaultGames();
            for (RecentGameInfo gameInfo : defaultGames) {
                tempKeyList.add(gameInfo.key);
                games.add(0, gameInfo);
            }
        }

        if (map != null && map.size() > 0) {
            RecentGameInfo game;
            for (Iterator iterator = map.values().iterator(); iterator.hasNext(); ) {
                game = (RecentGameInfo) iterator.next();
                // Inner packages are never listed.
                if (!tempKeyList.contains(game.key) && !game.isInnerPackage) {
                    games.add(game);
                }
            }
        }

        // Only when defaults are requested is the "(已下线)" suffix stripped and, unless
        // forceAddLateVideo is set, course packages removed. For example, "Ocean(已下线)" becomes
        // "Ocean", written back to the game's resource info.
        if (addDefault) {
            //去除世界子包中的 “已下线”
            RecentGameInfo game;
            ArrayList<RecentGameInfo> removeList = new ArrayList<>();
            for (Iterator iterator = games.iterator(); iterator.hasNext(); ) {
                game = (RecentGameInfo) iterator.next();
                if (null == game) {
                    continue;
                }
                RecentGameInfo.ResourceInfo resourceInfo = game.getCurLanguageResourceInfo();
                if (resourceInfo != null) {
                    String name = resourceInfo.name;
                    if (name != null && name.endsWith("(已下线)")) {
                        resourceInfo.name = resourceInfo.name.replace("(已下线)", "");
                    }
                }
                if (!forceAddLateVideo) {//排除课程中的子包
                    CourseManager courseManager = CourseManager.getInstance();
                    if (courseManager.getCourse() != null && courseManager.course.isCourse(game)) {
                        removeList.add(game);
                    }
                }
            }
            // Removals are gathered and applied after the loop, because calling games.remove while
            // iterating would throw ConcurrentModificationException.
            games.removeAll(removeList);
        }

        //去除世界子包中 RecentGameInfo 对象没有资源为{}的包
        RecentGameInfo game;
        ArrayList<RecentGameInfo> removeList2 = new ArrayList<>();
        for (Iterator iterator = games.iterator(); iterator.hasNext(); ) {
            game = (RecentGameInfo) iterator.next();
            if (null == game) {
                continue;
            }
            // Every entry, default games included, is dropped when its resourceInfoMap is empty.
            if (game.resourceInfoMap.isEmpty()) {
                L.d("===WorldDataManager===因为没资源而移除子包:" + game.key);
                removeList2.add(game);
            }
        }
        games.removeAll(removeList2);

        if (!games.isEmpty()) {
            try {
                // A sort failure is only printed, and the list is returned as it stands.
                Collections.sort(games, new CleanInfoComparator(19));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return games;
    }

    /**
     * 服务端是否局部更新本地子包数据
     *
     * @param packageIdentList 需要更新的包名列表
     */
    public final void updateLocalData(String[] packageIdentList) {
        // A null or empty array does nothing; otherwise the update runs on the thread pool.
        if (packageIdentList != null && packageIdentList.length > 0) {
            KidsThreadUtil.executeOnPool(new WorldDataTask(1, this, packageIdentList), "Data#updateLocalData");
        }
    }

    /**
     * 移除不可用子包
     */
    public final void removeInvalidGames(boolean shouldLog) {
        if (availableMap != null && !availableMap.isEmpty()) {
            ArrayList<String> invalidList = new ArrayList<>();
            for (Map.Entry<String, RecentGameInfo> entry : ((Map<String, RecentGameInfo>) availableMap).entrySet()) {
                RecentGameInfo game = entry.getValue();
                // A game counts as invalid only when it reports itself unavailable and no files
                // matching its resource path and md5 exist on disk.
                if (!game.isAvailable() && !GameDownloadInfo.gameExists(game.getResourcePath(), game.md5)) {
                    invalidList.add(entry.getKey());
                    KidsLog.logError(KidsLogTag.DownloadGame, "【本地子包】不可用，删除子包 %s %s !", game.getName(), game.key);
                }
                //世界子包没有语言包资源时删除
                if (game.downloadType != 1) {
                    boolean isLanguageResExist = game.isLanguageResExist();
                    if (!isLanguageResExist) {
                        invalidList.add(entry.getKey());
                        L.e("WorldGame", "子包语言资源不存在或者不可用");
                    }
                }
            }
            // The flag selects WorldGameManager.removeGames when true and deleteGames when false;
            // both calls receive false as the second argument.
            if (shouldLog) {
                WorldGameManager.getInstance().removeGames(invalidList, false);
            } else {
                WorldGameManager.getInstance().deleteGames(invalidList, false);
            }
        }
    }

    /**
     * 获取默认添加的子包列表
     */
    public final ArrayList getDefaultGames() {
        // The assets file is parsed only while defaultGameMap is empty. Later calls return a new
        // list of the cached values, ordered by the HashMap rather than by the JSON.
        if (defaultGameMap.isEmpty()) {
            ArrayList<RecentGameInfo> list = new ArrayList<>();
            try {
                String text = new String(AssetsUtil.readFormAssets("res/subModules/default_game.json"));
                if (!TextUtils.isEmpty(text)) {
                    if (defaultGameInfo == null) {
                        defaultGameInfo = GsonUtils.fromJson(text, DefaultGameInfo.class);
                    }
                    if (defaultGameInfo != null && defaultGameInfo.defaultGameInfoItems != null && defaultGameInfo.defaultGameInfoItems.size() != 0) {
                        for (DefaultGameInfo.DefaultGameInfoItem item : defaultGameInfo.defaultGameInfoItems) {
                            RecentGameInfo info = new RecentGameInfo();
                            // The display name is looked up by the current language, so a missing
                            // translation leaves the name null.
                            String name = item.appName.get(UIUtil.getLanguage());
                            // The icon is read from assets at
                            // res/subModules/<appKey>/default_game_icon.png.
                            info.update("file:///android_asset/res/subModules/" + item.appKey + "/default_game_icon.png", "", name, "select");
                            info.key = item.appKey;
                            info.type = 1;
                            list.add(info);
                            defaultGameMap.put(info.key, info);
                        }
                    }
                }
            } catch (Exception e) {
                // A read or parse error is printed and an empty or partial list is returned. If
                // defaultGameMap stays empty, the next call parses the file again.
                e.printStackTrace();
            }
            return list;
        }
        return new ArrayList<>(defaultGameMap.values());
    }

    /**
     * 判断是否为默认包
     */
    public final boolean isDefaultGame(String packageIdent) {
        // Reads only defaultGameInfo, so the answer is false before getDefaultGames has parsed the
        // assets.
        if (!TextUtils.isEmpty(packageIdent) && defaultGameInfo != null && defaultGameInfo.defaultGameInfoItems != null && defaultGameInfo.defaultGameInfoItems.size() != 0) {
            for (DefaultGameInfo.DefaultGameInfoItem item : defaultGameInfo.defaultGameInfoItems) {
                if (packageIdent.equals(item.appKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除本地子包
     */
    public final void removeGame(String key) {
        try {
            // Only availableMap loses the key; localInfoMap keeps its record and no save is
            // scheduled. A key missing from availableMap does nothing.
            RecentGameInfo availableGame = (RecentGameInfo) availableMap.remove(key);
            if (availableGame != null) {
                if (worldModels != null && worldModels.size() > 0) {
                    IWorldModel model;
                    for (Iterator iterator = worldModels.values().iterator(); iterator.hasNext(); ) {
                        model = (IWorldModel) iterator.next();
                        if (model == null) {
                            continue;
                        }
                        // Every non-null world model is told about the removal before file
                        // deletion is queued.
                        model.onGameRemoved(key);
                    }
                }

                if (availableGame != null) {
                    // File deletion goes to the single executor tagged GAME_DELETE, off the
                    // caller's thread.
                    KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.GAME_DELETE, new WorldDataTask(2, this, availableGame));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除子包文件
     */
    public final void deleteGameFiles(RecentGameInfo game) {
        if (game != null) {
            // Stamps the delete time on the localInfoMap entry unless the game is currently open.
            // The entry itself stays in the map.
            RecentGameInfo localGame = (RecentGameInfo) localInfoMap.get(game.key);
            if ((localGame != null) && !TextUtils.isEmpty(localGame.getIdent())) {
                if (!WorldGameManager.getInstance().isGameOpen(game.key)) {
                    localGame.setLastDeleteTime(TimeUtils.getNowMills());
                }
            }
            String rootPath = game.rootPath;
            // rootPath may be a directory or a single file. An empty path skips disk deletion, but
            // GraftPao is still asked to delete by ident.
            if (!TextUtils.isEmpty(rootPath)) {
                File file = new File(rootPath);
                if (file.isDirectory()) {
                    KidsSDCardUtil.deleteDir(rootPath);
                } else {
                    file.delete();
                }
            }
            GraftPao.deletePackageFile(game.getIdent());
        }
    }

    public final boolean removeGames(List list, boolean deleteGameCache) {
        boolean removed = false;
        if (list != null && !list.isEmpty()) {
            try {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    boolean isCurOpen = WorldGameManager.getInstance().isGameOpen(key);//当前游戏
                    // For a game that is currently open, a per-key delete flag is persisted before
                    // the removal goes ahead.
                    if (isCurOpen) {
                        BusinessSpKeyWorld.GameDeleteFlag.set(key, Boolean.TRUE);
                    }

                    // Removal from availableMap deletes the game's files right away, on the
                    // caller's thread.
                    if (availableMap != null && !availableMap.isEmpty() && availableMap.containsKey(key)) {
                        RecentGameInfo game = (RecentGameInfo) availableMap.remove(key);
                        if (game != null) {
                            deleteGameFiles(game);
                            removed = true;
                        }
                    }

                    // With deleteGameCache, the localInfoMap entry is dropped and the open time,
                    // click marker and scene index are reset. The resets apply even to keys that
                    // were in neither map.
                    if (deleteGameCache) {
                        if (localInfoMap != null && !localInfoMap.isEmpty() && localInfoMap.containsKey(key)) {
                            localInfoMap.remove(key);
                            removed = true;
                        }

                        BusinessSpKeyWorld.GameOpenTime.set(key, 0L);
                        KidsSpUtil.removeValueWithSuffix(SpKeyCache.PackagePagClicked, key);
                        GameConfigSpUtil.getInstance().getParam("subspack").put(key, "config_scene_index", 0);
                    }
                }

                if (worldModels != null && !worldModels.isEmpty()) {
                    for (IWorldModel worldModel : (Collection<IWorldModel>) worldModels.values()) {
                    }
                }

                // Saved once after the whole list, and only if some map entry was actually
                // removed.
                if (removed) {
                    this.markDirtyAndSave(true);
                }
                return removed;
            } catch (Exception e) {
                // An exception stops the loop. The method then returns whether anything was
                // removed so far, and no save is scheduled.
                e.printStackTrace();
            }
        }
        return removed;
    }

    /**
     * 标记数据有变动，并在子线程中处理
     */
    public final void markDirtyAndSave(boolean afterRemove) {
        // dirty is set on the caller's thread before the runnable is queued; afterRemove is passed
        // through to VisibilityRunnable.
        dirty = true;
        KidsThreadUtil.execute(new VisibilityRunnable(this, 6, afterRemove));
    }

    /**
     * 获取指定本地子包
     */
    public final RecentGameInfo getGame(String key) {
        // Same lookup as getAvailableGame: null when the map is not loaded, is empty or lacks the
        // key.
        return (availableMap != null && !availableMap.isEmpty()) ? (RecentGameInfo) availableMap.get(key) : null;
    }

    public final boolean updateGameInfo(GameDownloadInfo downloadedGameInfo) {
        try {
            RecentGameInfo oldGame = (RecentGameInfo) availableMap.get(downloadedGameInfo.key);
            if (oldGame != null) {
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包管理】WorldDataManager->updateGameInfo 旧游戏包MD5：%s  key：%s", oldGame.md5, oldGame.key);
            }

            // A download without resourceInfo is merged into the existing entry in place. A
            // download with resourceInfo, or one with no existing entry, builds a fresh
            // RecentGameInfo instead.
            if (downloadedGameInfo.resourceInfo == null && oldGame != null) {
                oldGame.update(downloadedGameInfo);
                localInfoMap.put(downloadedGameInfo.key, oldGame);
                // If the merged entry is unavailable, it leaves availableMap and its files are
                // deleted in the background. localInfoMap keeps it, and no save or refresh
                // happens.
                if (!oldGame.isAvailable()) {
                    RecentGameInfo removeGame = (RecentGameInfo) availableMap.remove(downloadedGameInfo.key);
                    if (removeGame != null) {
                        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.GAME_DELETE, new WorldDataTask(2, this, removeGame));
                    }
                    KidsLog.logError(KidsLogTag.DownloadGame, "【子包管理】【子包不可用】0");
                    return false;
                }
            } else {
                RecentGameInfo newGame = new RecentGameInfo(downloadedGameInfo);
                if (oldGame != null) {
                    // The inner-package flag and the related idents are carried over from the old
                    // entry.
                    newGame.isInnerPackage = oldGame.isInnerPackage;
                    newGame.relatePackageIdents = oldGame.relatePackageIdents;
                }

                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包管理】WorldDataManager->updateGameInfo 新游戏包MD5: %s ", newGame.md5);
                // An unavailable new build is rejected before either map changes.
                if (!newGame.isAvailable()) {
                    KidsLog.logError(KidsLogTag.DownloadGame, "【子包管理】【子包不可用】1");
                    return false;
                }

                // When the root path has moved, removeGame queues deletion of the old files. When
                // the paths are equal nothing is removed, since deleting that path would erase the
                // newly installed files.
                if (oldGame != null && !TextUtils.equals(oldGame.rootPath, newGame.rootPath)) {
                    this.removeGame(oldGame.key);
                }

                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包管理】WorldDataManager->updateGameInfo 新游戏包key: %s 已存入map！", newGame.key);
                localInfoMap.put(newGame.key, newGame);
                availableMap.put(newGame.key, newGame);
            }

            KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包管理】WorldDataManager->updateGameInfo 更新下载完成新信息");
            // The world's recent data is refreshed before the save is scheduled.
            IWorld worldData = WorldPao.getWorld();
            if (worldData != null) {
                worldData.refreshRecentData();
            }
            this.markDirtyAndSave(false);
            return true;
        } catch (Exception e) {
            // Any exception yields false. Map changes made before the throw are kept, but nothing
            // is saved.
            e.printStackTrace();
            return false;
        }
    }

    public final void init() {
        WorldMainModel mainModel = WorldMainModel.instance;
        mainModel.onInit();
        mainModel.bindCallback(new WorldDataCallback(this, 0));
        //初始化数据
        KidsThreadUtil.execute(new LoadingLayoutTask(this, 19));
        try {
            //读取本地所有下载完成子包信息
            localInfoMap = GameDownloadUtil.loadMapFromXml(RecentGameInfo.class, localInfoPath);
            if (localInfoMap == null) {
                localInfoMap = new ConcurrentHashMap();
            }
            availableMap = GameDownloadUtil.loadMapFromXml(RecentGameInfo.class, availableInfoPath);
            if (availableMap == null) {
                availableMap = new ConcurrentHashMap();
            }
            //上报启动PV
            SharjahStartUpPoint.trackStartUp(availableMap.size());
            // 更新默认子包
            getDefaultGames();
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }

        //向服务端请求子包更新信息
        CheckUpdateReq checkUpdateReq = new CheckUpdateReq();
        checkUpdateReq.setPackageResultList(new ArrayList<>());
        for (RecentGameInfo info : (Collection<RecentGameInfo>) localInfoMap.values()) {
            CheckUpdateReq.PackageResultListBean listBean = new CheckUpdateReq.PackageResultListBean();
            // The package ID comes from preferences first, then from the task bean's ID, which is
            // saved when positive. For example, a task ID of "123" is sent as 123 and saved. If
            // both sources fail, 0 is sent.
            int packageId = getSavedPackageId(info.getIdent());
            if (packageId == 0) {
                //尝试从 任务信息获取
                GameAndVideoBean task = info.getGameAndVideoBean();
                if (task != null) {
                    packageId = IntegerUtil.parseInt(task.getId());
                    if (packageId > 0) {
                        savePackageId(packageId, info.getIdent());
                    }
                }
            }
            listBean.setPackageID(packageId);
            listBean.setPackageIdent(info.getIdent());
            // A version of 0 or less is sent as 100000.
            if (info.verID > 0) {
                listBean.setVerID(info.verID);
            } else {
                listBean.setVerID(100000);
            }
            listBean.setLang(UIUtil.getLanguage());
            checkUpdateReq.getPackageResultList().add(listBean);
        }
        // With no installed packages, neither the server check nor the graft update check is made.
        if (!checkUpdateReq.getPackageResultList().isEmpty()) {
            WorldDataManager$2 observer = new WorldDataManager$2(this);
            apiPresenter.subscribe(apiPresenter.api.checkUpdate(checkUpdateReq), observer);
            //请求嫁接客更新
            GraftPao.checkPackageUpdate();
        }
        // Set as soon as the request is sent, not when the reply arrives, and also set when
        // loading threw.
        loaded = true;
    }
}
