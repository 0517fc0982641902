/*
 * Builds the home page's local section data: the games on the device and the recently played
 * videos, each turned into column items of up to two cells. Game records come from
 * WorldDataManager; hidden entries, globally delisted entries, type-5 beans and type-2 course
 * records are dropped, and CourseManager's local entries are merged back in and reordered by
 * operate time. Video entries come from the VideoPlayRecordManager cache and are appended to a
 * list the caller supplies. The class keeps no data of its own, and one lazily created instance is
 * shared through get().
 */
package com.ralbetec.jalnoren.world.impl;

import android.text.TextUtils;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.bean.VideoPlayRecord;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.gamecore.manager.VideoPlayRecordManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页 本地游戏数据
 */
public class WorldLocalImpl {

    private static WorldLocalImpl instance;

    private WorldLocalImpl() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static WorldLocalImpl get() {
        if (instance == null) {
            synchronized (WorldLocalImpl.class) {
                if (instance == null) {
                    instance = new WorldLocalImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取本地游戏 不过滤课程
     */
    private List<LocalGameInfo> loadLocalGameList(boolean needSort) {
        List<LocalGameInfo> lastLocalGamesList = new ArrayList<>();
        // 过滤被隐藏的游戏
        List<LocalGameInfo> localGameInfo = WorldDataManager.getInstance().getLocalGameRecordInfo(needSort);
        // Hidden entries are gathered first and removed in one call after the loop, since removing
        // them inside the for-each could break its iteration.
        List<LocalGameInfo> hiddenList = new ArrayList<>();
        for (LocalGameInfo info : localGameInfo) {
            // A record with an empty key is never treated as hidden here.
            if (!TextUtils.isEmpty(info.key) && WorldDataManager.getInstance().getAlreadIsHidden().contains(info.key)) {
                hiddenList.add(info);
            }
        }
        // Removes the hidden entries in place from the list that getLocalGameRecordInfo returned.
        localGameInfo.removeAll(hiddenList);

        for (LocalGameInfo info : localGameInfo) {
            // A record whose bean has type 5 is left out of the result entirely.
            if (info.getGameAndVideoBean() != null && info.getGameAndVideoBean().getType() == 5) {
                continue;
            }
            if (WorldDataManager.getInstance().isGlobalConfigHidden(info.key)) {
                // 全局配置下架
                KidsLogUtil.d(KidsLogTag.Home, "【本地子包管理】【过滤本地子包】全局配置产品下架-子包：%s", info.key);
                continue;
            }
            lastLocalGamesList.add(info);
        }
        return lastLocalGamesList;
    }

    /**
     * 去除课程
     */
    private List<LocalGameInfo> removeCourseGames(List<LocalGameInfo> list) {
        // A null or empty input is returned as it is, so the caller can get the same list object
        // back; any other input yields a new list.
        if (list == null || list.size() == 0) {
            return list;
        }
        List<LocalGameInfo> tempList = new ArrayList<>();
        // 去除课程
        for (LocalGameInfo record : list) {
            if (record.getType() == 2) {
                continue;
            }
            tempList.add(record);
        }
        return tempList;
    }


    /**
     * 还有本地游戏
     */
    public boolean hasLocalGame() {
        // Order does not matter here because only emptiness is tested.
        List<LocalGameInfo> list = loadLocalGameList(false);

        //移除课程
        list = removeCourseGames(list);

        // With no plain games left, the answer depends on whether CourseManager holds any local
        // course entries.
        if (list.isEmpty()) {
            // CourseManager 里的本地课程也算作 “游戏”
            List<LocalGameInfo> localList = CourseManager.getInstance().getWorldModel().getLocalList();
            return localList != null && !localList.isEmpty();
        } else {
            return true;
        }
    }


    /**
     * 构建本地游戏子包数据
     */
    public List<WorldClassifyColumnItem> localGameData(String moduleName) {
        List<WorldClassifyColumnItem> list = new ArrayList<>();
        //过滤课程系列
        List<LocalGameInfo> gameRecordInfoList = loadLocalGameList(true);
        gameRecordInfoList = removeCourseGames(gameRecordInfoList);

        // Course entries are appended and the whole list is then sorted again.
        List<LocalGameInfo> tempList = CourseManager.getInstance().getWorldModel().getLocalList();
        if (tempList != null && !tempList.isEmpty()) {
            gameRecordInfoList.addAll(tempList);
            try {
                //timestamp排序
                Collections.sort(gameRecordInfoList, (o1, o2) -> {
                    // Newest operateTime first; the sign of the long difference is returned rather
                    // than casting it to int, which would cut off large gaps and could flip the
                    // order.
                    long diff = o2.getOperateTime() - o1.getOperateTime();
                    return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (gameRecordInfoList == null || gameRecordInfoList.isEmpty()) {
            return list;
        }

        // Items go two per column with code 10001 and an odd last item gets a column of its own.
        // Example: 5 items give tempCount 4, columns (0,1) and (2,3), then a single column for
        // item 4.
        int count = gameRecordInfoList.size();
        boolean hasSingleItem = (count % 2 == 1);
        int tempCount = count - (count % 2);

        int i = 0;
        // i grows by two per pass and tempCount is even, so each pass takes one pair.
        while (i < tempCount) {
            LocalGameInfo recordInfo = gameRecordInfoList.get(i);
            WorldViewItem viewItem = WorldViewItem.createLocalViewItem(moduleName, recordInfo);
            if (++i >= gameRecordInfoList.size()) {
                list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                        10001, viewItem));
            } else {
                recordInfo = gameRecordInfoList.get(i++);
                list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                        10001, viewItem,
                        WorldViewItem.createLocalViewItem(moduleName, recordInfo)));
            }
        }

        if (hasSingleItem) {
            LocalGameInfo recordInfo = gameRecordInfoList.get(tempCount);
            WorldViewItem viewItem = WorldViewItem.createLocalViewItem(moduleName, recordInfo);
            list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                    10001, viewItem));
        }
        return list;
    }

    /**
     * 构建本地缓存,最近播放的视频信息
     *
     * @param moduleName 模块名称
     * @param list       结果存放列表
     * @param number     要构建的 Item 数量
     */
    public void localVideoPlayRecord(String moduleName, List<WorldClassifyColumnItem> list, int number) {
        // Items are appended to the caller's list after whatever it already holds.
        CopyOnWriteArrayList<VideoPlayRecord> cacheList = VideoPlayRecordManager.getInstance().getVideoPlayListCache();
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }
        List<GameAndVideoBean> lastVideoList = new ArrayList<>();
        int tempSum = 0;
        // Stops after number beans; a number of 0 or less builds none and the method returns
        // leaving list unchanged.
        for (VideoPlayRecord videoPlayRecord : cacheList) {
            if (tempSum >= number) {
                break;
            }
            LogUtil.log("videocache", videoPlayRecord.getVideoName() + "__" + videoPlayRecord.getAlbumId());
            GameAndVideoBean gameAndVideoBean = new GameAndVideoBean();
            gameAndVideoBean.setId(String.valueOf(videoPlayRecord.getAlbumId()));
            gameAndVideoBean.setVideoId(videoPlayRecord.getVideoId());
            gameAndVideoBean.setName(videoPlayRecord.getVideoName());
            gameAndVideoBean.setLocal(true);
            // videoType 1 maps to bean type 2 and every other value maps to type 3.
            if (videoPlayRecord.getVideoType() == 1) {
                gameAndVideoBean.setType(2);
            } else {
                gameAndVideoBean.setType(3);
            }

            gameAndVideoBean.setImgUrl(videoPlayRecord.getVideoImg());
            gameAndVideoBean.setAlbumName(videoPlayRecord.getVideoName());
            gameAndVideoBean.setVideoName(videoPlayRecord.getVideoName());
            gameAndVideoBean.setVideoId(videoPlayRecord.getVideoId());
            gameAndVideoBean.viewType = 2;
            lastVideoList.add(gameAndVideoBean);
            tempSum++;
        }

        if (lastVideoList.isEmpty()) {
            return;
        }
        //确定要显示 Item 数量
        if (number != Integer.MAX_VALUE && lastVideoList.size() >= number) {
            lastVideoList = lastVideoList.subList(0, number);
        }

        // Pairs use code 10002 and an odd last bean gets its own 10002 column. Example: number 3
        // with 5 cached records builds 3 beans, giving one pair column (0,1) then a single column
        // for bean 2.
        int count = lastVideoList.size();
        boolean hasSingleItem = (count % 2 == 1);
        int tempCount = count - (hasSingleItem ? 1 : 0);


        int i = 0;
        while (i < tempCount) {
            GameAndVideoBean bean = lastVideoList.get(i);
            WorldViewItem viewItem = WorldViewItem.createLocalVideoPlayViewItem(moduleName, bean);
            if (++i >= lastVideoList.size()) {
                list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                        10001, viewItem));
            } else {
                bean = lastVideoList.get(i++);
                list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                        10002, viewItem,
                        WorldViewItem.createLocalVideoPlayViewItem(moduleName, bean)));
            }
        }

        if (hasSingleItem) {
            GameAndVideoBean bean = lastVideoList.get(tempCount);
            WorldViewItem viewItem = WorldViewItem.createLocalVideoPlayViewItem(moduleName, bean);
            list.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                    10002, viewItem));
        }
    }
}
