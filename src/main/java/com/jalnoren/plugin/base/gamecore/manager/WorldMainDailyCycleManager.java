/*
 * Keeps per-area state for rotating which game a looping home area shows each day. recordClassify
 * loads each qualifying area's persisted loop state into loopBeans and indexes every area's games
 * by "areaId-areaDataID" in gameByAreaKey. pickGame uses that state to keep the same game at a
 * position on the same day, or to move it forward by the area's show count on a new day, and
 * records the choice in loopStates. markShownToday queues a background task for an area at most
 * once per day. All state is static and shared, and only loopStates is a concurrent map.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.GameDailyLoopBean;
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType;
import com.jalnoren.plugin.base.utils.once.KidsOnce;
import com.jalnoren.plugin.base.utils.sp.key.SpKey;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.android.util.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BannerTaskRunnable;

public class WorldMainDailyCycleManager {

    /**
     * 保存已缓存的循环数据Bean
     */
    public static final HashMap<String, GameDailyLoopBean> loopBeans = new HashMap<>();

    /**
     * 保存已缓存的当天是否展示过的记录
     */
    public static final HashMap<String, Boolean> todayShownFlags = new HashMap<>();

    /**
     * 保存二级分区的数据，key=areaId-areaDataId
     */
    public static final HashMap<String, GameAndVideoBean> gameByAreaKey = new HashMap<>();

    /**
     * 保存每个要循环的分区对应的循环游戏的id
     */
    public static final ConcurrentHashMap<String, GameDailyLoopBean> loopStates = new ConcurrentHashMap<>();

    /**
     * 记录分区
     */
    public static void recordClassify(GameClassifyBean areaBean) {
        // An area without an id is neither recorded nor indexed.
        if (TextUtils.isEmpty(areaBean.getId())) {
            return;
        }
        // Single-theme and common areas qualify for loop state only when isLoop is 1.
        boolean isSingleOrCommon =
                (AreaType.SingleThemeArea.equalModule(areaBean.getType()) && areaBean.getStyleFieldDataBean().getIsLoop() == 1)
                        || (AreaType.CommonArea.equalModule(areaBean.getType()) && areaBean.getStyleFieldDataBean().getIsLoop() == 1);
        String cycleArea = areaBean.getStyleFieldDataBean().getCardType();
        // Cycle areas qualify only when cardType is the string "1".
        boolean isCycleArea = AreaType.CycleArea.equalModule(areaBean.getType()) && TextUtils.equals("1", cycleArea);
        if (isSingleOrCommon || isCycleArea) {
            // Persisted state is read only when getLoopBean finds no matching bean, so repeated
            // calls reuse loopBeans. A stored bean whose own areaId differs from the key is not
            // returned by getLoopBean, so it is read again on the next call.
            if (getLoopBean(areaBean.getId()) == null) {
                GameDailyLoopBean loopBean = (GameDailyLoopBean) SpKey.WorldMainCycleDaily.get(areaBean.getId(), GameDailyLoopBean.class);

                // A persisted bean without an index map is ignored, which leaves the area with no
                // loop state, so pickGame falls back to the plain position.
                if (loopBean != null && loopBean.getIndexAreaDataIdMap() != null) {
                    String areaId = areaBean.getId();
                    if (!TextUtils.isEmpty(areaId)) {
                        loopBeans.put(areaId, loopBean);
                    }
                }
            }
        }

        String areaId = areaBean.getId();
        CopyOnWriteArrayList<GameAndVideoBean> list = areaBean.getContent();
        if (TextUtils.isEmpty(areaId) || list == null) {
            return;
        }
        // Games of every area are indexed, including non-looping ones. Null items and items with
        // areaDataID 0 are skipped, and a later item with the same key replaces an earlier one.
        Iterator<GameAndVideoBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GameAndVideoBean gameBean = iterator.next();
            if (gameBean == null) {
                continue;
            }
            int gameId = gameBean.areaDataID;
            if (gameId == 0) {
                continue;
            }
            // For area "12" and game 345 the key is "12-345", the same format pickGame builds for
            // its same-day lookup.
            String key = areaId + "-" + gameId;
            gameByAreaKey.put(key, gameBean);
        }
    }

    /**
     * 当前分区留存逻辑中今天是否展示过该分区
     */
    public static boolean isShownToday(String areaId) {
        // Null or empty ids, and areas never flagged, count as not shown.
        if (TextUtils.isEmpty(areaId)) {
            return false;
        }
        return Boolean.TRUE.equals(todayShownFlags.get(areaId));
    }


    /**
     * 把对象转换为GameAndVideoBean，无法转换时返回null
     */
    public static GameAndVideoBean toGameBean(Object o) {
        if (o == null) {
            return null;
        }
        // Gson produces LinkedTreeMap when it parses into an untyped object, so such items are
        // turned into a GameAndVideoBean by a JSON round trip.
        if (o instanceof LinkedTreeMap) {
            String json = KidsGsonUtil.toJson(o);
            return (GameAndVideoBean) KidsGsonUtil.fromJson(json, GameAndVideoBean.class);
        }
        // Any other type fails the cast; the ClassCastException is reported and null is returned.
        try {
            return (GameAndVideoBean) o;
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            return null;
        }
    }

    /**
     * 保存今天已经展示过的某个分区的循环id
     */
    public static void markShownToday(String areaId) {
        // The area id is appended to a fixed prefix, so each area has its own once-per-day record.
        String key = "WorldMainCycleDaily" + areaId;
        // Once an area is marked today, later calls that day return without queuing the task again.
        Long markedAt = KidsOnce.markedTimes.get(key);
        if (markedAt != null && TimeUtils.isToday(markedAt)) {
            return;
        }
        KidsOnce.mark(key);
        // The save runs on the thread pool, so the caller does not wait for it.
        KidsThreadUtil.executeOnPool(new BannerTaskRunnable(areaId, 12), "WorldMainDailyCycleManager#saveTodayShowGame");
    }


    /**
     * 获取留存数据，不存在返回null
     */
    public static GameDailyLoopBean getLoopBean(String areaId) {
        // A bean is returned only when the cached one carries the same areaId as its key; an empty
        // id, a missing entry or a mismatch gives null.
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }
        GameDailyLoopBean localLoopBean = loopBeans.containsKey(areaId) ? loopBeans.get(areaId) : null;
        if (localLoopBean != null && TextUtils.equals(areaId, localLoopBean.getAreaId())) {
            return localLoopBean;
        }
        return null;
    }

    /**
     * 这里是利用循环id，传入当前要显示的位置，把对应的位置转换成循环id对应的位置显示
     */
    public static GameAndVideoBean pickGame(String areaId, CopyOnWriteArrayList<GameAndVideoBean> list, int hideState, int showGameCount) {
        // hideState is the position index in list, so an empty list or an index at or past the end
        // yields null.
        if (list.isEmpty() || list.size() <= hideState) {
            return null;
        }
        // Without an area id there is no loop state, so the item at the position is returned and
        // nothing is recorded in loopStates.
        if (TextUtils.isEmpty(areaId)) {
            return toGameBean(list.get(hideState));
        }

        GameAndVideoBean nowGame;
        GameDailyLoopBean loopBean = getLoopBean(areaId);
        // The show count is clamped to the range 1 through list size: 0 becomes 1, and 5 with
        // three items becomes 3.
        int showCount = Math.max(showGameCount, 1);
        showCount = Math.min(showCount, list.size());
        // The cached bean is used only if its show count equals the clamped one and it holds a
        // nonzero id for this position.
        if (loopBean == null || showCount != loopBean.getGameShowCount() || loopBean.getAreaDataIdWithIndex(hideState) == 0) {
            // 换模板或内容都可能导致缓存数据不合法，恢复默认配置
            nowGame = toGameBean(list.get(hideState));
        } else if (TimeUtils.isToday(loopBean.getLastShowTime())) {
            // 同一天依然显示一样的图
            String key = loopBean.getAreaId() + "-" + loopBean.getAreaDataIdWithIndex(hideState);
            // This can be null when that game was not indexed by recordClassify; the fallback
            // below then uses the plain position.
            nowGame = gameByAreaKey.get(key);
        } else {
            nowGame = null;
            // On a new day the previously shown game is located and the pick moves showCount
            // places forward, wrapping. With five items, showCount 2 and the old game at index 4,
            // the new index is (4 + 2) % 5 = 1. If the old game is no longer in the list, nothing
            // is picked here.
            for (int i = 0; i < list.size(); i++) {
                GameAndVideoBean gameBean = toGameBean(list.get(i));
                boolean isSameImg = gameBean != null && gameBean.getAreaDataID() == loopBean.getAreaDataIdWithIndex(hideState);
                if (isSameImg) {
                    int index = (i + showCount) % list.size();
                    nowGame = toGameBean(list.get(index));
                    break;
                }
            }
        }
        // Each failed lookup ends here, so the item at the position is used whenever the branches
        // above picked nothing.
        if (nowGame == null) {
            nowGame = toGameBean(list.get(hideState));
        }

        if (nowGame != null) {
            int gameId = nowGame.getAreaDataID();
            if (!TextUtils.isEmpty(areaId)) {
                GameDailyLoopBean getLocalLoopBean = null;
                // loopStates keeps one bean per area, whose map records the areaDataID chosen at
                // each position. An existing map is reused, so other positions keep their entries.
                // lastShowTime is not set here.
                if (loopStates != null && loopStates.containsKey(areaId)) {
                    getLocalLoopBean = loopStates.get(areaId);
                }
                ConcurrentHashMap<Integer, Integer> areaDataMap = null;
                if (getLocalLoopBean == null) {
                    getLocalLoopBean = new GameDailyLoopBean();
                    getLocalLoopBean.setAreaId(areaId);
                } else {
                    areaDataMap = getLocalLoopBean.getIndexAreaDataIdMap();
                }
                if (areaDataMap == null) {
                    areaDataMap = new ConcurrentHashMap<>();
                }
                areaDataMap.put(hideState, gameId);
                getLocalLoopBean.setIndexAreaDataIdMap(areaDataMap);
                loopStates.put(areaId, getLocalLoopBean);
            }
            KidsLog.logInfo(KidsLogTag.Home, "当前显示：" + nowGame.getAreaDataID() + "   " + nowGame.getIdent() + "       areaid: " + areaId);
        }

        return nowGame;
    }
}
