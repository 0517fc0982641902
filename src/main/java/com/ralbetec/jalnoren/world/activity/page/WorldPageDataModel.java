/*
 * Turns a page's category beans into WorldClassifyItem entries held in one reusable list.
 * dealClassifyList is the entry point. For fresh network data, its type-1 items are reported to
 * WorldDataManager and the list goes to WorldBatchPackageUrlManager. Cached data only gets its
 * loop categories marked. Both kinds then go through WorldMainDataManager.dealClassifyList.
 * markLoopItems registers loop categories with the daily-cycle manager.
 */
package com.ralbetec.jalnoren.world.activity.page;

import androidx.annotation.NonNull;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.CollectionUtil;
import com.ralbetec.jalnoren.world.impl.WorldMainDataManager;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class WorldPageDataModel {
    List<WorldClassifyItem> classifyItems=new ArrayList<>();
    private void markLoopItems(GameClassifyBean classifyBean, List<GameAndVideoBean> items) {
        if (classifyBean == null || !classifyBean.isLoop()) {
            return;
        }
        // This runs before the items null check, so a loop category with no content is still
        // registered in the cycle manager.
        WorldMainDailyCycleManager.initDailyCycle(classifyBean);
        WorldMainDailyCycleManager.setLoop(classifyBean.id, true);
        if (items == null) {
            return;
        }
        // Only loopCount 1 with two or more items changes a view. With loopCount 1 and 3 items,
        // the first item gets viewType 3; with loopCount 2 and 3 items, nothing changes.
        int loopCount = classifyBean.getLoopCount();
        //循环播放
        if (loopCount > 0 && CollectionUtil.isNoEmpty(items)
                && items.size() > loopCount) {
            //只有一个时，修改第一个的展示类型
            if (loopCount == 1) {
                items.get(0).viewType = 3;
            }
        }
    }
    /**
     * 收集游戏信息
     *
     * @param dataList 数据源
     */
    private void collectGameInfo(List<GameClassifyBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        List<GameAndVideoBean> gameList = new ArrayList<>();
        for (GameClassifyBean classifyBean : dataList) {
            List<GameAndVideoBean> items = classifyBean.getContent();
            if (items == null) {
                continue;
            }
            markLoopItems(classifyBean, items);
            for (GameAndVideoBean item : items) {
                // Only items of type 1 are collected. The list spans every category and is handed
                // to WorldDataManager once, after the loop.
                if (item.getType() == 1) {
                    gameList.add(item);
                }
            }
        }
        WorldDataManager.getInstance().updateGameInfo(gameList);
    }
    public void dealClassifyList(List<GameClassifyBean> dataList, boolean resetDailyCycle,boolean isCache) {
        // 先收集游戏信息
        if (!isCache) {
            collectGameInfo(dataList);
            // 对应用信息采取批量修正操作
            WorldBatchPackageUrlManager.getInstance().doBatchPackageUrl(dataList);
        } else {
            if (dataList != null) {
                for (GameClassifyBean gameClassifyBean : dataList) {
                    if (gameClassifyBean == null) {
                        continue;
                    }
                    markLoopItems(gameClassifyBean, gameClassifyBean.getContent());
                }
            }
        }
        // The list is cleared in place rather than replaced, so callers holding it from
        // getNetDataList see the new entries.
        classifyItems.clear();
        classifyItems.addAll(WorldMainDataManager.dealClassifyList(dataList, resetDailyCycle));
    }

    @NonNull
    public List<WorldClassifyItem> getNetDataList() {
        return classifyItems;
    }
}
