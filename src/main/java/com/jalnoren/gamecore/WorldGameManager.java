/*
 * Coordinates the app's sub-game packages. It answers install, freshness and unlock questions by
 * asking WorldDataManager and the download manager, and it deletes game data together with
 * download records. Before a launch it builds a GameConfig and publishes it through AppGlobal. It
 * also starts background downloads on Wi-Fi, recording each key it starts in a synchronized list;
 * those keys are not picked again until pauseSilentDownload pauses them and empties the list. One
 * pending download reservation, a game plus its module id, is held for callers to read back later.
 */
package com.jalnoren.gamecore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.annotation.RouteMethod;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameConfig;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.download.WorldDownloadManager;
import com.jalnoren.gamecore.interfaces.IWorldDownloadManager;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameConfigSpUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorldGameManager {
    public static final String TAG = WorldGameManager.class.getSimpleName();
    /**
     * Copied into every GameConfig that startGame builds; nothing in this class changes it.
     */
    public static int StartGameCount = 0;
    private static WorldGameManager instance;
    /**
     * Keys handed to the silent download pass. getSilentDownloadKey skips them, so each key is
     * started at most once until pauseSilentDownload clears the list.
     */
    List<String> silentDownloadList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 待下载游戏数据的信息
     */
    private BaseGameInfo waitToDownloadBean;
    /**
     * Paired with waitToDownloadBean; setWaitToDownloadInfo and clearWaitToDownloadInfo change
     * both together.
     */
    private String waitToDownloadModuleId;

    private WorldGameManager() {
        // Download manager data is loaded only in the main process; in any other process the
        // instance exists but init is skipped.
        if (BBHelper.isMainProcess()) {
            init();
        }
    }

    /**
     * Lazy singleton, synchronized so that concurrent first callers cannot construct it, and run
     * init, twice.
     */
    public synchronized static WorldGameManager getInstance() {
        if (instance == null) {
            instance = new WorldGameManager();
        }
        return instance;
    }

    private IWorldDownloadManager getDownloadManager() {
        return WorldDownloadManager.get();
    }

    private void init() {
        getDownloadManager().initData();
    }

    /**
     * Returns null in default page mode or when the data manager offers no candidates.
     */
    private String getSilentDownloadKey() {
        if (WorldDefaultPageManager.get().isDefaultPageModel()) {
            return null;
        }
        List<String> list = WorldDataManager.getInstance().getSilentDownloadDataList();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (String key : list) {
            // The first key that passes every check is returned. It must be offered but not up to
            // date, not downloading, not already queued here, and not flagged true in the
            // "world_delete_package_time" store.
            if (!isUpToDate(key) && isAvailable(key) && !getDownloadManager().isDownloading(key)
                    && !silentDownloadList.contains(key)
                    && !AvatarStore.getNamed("world_delete_package_time").getBoolean(key, false)) {
                return key;//返回第一个可静默下载的游戏
            }
        }
        return null;
    }

    public boolean isInstall(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        // A game counts as installed only if the data manager returns available local info for it;
        // an empty ident is never installed.
        return WorldDataManager.getInstance().getLocalGameAvailableInfo(ident) != null;
    }

    public LocalGameInfo getLocalGameInfo(String ident) {
        return WorldDataManager.getInstance().getLocalGameAvailableInfo(ident);
    }

    public boolean isAvailable(String key) {
        return WorldDataManager.getInstance().contain(key);
    }

    /**
     * start is ignored, so the result is the same as isAvailable(String).
     */
    public boolean isAvailable(int start, String key) {
        return WorldDataManager.getInstance().contain(key);
    }

    public boolean isUpToDate(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        // Default games count as current without any check of local info; an ident with neither
        // default status nor local info is not current.
        if (WorldDataManager.getInstance().isDefaultGame(ident)) {
            return true;
        }
        LocalGameInfo gameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(ident);
        if (gameInfo != null) {
            return gameInfo.isUpToDate();
        }
        return false;
    }

    /**
     * 获取下载进度
     */
    public GameDownloadInfo getDownloadingInfo(String ident) {
        return getDownloadManager().getDownloadingInfo(ident);
    }

    //删除游戏部分

    /**
     * 删除游戏
     */
    public void deleteGame(String ident) {
        // The download record is removed first, then the local data, after which the data manager
        // refreshes.
        getDownloadManager().remove(ident);
        WorldDataManager.getInstance().removeGameAndRefresh(ident);
    }

    public void deleteGameAsync(String ident) {
        getDownloadManager().removeAsync(ident);
        WorldDataManager.getInstance().removeGameAsync(ident);
    }

    /**
     * For a non-empty list this returns whatever the data manager's removal reports. A null or
     * empty list removes nothing and returns true.
     */
    public boolean deleteGameDataAndRecordAsync(List<String> identList) {
        if (identList != null && identList.size() > 0) {
            for (String key : identList) {
                getDownloadManager().removeAsync(key);
            }
            return WorldDataManager.getInstance().removeGameDataAndRecordList(identList);
        }
        return true;
    }

    public void deleteGameList(List<String> identList) {
        if (identList != null && identList.size() > 0) {
            for (String key : identList) {
                getDownloadManager().remove(key);
            }
            WorldDataManager.getInstance().removeGameList(identList);
        }
    }

    public void deleteGameListAsync(List<String> identList) {
        if (identList != null && identList.size() > 0) {
            for (String key : identList) {
                getDownloadManager().removeAsync(key);
            }
            // Same removeGameList call as deleteGameList; only the download removals use the async
            // variant.
            WorldDataManager.getInstance().removeGameList(identList);
        }
    }

    /**
     * 删除游戏缓存
     */
    public void removeGameCache(List<String> gameIdent) {
        // Only download records are removed here; local game data is left in place.
        if (gameIdent != null) {
            for (String key : gameIdent) {
                getDownloadManager().remove(key);
            }
        }
    }

    /**
     * 获取所有游戏数据
     */
    public List<BaseGameInfo> getAllGameInfo() {
        // Finished download entries come first, newest first, followed by local games from least
        // to most recently opened. An exception stops the build and returns what was gathered up
        // to that point.
        List<BaseGameInfo> list = new ArrayList<>();
        try {
            List<String> allDownloadingKey = new ArrayList<>();
            List<GameDownloadInfo> downloadList = getDownloadManager().getDownloadList();
            //先添加下载列表部分
            if (downloadList != null && downloadList.size() > 0) {
                //排序
                Collections.sort(downloadList, new Comparator<GameDownloadInfo>() {
                    @Override
                    public int compare(GameDownloadInfo o1, GameDownloadInfo o2) {
                        // Descending by startTime, using the sign of the difference instead of
                        // casting the long to int. For example, o1 = 100 and o2 = 200 give diff
                        // 100, return 1, and the newer o2 sorts first.
                        long diff = o2.startTime - o1.startTime;
                        if (diff > 0) {
                            return 1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                if (downloadList.size() > 0) {
                    for (GameDownloadInfo downloadInfo : downloadList) {
                        // Waiting or Downloading entries are left out of the list.
                        if (downloadInfo.state == GameDownloadInfo.State.Downloading || downloadInfo.state == GameDownloadInfo.State.Waiting) {
                            continue;
                        }
                        list.add(downloadInfo);
                        if (!allDownloadingKey.contains(downloadInfo.key)) {
                            allDownloadingKey.add(downloadInfo.key);
                        }
                    }
                }
            }
            //添加本地游戏数据部分
            List<LocalGameInfo> gameInfoList = WorldDataManager.getInstance().getLocalGameInfoForSpaceManager(false, true);
            if (gameInfoList != null && gameInfoList.size() > 0) {
                //本地游戏排序
                Collections.sort(gameInfoList, new Comparator<LocalGameInfo>() {
                    @Override
                    public int compare(LocalGameInfo o1, LocalGameInfo o2) {
                        // Ascending by open time, e.g. open times 50 and 30 give diff 20 > 0, so
                        // the game opened at 30 comes first.
                        long diff = o1.getOpenTime() - o2.getOpenTime();
                        if (diff > 0) {
                            return 1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                for (LocalGameInfo gameInfo : gameInfoList) {
                    // Skips entries with an empty key, games never really opened (real open time
                    // 0), and hidden games.
                    if (TextUtils.isEmpty(gameInfo.key) || WorldSPUtil.getRealOpenTime(gameInfo.key) == 0 || WorldDataManager.getInstance().getAlreadIsHidden().contains(gameInfo.key)) {
                        continue;
                    }
                    if (allDownloadingKey.contains(gameInfo.key)) {
                        //将下载列表已经在的数据先移除
                        GameDownloadInfo downloadInfo = getDownloadManager().getDownloadInfo(gameInfo.key);
                        if (downloadInfo != null) {
                            list.remove(downloadInfo);
                        }
                    }
                    if (!ProjectUtil.isInternationalApp()) {
                        //国内追加已下线标识
                        final LocalGameInfo.ResourceInfo resourceInfo = gameInfo.getCurLanguageResourceInfo();
                        if (WorldDataManager.getInstance().getAlreadIsHidden().contains(gameInfo.key) && resourceInfo != null) {
                            if (!resourceInfo.name.endsWith("(已下线)")) {
                                resourceInfo.name = resourceInfo.name + "(已下线)";
                            }
                        }
                    }
                    // In the non-international build, the current language name gets the "(已下线)"
                    // suffix at most once, because endsWith guards it.
                    list.add(gameInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 游戏是否可玩
     */
    public boolean isUnLock(BaseGameInfo gameInfo) {
        // A null game counts as playable.
        if (gameInfo == null) {
            return true;
        }
        //普通游戏配置其他模式费用开关，true：所有游戏免费（除会员专享）
        if (AppGlobal.commonConfig.unLockAllGame && !gameInfo.isVip()) {
            // Checks run in a fixed order: the global free switch for non-VIP games, a VIP
            // account, a claimed reward, then an active trial. Only if all of them fail does the
            // pay type decide.
            return true;
        }
        //会员
        if (AccountPao.isVip()) {
            return true;
        }
        //领取过会员游戏奖励
        if (GameRewardUtil.isReward(gameInfo.getIdent())) {
            return true;
        }

        //试玩逻辑
        if (isTrial(gameInfo)) {
            return true;
        }
        return isFree(gameInfo);
    }

    /**
     * 游戏是否为试玩版
     * true：试玩版（仅试玩状态下返回）
     * false：非试玩状态
     */
    public boolean isTrial(BaseGameInfo gameInfo) {
        if (gameInfo == null) {
            return false;
        }
        // Server data is preferred when present. It is a trial only if payType is 2 and now lies
        // strictly between start and end, e.g. start 1000, end 2000, now 1500.
        GameAndVideoBean games = WorldDataManager.getInstance().getGameInfo(gameInfo.getIdent());
        if (games != null) {
            //试玩游戏配置时间有效限制
            return games.getPayType() == 2
                    && games.getStartTime() < System.currentTimeMillis()
                    && games.getEndTime() > System.currentTimeMillis();
        } else {
            // Without server data, the fallback is type 1 with tag 3 on the info itself.
            return gameInfo.getType() == 1 && gameInfo.getTag() == 3;
        }
    }

    /**
     * 游戏是否免费 true：免费，false：付费
     */
    public static boolean isFree(BaseGameInfo info) {
        if (info == null) {
            return true;
        }
        GameAndVideoBean games = info.getGameAndVideoBean();
        return isFree(games);
    }

    public static boolean isFree(GameAndVideoBean games) {
        if (games == null) {
            return true;
        }
        // Only payType 3 is paid, so a null bean or any other pay type counts as free.
        return (games.getPayType() != 3);
    }


    /**
     * 游戏是否被玩过，是 true ；否 false
     */
    public boolean isPlayed(String ident) {
        // Uses the real open time, the same value getAllGameInfo filters on.
        return WorldSPUtil.getRealOpenTime(ident) > 0;
    }

    /**
     * 游戏点击事件
     *
     * @param gameOpenParam 打开游戏的参数
     * @return 游戏配置已设置返回 true，否则返回 false
     */
    public boolean startGame(@NonNull GameOpenParam gameOpenParam) {
        // Returns true only when a config was built and published for the ident.
        String ident = gameOpenParam.getPackageIdent();
        GameConfig config = null;
        //判断游戏是否已经安装
        if (isInstall(ident)) {
            //获取安装信息
            LocalGameInfo gameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(ident);
            if (gameInfo != null) {
                // An installed but unavailable package has its data deleted asynchronously and
                // leaves config null, so only the default game branch below can still launch it.
                if (gameInfo.isAvailable()) {
                    config = new GameConfig(gameInfo, gameOpenParam.getClassifyId());
                    config.startGameCount = StartGameCount;
                    // Read before consumeReward runs below, so this config keeps the value from
                    // before consumption.
                    config.isRewarded = GameRewardUtil.isReward(ident);//是否领取过奖励
                } else {
                    //游戏不可用，删除游戏相关数据
                    deleteGameAsync(ident);
                    if (AppUtil.getDefault().isDebug()) {
                        ToastUtil.showToastShort("子包不可用");
                    }
                }
            }
        }
        // When no installed package produced a config, default games get one built from fixed
        // defaults; first is 1 only when the stored open time is 0.
        if (config == null && WorldDataManager.getInstance().isDefaultGame(ident)) {
            config = new GameConfig();
            config.setIdent(ident);
            config.first = WorldSPUtil.getOpenTime(ident) == 0 ? 1 : 0;
            config.startGameCount = StartGameCount;
            config.classifyId = "0";//游戏的分类
            config.isDefault = true;
            config.scene = "select";
            LocalGameInfo gameInfo = WorldDataManager.getInstance().getDefaultGameInfo(ident);
            if (gameInfo != null) {
                config.logoUrl = gameInfo.getLogo();
            }
        }
        // The banner flag applies to every default game, whether its config came from local info
        // or from the defaults above.
        if (config != null && WorldDataManager.getInstance().isDefaultGame(ident)) {
            config.needBanner = ConfigInitHelper.getInstance().getDevelopConfigBean().isDefaultBannerShow() ? "1" : "0";
        }
        if (config != null) {
            config.isPush = gameOpenParam.isPush();
            // The config is published before the reward is consumed, so a reward is used up by any
            // successful launch of the ident.
            AppGlobal.setGameConfigNoIpc(ident, config);
            GameRewardUtil.consumeReward(ident);
            return true;
        }
        return false;
    }

    /**
     * 游戏打开开始计数
     */
    public void onGameOpen(String ident, int count) {
        WorldDataManager.getInstance().onGameOpen(ident, count);
    }

    /**
     * 修改下载状态
     */
    public void updateProgress(String ident) {
        updateProgress(ident, true);
    }

    /**
     * 修改下载状态
     */
    public void updateProgress(String ident, boolean allowNextDownload) {
        getDownloadManager().updateProgress(ident, allowNextDownload);
    }

    /**
     * 等待下载的数据
     */
    public String getWaitToDownloadKey() {
        // Ident of the reserved game, or null when there is no reservation.
        return waitToDownloadBean == null ? null : waitToDownloadBean.getIdent();
    }

    public String getWaitToDownloadModuleId() {
        return waitToDownloadModuleId;
    }

    /**
     * 设置下载预约
     *
     * @param info     待下载的游戏
     * @param moduleId 待下载游戏所属的模块 id
     */
    public void setWaitToDownloadInfo(BaseGameInfo info, String moduleId) {
        // A null info clears both fields. Otherwise the module id is stored as given, even if it
        // is null.
        waitToDownloadBean = info;
        if (waitToDownloadBean == null) {
            clearWaitToDownloadInfo();
        } else {
            waitToDownloadModuleId = moduleId;
        }
    }

    /**
     * 清除下载预约
     */
    public void clearWaitToDownloadInfo() {
        waitToDownloadBean = null;
        waitToDownloadModuleId = null;
    }

    /**
     * 判断是否正在下载中
     *
     * @param key ident
     * @return true/false
     */
    public boolean isDownloading(String key) {
        return getDownloadManager().isDownloading(key);
    }

    /**
     * 停止静默下载资源
     */
    public void pauseSilentDownload() {
        // synchronizedList locks on itself, so add calls from startSilentDownload wait until the
        // pause loop and clear finish.
        synchronized (silentDownloadList) {
            // Any exception from pausing is swallowed so that the list is still cleared.
            try {
                if (silentDownloadList.size() > 0) {
                    for (int i = 0; i < silentDownloadList.size(); i++) {
                        String key = silentDownloadList.get(i);
                        getDownloadManager().pause(key);
                    }
                }
            } catch (Exception e) {
            }
            silentDownloadList.clear();
        }
    }

    /**
     * 停止静默下载资源,异步接口
     */
    public void pauseSilentDownloadAsync() {
        // Runs pauseSilentDownload on a KidsThreadUtil worker instead of the calling thread.
        KidsThreadUtil.executeMore(this::pauseSilentDownload, "WorldGameManager#pauseSilentDownloadAsync");
    }

    /**
     * Upper bound on downloads started by one startSilentDownload call.
     */
    private final static int SILENCE_MAX_COUNT = 3;

    /**
     * 静默下载资源
     */
    public void startSilentDownload() {
        //1.判断机器是不是低端机
        if (UIUtil.isLowDevice()) {
            return;
        }
        //2.判断机器是否内存空间不足
        if (SdUtil.getGameSDAvailableSizeByte(600 * 1024 * 1024) <= 0) {
            return;
        }
        //3.判断网络是不是Wifi状态
        if (!KidsNetUtil.isWifiConnect()) {
            return;
        }
        // Each pass stops as soon as the download manager is busy or no key qualifies. The key is
        // added to silentDownloadList before the async lookup, so the next pass's
        // getSilentDownloadKey skips it.
        for (int index = 0; index < SILENCE_MAX_COUNT; index++) {
            //查询是否有任务在下载
            if (getDownloadManager().isBusy()) {
                return;
            }
            //获取 ident
            final String key = getSilentDownloadKey();
            if (key == null) {
                return;
            }
            silentDownloadList.add(key);
            WorldDataManager.getInstance().getGameInfoList(key, new IWorldGameListResult() {
                @Override
                public boolean gameInfoList(List<GameAndVideoBean> list) {
                    // Only the first result is used, and only if its type is 1; it is downloaded
                    // with the notice turned off.
                    if (list != null && list.size() > 0) {
                        GameAndVideoBean info = list.get(0);
                        if (info != null && info.getType() == 1) {
                            ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(info, null, 0);
                            builder.setClickPosition("");
                            builder.setOpenNotice(false);
                            ResDownUtil.startDown(builder.create());
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 记录游戏当前场景及场景总数
     */
    @RouteMethod
    public static void setCurScene(String ident, int index, int total) {
        // An empty ident is ignored. Otherwise index and total are stored per ident under the
        // "subspack" parameter group.
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        GameConfigSpUtil.getInstance().getMultipleParam("subspack").putInt(ident, "config_scene_index", index);
        GameConfigSpUtil.getInstance().getMultipleParam("subspack").putInt(ident, "config_scene_total_count", total);
    }

    public int getCurScene(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return 0;
        }
        // Returns 0 when no index was recorded for the ident or the ident is empty.
        int scene = GameConfigSpUtil.getInstance().getMultipleParam("subspack").getInt(ident, "config_scene_index", 0);
        LogUtil.errorObject("getCurScene " + ident + " " + scene);
        return scene;
    }
}
