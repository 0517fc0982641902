/*
 * Rotates which games a looping area of the world list shows, so that each new day an area's slots
 * advance through its content list instead of repeating. initDailyCycle loads the area's last
 * persisted state (slot index to areaDataID, plus the last show time) into lastDailyLoopMap and
 * indexes the area's items by "areaId-areaDataID". getCycleNextShowGame then picks the item for a
 * slot from that state and records the choice in currDailyLoopMapTmp. saveTodayShowGame stamps and
 * persists the recorded state once per area and day. All state lives in static maps shared by
 * every area.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.GameDailyLoopBean;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jonathanfinerty.once.KidsOnce;

/**
 * Des：环球列表每日循环展示管理类
 */
public class WorldMainDailyCycleManager {

    /**
     * Map<areaid, GameDailyLoopBean> 最后一次的展示状态
     */
    private static Map<String, GameDailyLoopBean> lastDailyLoopMap   = Collections.synchronizedMap(new HashMap<>());
    /**
     * Map<areaid, 区域是否是循环区域>
     */
    private static Map<String, Boolean>           loopAreaMap        = new HashMap<>();
    /**
     * Map<areaid-areaDataid, GameAndVideoBean>
     */
    private static Map<String, GameAndVideoBean>  currAreaDataIdForGameMap = new HashMap<>();
    /**
     * 存储当前的展示状态， Map<areaid, GameDailyLoopBean> ConcurrentHashMap线程安全
     */
    private static Map<String, GameDailyLoopBean> currDailyLoopMapTmp = new ConcurrentHashMap<>();

    /**
     * 添加当前展示的数据到currDailyLoopMapTmp中
     */
    private static void addDailyLoopTmp(String areaid, int areaDataid, int currIndex) {
        // Records that slot currIndex of the area showed the item with areaDataid, creating the
        // area's bean on first use and keeping earlier slots; e.g. calls (a,305,0) then (a,410,1)
        // leave the map {0=305, 1=410}.
        if (TextUtils.isEmpty(areaid)) {
            return;
        }
        GameDailyLoopBean gameDailyLoopBean = null;
        if (currDailyLoopMapTmp != null && currDailyLoopMapTmp.containsKey(areaid)) {
            gameDailyLoopBean = currDailyLoopMapTmp.get(areaid);
        }
        ConcurrentHashMap<Integer, Integer> currIndexAreaDataIdMap = null;
        if (gameDailyLoopBean == null) {
            gameDailyLoopBean = new GameDailyLoopBean();
            gameDailyLoopBean.setAreaId(areaid);
        } else {
            currIndexAreaDataIdMap = gameDailyLoopBean.getIndexAreaDataIdMap();
        }
        if (currIndexAreaDataIdMap == null) {
            currIndexAreaDataIdMap = new ConcurrentHashMap<>();
        }
        currIndexAreaDataIdMap.put(currIndex, areaDataid);
        gameDailyLoopBean.setIndexAreaDataIdMap(currIndexAreaDataIdMap);
        currDailyLoopMapTmp.put(areaid, gameDailyLoopBean);

    }

    /**
     * 判断当前结构体是否符合条件
     *
     * @param bean GameClassifyBean
     */
    private static boolean checkGameClassifyBean(GameClassifyBean bean) {
        // Only these kinds load persisted state: single-theme and common areas flagged as looping,
        // and cycle areas whose style card type is "1"; a null bean or an empty id is rejected.
        if (bean == null || TextUtils.isEmpty(bean.id)) {
            return false;
        }
        // 单主题需要返回true
        // 需要判断isLoop
        if ("SingleThemeArea".equals(bean.getType()) && bean.isLoop()) {
            return true;
        }
        if ("CommonArea".equals(bean.getType()) && bean.isLoop()) {
            return true;
        }

        if (bean.getStyleFieldDataBean() == null) {
            return false;
        }

        String cardType = bean.getStyleFieldDataBean().getCardType();
        return "CycleArea".equals(bean.getType()) && TextUtils.equals(
                "1", cardType);
    }

    /**
     * 根据areaid获取 前一天展示的数据GameDailyLoopBean
     *
     * @param areaid areaid
     */
    private static GameDailyLoopBean get(String areaid) {
        if (TextUtils.isEmpty(areaid)) {
            return null;
        }
        GameDailyLoopBean dailyLoopBean = null;
        if (lastDailyLoopMap.containsKey(areaid)) {
            dailyLoopBean = lastDailyLoopMap.get(areaid);
        }

        // An entry counts only when the stored bean's own area id matches the key, so a bean kept
        // under a mismatching id is ignored.
        if (dailyLoopBean != null && TextUtils.equals(areaid, dailyLoopBean.getAreaId())) {
            return dailyLoopBean;
        }
        return null;
    }

    /**
     * 获取当前需要展示的游戏数据
     */
    public static GameAndVideoBean getCycleNextShowGame(
            String areaid, List<GameAndVideoBean> contentBeanList, int currIndex, int gameShowCount) {
        // An index past the end returns null; an empty area id returns the slot's own item without
        // recording any state for it.
        if (contentBeanList == null || contentBeanList.isEmpty() || contentBeanList.size() <= currIndex) {
            return null;
        }
        if (TextUtils.isEmpty(areaid)) {
            return contentBeanList.get(currIndex);
        }

        // 处理循环游戏
        // 上次游戏的位移点
        GameDailyLoopBean loopBean = get(areaid);
        // 查找本次需要显示的
        GameAndVideoBean nexGameAndVideoBean = getNexGameAndVideoBean(loopBean, contentBeanList, currIndex, gameShowCount);
        // A null from the rotation logic, such as a same-day lookup for an item no longer indexed,
        // falls back to the slot's own item.
        if (nexGameAndVideoBean == null) {
            nexGameAndVideoBean = contentBeanList.get(currIndex);
        }
        if (nexGameAndVideoBean != null) {
            // 当前显示的坐标点
            int currAreaDataID = nexGameAndVideoBean.getAreaDataID();
            // Whatever item is chosen here becomes tomorrow's anchor for this slot once
            // saveTodayShowGame persists it.
            addDailyLoopTmp(areaid, currAreaDataID, currIndex);
            KidsLogUtil.d(KidsLogTag.Home, "当前显示：" + nexGameAndVideoBean.getAreaDataID() + "   " + nexGameAndVideoBean.getIdent() + "       areaid: " + areaid);
        }
        return nexGameAndVideoBean;
    }


    /**
     * 通用获取下一个需要展示的游戏逻辑，单主题、区域等可以公用。
     */
    private static GameAndVideoBean getNexGameAndVideoBean(
            GameDailyLoopBean loopBean, @NonNull List<GameAndVideoBean> contentBeanList, int currIndex, int gameShowCount) {
        // 今日游戏显示数量
        gameShowCount = Math.max(gameShowCount, 1);
        // The shift is clamped to 1..size; e.g. a count of 0 becomes 1, and a count of 8 with five
        // items becomes 5.
        gameShowCount = Math.min(gameShowCount, contentBeanList.size());
        //如果前一天数据和本次显示数量一致
        if (loopBean != null && gameShowCount == loopBean.getGameShowCount()) {
            // 找不到锚点
            if (loopBean.getAreaDataIdWithIndex(currIndex) == 0) {
                // An anchor of 0 means nothing was recorded for this slot, so the slot keeps its
                // own item.
                return contentBeanList.get(currIndex);
            }
            // 是当天
            if (TimeUtils.isToday(loopBean.getLastShowTime())) {
                // 直接返回当天之前存储的数据
                return currAreaDataIdForGameMap.get(getCurrAreaDataMapKey(loopBean.getAreaId(), loopBean.getAreaDataIdWithIndex(currIndex)));
            } else {
                // 如果不是当天的，就位移
                for (int i = 0; i < contentBeanList.size(); i++) {
                    // On a new day the slot moves gameShowCount places past yesterday's item,
                    // wrapping around; e.g. with five items, yesterday's anchor at position 3 and
                    // a count of 2, the slot shows position (3+2)%5 = 0.
                    GameAndVideoBean gameAndVideoBean = contentBeanList.get(i);
                    if (gameAndVideoBean == null) {
                        continue;
                    }
                    // 找到锚点
                    if (gameAndVideoBean.getAreaDataID() == loopBean.getAreaDataIdWithIndex(currIndex)) {
                        // 返回游标+固定位移
                        return contentBeanList.get((i + gameShowCount) % contentBeanList.size());
                    }
                }
                // 没有锚点，返回当前位置
                return contentBeanList.get(currIndex);
            }
        }
        // 不存在，默认返回当前位置
        return contentBeanList.get(currIndex);
    }

    /**
     * - 加载缓存数据
     * - 查询所有可循环的数据，存入currAreaDataIdForGameMap。后续会根据数据查询该区域最后一次的展示数据
     */
    public static void initDailyCycle(GameClassifyBean gameClassifyBean) {
        // The persisted state must be loaded before items are indexed and before any
        // getCycleNextShowGame call for this area; gameClassifyBean must not be null, because its
        // id is read directly at the next step.
        loadCycleShowedCache(gameClassifyBean);

        loadAreaDataIdForGame(gameClassifyBean.id, gameClassifyBean.getContent());

    }

    public static boolean isLoop(String areaid) {
        if (TextUtils.isEmpty(areaid)) {
            return false;
        }
        // Areas never passed to setLoop report false.
        return Boolean.TRUE.equals(loopAreaMap.get(areaid));
    }

    /**
     * 遍历区域中存在的对象，之后保存
     */
    private static void loadAreaDataIdForGame(String areaId, List<GameAndVideoBean> contentBeanList) {
        if (TextUtils.isEmpty(areaId)
                || contentBeanList == null) {
            return;
        }
        for (GameAndVideoBean gameAndVideoBean : contentBeanList) {
            if (gameAndVideoBean == null) {
                continue;
            }
            int areaDataID = gameAndVideoBean.areaDataID;
            // Items with areaDataID 0 are skipped, since 0 is the value treated as no anchor; e.g.
            // area "12" with item 305 is stored under "12-305", replacing any earlier item with
            // that key.
            if (areaDataID == 0) {
                continue;
            }
            String key = getCurrAreaDataMapKey(areaId, areaDataID);
            currAreaDataIdForGameMap.put(key, gameAndVideoBean);
        }
    }

    /**
     * 读取存储的缓存
     * 如果之前没有初始化数据，则去加载缓存
     */
    private static void loadCycleShowedCache(GameClassifyBean gameClassifyBean) {
        if (!checkGameClassifyBean(gameClassifyBean)) {
            return;
        }
        // State already in memory takes precedence over the stored copy, so the store is read at
        // most once per area while lastDailyLoopMap holds an entry.
        if (get(gameClassifyBean.id) != null) {
            return;
        }
        // 从磁盘中取缓存数据
        GameDailyLoopBean gameDailyLoopBean =
                (GameDailyLoopBean) KidsSpUtil.get(
                        SpKey.WorldMainCycleDaily, gameClassifyBean.id,
                        GameDailyLoopBean.class
                );
        // A stored bean without a slot map is not used, which leaves the area with no anchors.
        if (gameDailyLoopBean != null && gameDailyLoopBean.getIndexAreaDataIdMap() != null) {
            set(gameClassifyBean.id, gameDailyLoopBean);
        }
    }

    /**
     * 存储当天展现的数据
     *
     * @param areaId 模块id，
     */
    public static void saveTodayShowGame(String areaId) {
        // The KidsOnce tag is per area and day. It is marked before the background task runs, so an early
        // return inside the task is not retried under the same tag.
        String done = "WorldMainCycleDaily" + areaId + "_"
                + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (KidsOnce.beenDone(done)) {
            return;
        }
        KidsOnce.markDone(done);
        KidsThreadUtil.executeMore(
                () -> {
                    // In the background task, an area with no slots recorded today is skipped, and
                    // the show time is stamped so the next visit can tell a same-day return from a
                    // new day.
                    if (!currDailyLoopMapTmp.containsKey(areaId)) {
                        return;
                    }
                    GameDailyLoopBean gameDailyLoopBean = currDailyLoopMapTmp.get(areaId);
                    if (gameDailyLoopBean != null) {
                        gameDailyLoopBean.setLastShowTime(System.currentTimeMillis());
                    }
                    set(areaId, gameDailyLoopBean);
                    // The in-memory copy is updated before the write, so later reads in the same
                    // process see today's anchors without reloading.
                    KidsSpUtil.set(SpKey.WorldMainCycleDaily, areaId, gameDailyLoopBean);
                },
                "WorldMainDailyCycleManager#saveTodayShowGame"
        );
    }

    private static void set(String areaId, GameDailyLoopBean gameDailyLoopBean) {
        if (TextUtils.isEmpty(areaId)) {
            return;
        }
        lastDailyLoopMap.put(areaId, gameDailyLoopBean);
    }

    public static void setLoop(String areaId, boolean isLoop) {
        if (TextUtils.isEmpty(areaId)) {
            return;
        }
        loopAreaMap.put(areaId, isLoop);
    }

    /**
     * 生成一个唯一key
     */
    private static String getCurrAreaDataMapKey(String areaId, int areaDataId) {
        return areaId + "-" + areaDataId;
    }
}
