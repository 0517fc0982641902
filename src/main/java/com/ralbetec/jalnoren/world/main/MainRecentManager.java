/*
 * Builds and caches the three recent rows of the home page: locally played games, watched videos,
 * and a short mixed entry row. refreshDataSync gets games from loadRecentGames and videos from the
 * video play cache, groups them into columns of up to two view items, and stores the rows in
 * gameItem, videoItem and entryItem. The getters run it on the calling thread when their field is
 * still null, and refreshData runs it on the thread pool. The static block registers the two sort
 * orders used here.
 */
package com.ralbetec.jalnoren.world.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.gamecore.bean.VideoPlayRecord;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.gamecore.manager.VideoPlayRecordManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CleanInfoComparator;
import unnamed.HostLambda;
import unnamed.RecentTimeComparator;

public class MainRecentManager {
    /**
     * Created lazily by get() with double-checked locking; volatile so other threads see a fully
     * constructed instance once it is published.
     */
    public volatile static MainRecentManager instance;
    /**
     * After the first refresh, later refreshes refill these same objects instead of replacing
     * them, so anyone already holding one sees the new lists.
     */
    public volatile WorldClassifyItem gameItem;
    public volatile WorldClassifyItem videoItem;
    public volatile WorldClassifyItem entryItem;

    static {
        // RecentTimeComparator(map, 1): newest first by the map's time (a game's operate time, a video's play time);
        // CleanInfoComparator(12): the games with the course list appended, newest operate time first (as WorldLocalImpl).
        HostLambda.register(RecentTimeComparator.class, 1, (from, which, args) -> {
            // The map passed as RecentTimeComparator's first argument: each item mapped to its
            // operate or play time, built in refreshDataSync.
            Map<?, Long> times = (Map<?, Long>) HostLambda.current().arg(0);
            // The arguments are swapped so larger times sort first. With times 100 and 200,
            // compare(200, 100) is positive, so the 200 item goes first. An item missing from the
            // map unboxes null and throws, and the sort's catch absorbs that.
            return Long.compare(times.get(args[1]), times.get(args[0]));
        });
        HostLambda.register(CleanInfoComparator.class, 12, (from, which, args) ->
                Long.compare(((LocalGameInfo) args[1]).getOperateTime(), ((LocalGameInfo) args[0]).getOperateTime()));
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static MainRecentManager get() {
        if (instance == null) {
            synchronized (MainRecentManager.class) {
                if (instance == null) {
                    instance = new MainRecentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first access builds all three rows on the calling thread, so it bears the whole load.
     */
    @NonNull
    public WorldClassifyItem getEntryItem() {
        if (entryItem == null) {
            refreshDataSync();
        }
        return entryItem;
    }

    @NonNull
    public WorldClassifyItem getGameItem() {
        if (gameItem == null) {
            refreshDataSync();
        }
        return gameItem;
    }

    @NonNull
    public WorldClassifyItem getVideoItem() {
        if (videoItem == null) {
            refreshDataSync();
        }
        return videoItem;
    }

    /**
     * Uses the full filtered list, course entries included, so hidden or globally delisted games
     * do not count.
     */
    public boolean hasLocalGame() {
        return !loadRecentGames().isEmpty();
    }

    public void refreshData() {
        // Runs the same rebuild on the pool under a named task, for callers that must not block.
        KidsThreadUtil.executeOnPool(() -> {
            refreshDataSync();
        }, "Recent#refreshData");
    }

    @WorkerThread
    public synchronized void refreshDataSync() {
        // Existing items are reused so references already handed out stay current; new ones are
        // created only on the first run.
        WorldClassifyItem entry = entryItem != null ? entryItem : new WorldClassifyItem(null);
        WorldClassifyItem game = gameItem != null ? gameItem : new WorldClassifyItem(null);
        WorldClassifyItem video = videoItem != null ? videoItem : new WorldClassifyItem(null);

        List<LocalGameInfo> gameDataList = loadRecentGames();
        List<WorldClassifyColumnItem> recentGameDataList = new ArrayList<>();
        if (!gameDataList.isEmpty()) {
            // Games are paired into two-item columns, and an odd last game gets its own column
            // after the loop. For 5 games, limit is 4, which gives columns [0,1], [2,3], then [4]:
            // three in all.
            boolean isOdd = gameDataList.size() % 2 == 1;
            int limit = gameDataList.size() - (isOdd ? 1 : 0);
            int i = 0;
            while (i < limit) {
                WorldViewItem viewItem1 = WorldViewItem.createLocalViewItem("game", gameDataList.get(i));
                viewItem1.indexInClassify = i;
                if (i + 1 < gameDataList.size()) {
                    WorldViewItem viewItem2 = WorldViewItem.createLocalViewItem("game", gameDataList.get(i + 1));
                    viewItem2.indexInClassify = i + 1;
                    recentGameDataList.add(WorldClassifyColumnItem.create(null, 0,
                            10001, viewItem1, viewItem2));
                    i += 2;
                } else {
                    recentGameDataList.add(WorldClassifyColumnItem.create(null, 0,
                            10001, viewItem1));
                    i++;
                }
            }
            if (gameDataList.size() % 2 == 1) {
                WorldViewItem viewItem = WorldViewItem.createLocalViewItem("game", gameDataList.get(limit));
                // After the loop i equals limit, so the lone item's index matches its position in
                // the list.
                viewItem.indexInClassify = i;
                recentGameDataList.add(WorldClassifyColumnItem.create(null, 0,
                        10001, viewItem));
            }
        }
        game.setDataList(recentGameDataList);
        // The tag is given the number of columns, not the number of games.
        game.setTagInfo(ClassifyTagInfo.createRecentTagInfo(recentGameDataList.size()));
        game.setRecent(true);

        CopyOnWriteArrayList<VideoPlayRecord> videoHistory = VideoPlayRecordManager.getInstance().getVideoPlayListCache();
        List<WorldClassifyColumnItem> recentVideoDataList = new ArrayList<>();
        if (videoHistory != null && !videoHistory.isEmpty()) {
            // 转换为GameAndVideoBean
            List<GameAndVideoBean> videoDataList = new ArrayList<>();
            for (VideoPlayRecord videoPlayRecord : videoHistory) {
                // Logs each record's video name and album id.
                L.log("videocache", videoPlayRecord.getVideoName() + "__" + videoPlayRecord.getAlbumId());
                videoDataList.add(toGameAndVideoBean(videoPlayRecord));
            }

            if (!videoDataList.isEmpty()) {
                int videoCount = videoDataList.size();
                // Videos are paired the same way. For 3 videos this gives column [0,1] with type
                // 10002, then [2] alone, also with 10002.
                boolean isOdd = videoCount % 2 == 1;
                int limit = videoCount - (isOdd ? 1 : 0);
                int i = 0;
                while (i < limit) {
                    WorldViewItem viewItem1 = WorldViewItem.createLocalVideoPlayViewItem("video", videoDataList.get(i));
                    if (i + 1 < videoCount) {
                        WorldViewItem viewItem2 = WorldViewItem.createLocalVideoPlayViewItem("video", videoDataList.get(i + 1));
                        recentVideoDataList.add(WorldClassifyColumnItem.create(null, 0,
                                10002, viewItem1, viewItem2));
                        i += 2;
                    } else {
                        recentVideoDataList.add(WorldClassifyColumnItem.create(null, 0,
                                10001, viewItem1));
                        i++;
                    }
                }
                if (videoCount % 2 == 1) {
                    WorldViewItem viewItem = WorldViewItem.createLocalVideoPlayViewItem("video", videoDataList.get(limit));
                    recentVideoDataList.add(WorldClassifyColumnItem.create(null, 0,
                            10002, viewItem));
                }
            }
        }
        video.setDataList(recentVideoDataList);
        video.setTagInfo(ClassifyTagInfo.createRecentTagInfo(recentVideoDataList.size()));
        video.setRecent(true);

        // The entry row merges games and videos into one list. The map gives each item's time,
        // operate time for games and play time for videos, and the comparator reads it.
        List<BaseGameInfo> recentDataList = new ArrayList<>();
        Map<BaseGameInfo, Long> recentDataMap = new HashMap<>();
        for (LocalGameInfo info : gameDataList) {
            recentDataList.add(info);
            recentDataMap.put(info, info.getOperateTime());
        }
        if (videoHistory != null) {
            for (VideoPlayRecord videoPlayRecord : videoHistory) {
                // A new bean is made here, and this same object goes into both the list and the
                // map, so the comparator finds its play time.
                GameAndVideoBean data = toGameAndVideoBean(videoPlayRecord);
                recentDataList.add(data);
                recentDataMap.put(data, videoPlayRecord.getPlayTimeMillis());
            }
        }
        // 按照操作时间排序，取前两列加入列表
        try {
            // If sorting throws, the trace is printed and the row is built from the list in
            // whatever order it was left.
            Collections.sort(recentDataList, new RecentTimeComparator(recentDataMap, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<WorldClassifyColumnItem> recentDataItemList = new ArrayList<>();
        int i = 0;
        int count = 0;
        // At most two columns of up to two items are taken, so the entry shows no more than the
        // four newest items. With 3 items: column [0,1], then [2] alone.
        while (i < recentDataList.size() && count < 2) {
            WorldViewItem item1 = toRecentViewItem(recentDataList.get(i));
            item1.indexInClassify = i;
            WorldViewItem item2 = null;
            if (i + 1 < recentDataList.size()) {
                item2 = MainRecentManager.toRecentViewItem(recentDataList.get(i + 1));
                item2.indexInClassify = i + 1;
                i += 2;
            } else {
                i++;
            }
            WorldClassifyColumnItem data;
            if (item2 == null) {
                data = WorldClassifyColumnItem.create(null, 0,
                        10003, item1);
            } else {
                data = WorldClassifyColumnItem.create(null, 0,
                        10003, item1, item2);
            }
            // The column is flagged recent as well as each of its view items.
            data.setRecent(true);
            recentDataItemList.add(data);
            count++;
        }
        entry.setDataList(recentDataItemList);
        entry.setTagInfo(ClassifyTagInfo.createRecentTagInfo(recentDataItemList.size()));
        entry.setRecent(true);
        // All three are assigned together only after every row is built.
        gameItem = game;
        videoItem = video;
        entryItem = entry;
    }

    /**
     * Video type 1 becomes bean type 2 and every other type becomes 3, and toRecentViewItem treats
     * both as videos. The album id is the bean id, and the video name fills name, albumName and
     * videoName.
     */
    public static GameAndVideoBean toGameAndVideoBean(VideoPlayRecord item) {
        GameAndVideoBean data = new GameAndVideoBean();
        data.setId(String.valueOf(item.getAlbumId()));
        data.setVideoId(item.getVideoId());
        data.setName(item.getVideoName());
        data.setRecent(true);
        if (item.getVideoType() == 1) {
            data.setType(2);
        } else {
            data.setType(3);
        }
        data.setImgUrl(item.getVideoImg());
        data.setAlbumName(item.getVideoName());
        data.setVideoName(item.getVideoName());
        data.viewType = 2;
        return data;
    }

    /**
     * Types 2 and 3 are rendered as video items with viewType 11, everything else as game items
     * with viewType 10. Only LocalGameInfo carries an operate time; video items leave operateTime
     * unset.
     */
    public static WorldViewItem toRecentViewItem(BaseGameInfo baseGameInfo) {
        WorldViewItem viewItem;
        int type = baseGameInfo.getType();
        if (type == 2 || type == 3) {
            viewItem = WorldViewItem.createLocalVideoPlayViewItem("video", baseGameInfo);
            viewItem.viewType = 11;
        } else {
            viewItem = WorldViewItem.createLocalViewItem("game", baseGameInfo);
            viewItem.viewType = 10;
        }
        viewItem.isRecent = true;
        if (baseGameInfo instanceof LocalGameInfo) {
            viewItem.operateTime = ((LocalGameInfo) baseGameInfo).getOperateTime();
        }
        return viewItem;
    }

    public static ArrayList<LocalGameInfo> loadRecentGames() {
        // Gets the local game records. Games whose key is in the user's hidden list or is hidden
        // by global configuration are collected and then removed from this returned list. Games
        // with an empty key skip both checks and so stay.
        List<LocalGameInfo> apks = WorldDataManager.getInstance().getLocalGameRecordInfo(true);
        if (!apks.isEmpty()) {
            List<LocalGameInfo> remainGames = new ArrayList<>();
            for (LocalGameInfo game : apks) {
                if (TextUtils.isEmpty(game.key)) continue;
                // The hidden list is read again for every game. A game that matches both checks is
                // collected twice, which removeAll handles.
                List<String> hiddenList = WorldDataManager.getInstance().getAlreadIsHidden();
                if (hiddenList != null && hiddenList.contains(game.key)) {
                    remainGames.add(game);
                }
                if (WorldDataManager.getInstance().isGlobalConfigHidden(game.key)) {
                    KidsLog.logInfo(KidsLogTag.Home, "【本地子包管理】【过滤本地子包】全局配置产品下架-子包：%s", game.key);
                    remainGames.add(game);
                }
            }
            apks.removeAll(remainGames);
        }
        // Copied so the course entries can be appended without touching the filtered list.
        ArrayList<LocalGameInfo> recentApks = new ArrayList<>(apks);

        CourseManager courseManager = CourseManager.getInstance();
        List<LocalGameInfo> localRecentList;
        IWorldModel courseModel = courseManager.getWorldModel();
        // With no course model or no course list the list is empty, and games keep the order the
        // manager returned.
        if (courseModel == null || (localRecentList = courseModel.getLocalList()) == null) {
            localRecentList = new ArrayList<>();
        }
        // Sorting happens only when course entries were added, so they interleave with the games
        // by operate time, newest first.
        if (!localRecentList.isEmpty()) {
            recentApks.addAll(localRecentList);
            try {
                Collections.sort(recentApks, new CleanInfoComparator(12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recentApks;
    }
}
