/*
 * Keeps, per course, classify data fetched from the server or read from a JSON file cache, and
 * turns it into groups of WorldViewItem rows for the course screen, while tracking the most
 * recently opened game in each classify. loadNetCacheData fills rawJsonByKey from the file once
 * and rebuilds every held course. loadCourse fetches one course, stores its raw JSON, reparses and
 * rebuilds it, rewrites the cache and reports the rows through CourseCallback on the main thread.
 * Data flows rawJsonByKey → parseCacheJson → classifyMap → buildClassifyItems → itemsByKey,
 * gameIdentsByKey, shortRowFlags and itemByGameIdent. Recent-game entries live in lastItemByModule
 * and gameInfoByModule, are persisted through GameConfigSpUtil, and are kept current by
 * onGameOpen, removeGame and removeGameList, all under the single instance's lock.
 */
package com.jalnoren.plugin.course.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.bean.PageBean;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.model.BaseWorldModel;
import com.jalnoren.gamecore.utils.GameConfigSpUtil;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.plugin.course.model.CourseGroup;
import com.jalnoren.plugin.course.ui.CourseMainActivity;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 优化要点：
 * 1.只缓存课程内课程数据。进入课程直接加载数据。进入课程后，会重新更新一波缓存数据。
 * 职责：
 * 拉取对应的课程数据
 *
 */
public class CourseModel extends BaseWorldModel {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so every caller
     * shares the maps below and their lock.
     */
    private static final CourseModel INSTANCE = new CourseModel();

    /* 课程内原始数据缓存 key：Course Value：data */
    final Map<String, String> rawJsonByKey = new HashMap<>(2);
    /**
     * Parsed classify lists per course as stored by parseCacheJson; after a parse with update
     * false, unavailable type-1 entries are already gone from each bean's content. A course whose
     * JSON parses to null or empty is removed.
     */
    final Map<String, List<GameClassifyBean>> classifyMap = new HashMap<>();

    /* 当前数据游戏集合 */
    Map<String, List<String>> gameIdentsByKey = new HashMap<>();
    /* 当前数据课程 */
    Map<String, List<CourseGroup>> itemsByKey = new HashMap<>();

    /* 是否是短行 */
    Map<String, Boolean> shortRowFlags = new HashMap<>();
    /*记录各个课程内最近游戏*/
    Map<String, WorldViewItem> lastItemByModule = new HashMap<>();
    /**
     * Recent-game entry per module id, returned through getLocalList; a module's entry is either
     * updated in place or replaced when another of its games is opened.
     */
    Map<String, CourseGameInfo> gameInfoByModule = new HashMap<>();

    /**
     * Game ident to the last row built for it, across all courses, used by onGameOpen. Cleared
     * only when dealNetData rebuilds everything, so loadCourse adds to it without clearing.
     */
    Map<String, WorldViewItem> itemByGameIdent = new HashMap<>();

    private static final String recentlyGameKey = "RecentlyGame";
    private final WorldMainApiPresenter apiPresenter = WorldMainApiPresenter.getInstance();
    /**
     * Relative path used both to locate the cache file for reading and to write it in saveCache;
     * the file is deleted when reading or parsing it throws.
     */
    private static final String cachePath = "/world/courseinfocache";

    /**
     * Listener for loadCourse. onLoadStart is posted only when a request is sent; onLoaded runs on
     * the main thread with a copy of the course's rows, or null if the course was never built.
     */
    public interface CourseCallback {
        void onLoadStart();

        void onLoaded(List<CourseGroup> items);
    }

    /**
     * 重新生成View类
     *
     * @param courseId  课程Id
     * @param classifyItem  课程内子分类
     * @param sNo  当前分类在主界面初始列数
     */
    private List<WorldViewItem> buildViewItems(String courseId, GameClassifyBean classifyItem, int sNo, int classifyIndex) {
        // Each non-null entry becomes one row; the entry matching the module's saved recent ident
        // also becomes that module's recent-game entry.
        List<WorldViewItem> classifyItems = new ArrayList<>();
        if (classifyItem == null || classifyItem.getContent() == null || classifyItem.getContent().size() == 0) {
            return classifyItems;
        }
        // The loop walks a copy, so it is not affected by changes to the bean's own list.
        List<GameAndVideoBean> contents = new ArrayList<>(classifyItem.getContent());
        if (contents.size() == 0) {
            return classifyItems;
        }
        // indexInClassify counts only non-null entries while j counts all, so nulls leave no gaps.
        // Example: contents [a, null, b] with sNo 5 give a index 0 column 5 and b index 1 column
        // 6.
        int indexInClassify = 0;
        for (int j = 0; j < contents.size(); j++) {
            GameAndVideoBean temp = contents.get(j);
            if (temp == null) {
                continue;
            }
            WorldViewItem data = new WorldViewItem(temp);
            // Only position 0 of a guide classify gets viewType 101; if that entry is null, no row
            // in the classify gets it.
            if (j == 0 && classifyItem.isGuide()) {
                data.viewType = 101;
            } else {
                data.viewType = 100;
            }
            data.worldModelType = 6;
            data.moduleName = classifyItem.getName();
            data.moduleId = classifyItem.id;
            data.indexInClassify = indexInClassify;
            data.columnIndex = indexInClassify + sNo;
            data.courseId = courseId;
            data.classifyIndex = classifyIndex;
            indexInClassify++;
            classifyItems.add(data);
            // getRecentGameIdent defaults to an empty string, so with no saved record this only
            // matches an entry whose ident is empty.
            if (TextUtils.equals(getRecentGameIdent(classifyItem.id), temp.ident)) {
                lastItemByModule.put(classifyItem.id, data);
                // An existing entry is reused after its old listener is dropped; here the entry
                // shows the classify's logo, not the game's.
                CourseGameInfo info = gameInfoByModule.get(classifyItem.id);
                if (info != null) {
                    info.setOnClickListener(null);
                } else {
                    info = new CourseGameInfo();
                }
                info.update(classifyItem.getLogo(), "", "", null);
                info.key = temp.getIdent();
                info.type = 3;
                info.courseId = data.courseId;
                info.classifyIndex = data.classifyIndex;
                info.indexInClassify = data.indexInClassify;
                // Reads the launch target from the entry passed in rather than from captured
                // values, so later in-place updates by updateGameEntry are honored; a failed
                // launch is logged and reported as false.
                info.setOnClickListener((context, gameInfo) -> {
                    try {
                        CourseMainActivity.launch(context, ((CourseGameInfo) gameInfo).courseId, ((CourseGameInfo) gameInfo).classifyIndex,  ((CourseGameInfo) gameInfo).indexInClassify);
                        return true;
                    } catch (Exception e) {
                        KidsLogUtil.printStackTrace(e);
                        return false;
                    }
                });
                gameInfoByModule.put(classifyItem.id, info);
            }
        }
        return classifyItems;
    }

    /**
     * Rebuilds one course from classifyMap. Its lists and short-row flag are reset before any
     * early return, so a course with no parsed data ends with empty rows rather than stale ones.
     */
    private void buildClassifyItems(String course) {

        /* 重置当前课程短行标记 */
        shortRowFlags.put(course, false);
        /* 当前课程内容行 */
        List<CourseGroup> groups = itemsByKey.get(course);
        /* 当前课程内课程包 */
        List<String> gameContents = gameIdentsByKey.get(course);

        if (groups == null) {
            groups = new ArrayList<>();
            itemsByKey.put(course, groups);
        }
        // The list is cleared in place rather than replaced; getItemsByKey hands out copies, so a
        // list already delivered keeps its rows while this one is rebuilt.
        groups.clear();

        if (gameContents == null) {
            gameContents = new ArrayList<>();
            gameIdentsByKey.put(course, gameContents);
        }
        gameContents.clear();

        /* 没有分类数据时不处理 */
        if (classifyMap.size() == 0) {
            return;
        }
        List<GameClassifyBean> beans = classifyMap.get(course);
        if (beans == null || beans.size() == 0) {
            return;
        }

        // startNo is the running row count across groups, and classifyIndex advances only for
        // groups actually added. Example: classifies of 3, 0 and 5 rows give two groups,
        // startIndex 0 and 3, classifyIndex 0 and 1.
        int startNo = 0;
        int classifyIndex = 0;
        for (GameClassifyBean classifyItem : beans) {
            if (classifyItem == null) {
                continue;
            }

            List<WorldViewItem> items = buildViewItems(course, classifyItem, startNo, classifyIndex);
            if (items.size() == 0) {
                continue;
            }

            // One classify with fewer than four rows marks the whole course short; nothing clears
            // the flag again during this build.
            if (items.size() < 4) {
                shortRowFlags.put(course, true);
            }
            boolean hasContent = false;
            for (WorldViewItem item : items) {
                if (item == null) {
                    continue;
                }
                // An ident appearing in several classifies or courses keeps only the last row
                // built for it, while gameContents keeps every occurrence.
                itemByGameIdent.put(item.gameInfo.getIdent(), item);
                gameContents.add(item.gameInfo.getIdent());
                // A group counts as having content when any one of its games does.
                if (item.gameInfo.getGameAndVideoBean().hasContent()) {
                    hasContent = true;
                }
            }

            ClassifyTagInfo itemInfo = new ClassifyTagInfo();
            itemInfo.setId(classifyItem.id);

            final String title = classifyItem.getTitle();
            // The tag shows the title, falling back to the name when the title is empty.
            itemInfo.setClassifyName(TextUtils.isEmpty(title) ? classifyItem.getName() : title);
            itemInfo.size = items.size();
            itemInfo.startIndex = startNo;
            itemInfo.setIcon_Normal(classifyItem.getImageUnsel());

            itemInfo.setIcon_Selected(classifyItem.getImageSel());
            itemInfo.setBgUrl(classifyItem.getBgUrl());
            itemInfo.hasContent = hasContent;

            startNo += itemInfo.size;
            classifyIndex++;
            CourseGroup courseGroup = new CourseGroup();
            courseGroup.setItems(items);
            courseGroup.setTagInfo(itemInfo);
            groups.add(courseGroup);
        }
    }

    /**
     * Null for a course never built; otherwise a new list over the same CourseGroup objects the
     * model holds.
     */
    public synchronized List<CourseGroup> getItemsByKey(String course) {
        List<CourseGroup> groups = itemsByKey.get(course);
        return groups == null ? null : new ArrayList<>(groups);
    }

    /**
     * Stores the parsed list for one course in classifyMap. With update false, each type-1 entry
     * failing isAvailable is removed from its bean's content before rows are built, and the kept
     * ones are passed together to WorldDataManager.updateGameInfo; with update true the list is
     * stored as parsed.
     */
    private void parseCacheJson(String course, boolean update) {
        if (rawJsonByKey.isEmpty()) {
            return;
        }
        String rawJson = rawJsonByKey.get(course);
        if (TextUtils.isEmpty(rawJson)) {
            return;
        }
        List<GameClassifyBean> beans = KidsGsonUtil.fromJson(rawJson, new TypeToken<List<GameClassifyBean>>() {
        }.getType());
        // Dropping the course here means the following buildClassifyItems leaves it with no rows.
        if (beans == null || beans.size() == 0) {
            classifyMap.remove(course);
            return;
        }
        /* 缓存筛选后的数据。 */
        classifyMap.put(course, beans);

        /* 更新已经获取的游戏信息 */
        if (!update) {
            List<GameAndVideoBean> games = new ArrayList<>();
            for (GameClassifyBean bean : beans) {
                List<GameAndVideoBean> list = bean.getContent();
                if (list != null && list.size() > 0) {
                    // Removals are collected and applied after the loop so the list is not
                    // modified while the for-each loop walks it.
                    List<GameAndVideoBean> remove = new ArrayList<>();
                    for (GameAndVideoBean gameBean : list) {
                        if (gameBean.getType() == 1) {
                            if (!isAvailable(gameBean.ident)) {
                                remove.add(gameBean);
                            } else {
                                games.add(gameBean);
                            }
                        }
                    }
                    list.removeAll(remove);
                }
            }
            if (games.size() > 0) {
                WorldDataManager.getInstance().updateGameInfo(games);
            }
        }
    }

    /**
     * 获取网络缓存数据
     *
     * @param notifyAllCourse 为 true 时不更新游戏信息
     */
    private void dealNetData(boolean notifyAllCourse) {
        if (rawJsonByKey.isEmpty()) {
            return;
        }
        // Cleared before the pass so it holds only rows from courses rebuilt now.
        itemByGameIdent.clear();
        for (String key : rawJsonByKey.keySet()) {
            parseCacheJson(key, notifyAllCourse);
            buildClassifyItems(key);
        }
    }

    /**
     * Idents of one classify, in content order, for which WorldDataManager has local available
     * info; empty when the course or position is unknown.
     */
    public synchronized List<String> getAvailableIdents(String course, int classifyIndex) {
        List<String> idents = new ArrayList<>();
        GameClassifyBean bean = getClassifyBean(course, classifyIndex);
        if (bean != null && bean.getContent() != null) {
            for (GameAndVideoBean child : bean.getContent()) {
                LocalGameInfo temp = WorldDataManager.getInstance().getLocalGameAvailableInfo(child.getIdent());
                if (temp == null) {
                    continue;
                }
                idents.add(child.getIdent());
            }
        }
        return idents;
    }

    /**
     * False for a course that has never been built.
     */
    public synchronized boolean isShortRow(String course) {
        Boolean isShortRow = shortRowFlags.get(course);
        return isShortRow == null ? false : isShortRow;
    }

    /**
     * Sums totalSize over the same entries getAvailableIdents returns. Example: available games of
     * 10 and 20 plus one without local info give 30; an unknown classify gives 0.
     */
    public synchronized long getClassifyTotalSize(String course, int classifyIndex) {
        GameClassifyBean bean = getClassifyBean(course, classifyIndex);
        long size = 0;
        if (bean != null && bean.getContent() != null) {
            for (GameAndVideoBean child : bean.getContent()) {
                LocalGameInfo temp = WorldDataManager.getInstance().getLocalGameAvailableInfo(child.getIdent());
                if (temp == null) {
                    continue;
                }
                size += temp.totalSize;
            }
        }
        return size;
    }

    @Override
    public synchronized void onGameOpen(String gameIdent) {
        // Only games WorldDataManager contains update the recent entry; an ident with no built row
        // gives null, which updateGameEntry ignores.
        if (WorldDataManager.getInstance().contain(gameIdent)) {
            updateGameEntry(itemByGameIdent.get(gameIdent));
        }
    }

    /**
     * 更新最近玩过的游戏入口数据
     */
    private synchronized void updateGameEntry(WorldViewItem data) {
        if (data == null) {
            return;
        }
        try {
            // The new row is persisted and recorded before the entry is touched, so the record
            // moves even if the module has no entry.
            WorldViewItem lastData = lastItemByModule.get(data.moduleId);
            saveRecentGame(data.moduleId, data.gameInfo.getIdent());
            lastItemByModule.put(data.moduleId, data);
            // Rows in lastItemByModule are stored under their own moduleId, so this branch runs
            // whenever the module already had a recent row: the entry is updated in place, keeping
            // its listener and logo, and none is created if it is missing.
            if (lastData != null && TextUtils.equals(lastData.moduleId, data.moduleId)) {
                /* 模块相同 */
                CourseGameInfo info = gameInfoByModule.get(data.moduleId);
                if (info == null) {
                    return;
                }
                info.key = data.gameInfo.getIdent();
                info.courseId = data.courseId;
                info.classifyIndex = data.classifyIndex;
                info.indexInClassify = data.indexInClassify;
            } else {
                // With no previous row, any old entry loses its listener and is replaced by one
                // showing the game's logo rather than the classify logo set in buildViewItems.
                CourseGameInfo info = gameInfoByModule.get(data.moduleId);
                if (info != null) {
                    info.setOnClickListener(null);
                }
                info = new CourseGameInfo();
                info.update(data.gameInfo.getLogo(), "", "", null);
                info.type = 3;
                info.key = data.gameInfo.getIdent();
                info.courseId = data.courseId;
                info.classifyIndex = data.classifyIndex;
                info.indexInClassify = data.indexInClassify;
                info.setOnClickListener(CourseModel::openCourseActivity);
                gameInfoByModule.put(data.moduleId, info);
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * Click handler for recent entries; a non-CourseGameInfo argument fails the cast and, like a
     * failed launch, is logged and reported as false.
     */
    private static boolean openCourseActivity(Context context, BaseGameInfo gameInfo) {
        try {
            CourseMainActivity.launch(context, ((CourseGameInfo) gameInfo).courseId, ((CourseGameInfo) gameInfo).classifyIndex, ((CourseGameInfo) gameInfo).indexInClassify);
            return true;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            return false;
        }
    }

    @Override
    public synchronized boolean removeGame(String ident) {
        // Clears the record of the first module whose recent row has this ident; the method
        // returns false in every case and does not call the superclass.
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        String course = null;
        for (String key : lastItemByModule.keySet()) {
            WorldViewItem item = lastItemByModule.get(key);
            if (item != null && TextUtils.equals(item.gameInfo.getIdent(), ident)) {
                course = key;
                break;
            }
        }
        if (!TextUtils.isEmpty(course)) {
            removeCourseData(course);
        }
        return false;
    }

    /* 清除对应模块的最近游戏记录 */
    private void removeCourseData(String course) {
        try {
            saveRecentGame(course, null);
            gameInfoByModule.remove(course);
            lastItemByModule.remove(course);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public synchronized boolean removeGameList(List<String> idents) {
        if (idents != null && idents.size() != 0) {
            // Every module whose recent row is among the idents is collected before any is
            // cleared; the superclass then handles the list and its result is returned.
            List<String> courses = new ArrayList<>();
            for (String key : this.lastItemByModule.keySet()) {
                WorldViewItem item = lastItemByModule.get(key);
                if (item != null && idents.contains(item.gameInfo.getIdent())) {
                    courses.add(key);
                }
            }
            if (!courses.isEmpty()) {
                for (String course : courses) {
                    removeCourseData(course);
                }
            }
        }
        return super.removeGameList(idents);
    }

    /**
     * Left empty; in this class data is rebuilt only through loadNetCacheData and loadCourse.
     */
    @Deprecated
    @Override
    public void postReloadAllData() {
    }

    @Deprecated
    @Override
    public void postReloadMyData() {
    }

    /**
     * Null for an empty course, a negative or out-of-range position, or a course without a parsed
     * list. Positions count every bean in classifyMap, including beans that produced no group.
     */
    public synchronized GameClassifyBean getClassifyBean(String course, int pos) {
        if (!TextUtils.isEmpty(course) && pos >= 0) {
            if (classifyMap.containsKey(course)) {
                List<GameClassifyBean> beans = classifyMap.get(course);
                if (beans != null && beans.size() > pos) {
                    return beans.get(pos);
                }
            }
        }
        return null;
    }

    @WorkerThread
    public synchronized void loadNetCacheData() {
        // The flag is set before any work, so the file is read at most once for this instance even
        // if reading fails.
        if (loaded) {
            return;
        }
        loaded = true;

        try {
            // The file is read only when no JSON is held yet; every held course is then rebuilt
            // with update true, so cached data is neither filtered by availability nor pushed to
            // WorldDataManager.
            if (rawJsonByKey.isEmpty()) {
                String fileDir = KidsFileUtils.getFileDir(cachePath);
                if (BBFileUtil.checkFile(fileDir)) {
                    String json = KidsFileUtils.readFile(new File(fileDir));
                    if (!TextUtils.isEmpty(json)) {
                        Map<String, String> data = KidsGsonUtil.fromJson(json, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (data != null) {
                            rawJsonByKey.putAll(data);
                        }
                    }
                }
            }
            dealNetData(true);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            // Any failure deletes the cache file so a later read finds none; the loaded flag stays
            // set.
            BBFileUtil.deleteFile(KidsFileUtils.getFileDir(cachePath));
        }
    }

    @Nullable
    @Override
    public synchronized List<GameClassifyBean> getClassifyList() {
        // Flattens the parsed lists of all courses into one new list in the map's iteration order;
        // empty when nothing has been parsed.
        Collection<List<GameClassifyBean>> collection = classifyMap.values();
        if (collection == null) {
            return null;
        }
        List<List<GameClassifyBean>> temp = new ArrayList<>(collection);
        List<GameClassifyBean> object = new ArrayList<>();
        if (temp.size() > 0) {
            for (List<GameClassifyBean> bean : temp) {
                if (bean != null) {
                    object.addAll(bean);
                }
            }
        }
        return object;
    }

    @Nullable
    @Override
    public synchronized List<LocalGameInfo> getLocalList() {
        // Loads the file cache first if not done yet. Null when no recent entries exist; otherwise
        // entries whose key WorldDataManager still lists, keeping the first entry seen for each
        // key.
        loadNetCacheData();

        if (gameInfoByModule == null || gameInfoByModule.size() == 0) {
            return null;
        }
        List<LocalGameInfo> array = new ArrayList<>();
        Collection<CourseGameInfo> list = this.gameInfoByModule.values();
        Set<String> idents = new HashSet<>();
        String[] allGames = WorldDataManager.getInstance().getAllGameIdents();
        for (LocalGameInfo info : list) {
            if (info == null) {
                continue;
            }
            if (ArrayUtils.contains(allGames, info.key) && !idents.contains(info.key)) {
                idents.add(info.key);
                array.add(info);
            }
        }
        return array;
    }

    @WorkerThread
    @Override
    public void initData() {

    }

    /**
     * Guards loadNetCacheData; set under the instance lock and never reset.
     */
    private boolean loaded = false;

    public void loadCourse(String course, CourseCallback callback) {
        // Offline, the rows already held for the course are delivered at once, with no onLoadStart
        // and no request.
        if (!KidsNetUtil.isConnect()) {
            if (callback != null) {
                KidsThreadUtil.executeMain(() -> {
                    deliverCallback(callback, course);
                });
            }
            return;
        }
        if (callback != null) {
            KidsThreadUtil.executeMain(() -> {
                callback.onLoadStart();
            });
        }
        // Fixed request arguments; only the course id varies between calls.
        apiPresenter.getWorldMainData(1, "X2", 0, 10,
                course, 1000000, new BaseObserver<PageBean>() {
                    @Override
                    public void onData(BaseResponse<PageBean> resultData) {
                        if (resultData != null && resultData.isSuccess()) {
                            // Conversion, parsing and the file write run on a background thread;
                            // the callback is notified after the block whether parsing succeeded
                            // or threw, with whatever rows the course has then.
                            KidsThreadUtil.executeMore(() -> {
                                try {
                                    /* 解析新数据 */
                                    String json = GsonUtils.toJson(PageEngineDataManager.getInstance()
                                            .pageEngineDataConvert(resultData.getData(), null, false));
                                    // The raw json is stored before parsing, so saveCache writes
                                    // it even if parseCacheJson returns early on an empty list.
                                    // The rebuild holds the model's lock, as its readers do.
                                    synchronized (CourseModel.this) {
                                        rawJsonByKey.put(course, json);
                                        /* 构建同时生成展示需要的数据 */
                                        parseCacheJson(course, false);
                                        buildClassifyItems(course);
                                        /* 缓存原始数据 */
                                        saveCache();
                                    }
                                    // Runs outside the lock, after the cache file has been
                                    // written.
                                    onDataUpdate();
                                    LogUtil.error("===course====", "当前服务端返回:" + resultData.getData());
                                } catch (Exception e) {
                                    KidsLogUtil.printStackTrace(e);
                                    /* 数据请求成功后，解析原始数据数据异常时，直接通知前端错误信息展示；暂时不额外请求 */
                                    LogUtil.error("===course====", "当前服务端返回数据解析异常");
                                }
                                /* 通知数据加载完成 */
                                notifyCallback(course, callback);
                            }, "courseModel#handleData");
                        } else {
                            // A failed response still reports the rows already held, as does a
                            // network error below.
                            LogUtil.error("===course====", "当前服务端无正确返回");
                            notifyCallback(course, callback);
                        }
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(ErrorEntity errorInfo) {
                        notifyCallback(course, callback);
                    }
                });
    }

    /* 缓存数据 */
    private void saveCache() {
        // Serializes the raw JSON of every held course, not just the one loaded, and overwrites
        // the file; callers hold the lock, so the map cannot change mid-write.
        String json = KidsGsonUtil.toJson(rawJsonByKey);
        BBFileUtil.writeToFilesDir(cachePath, json.getBytes());
        LogUtil.debug("===world course====", "更新了缓存数据！");
    }

    /**
     * A null callback is ignored; delivery is posted to the main thread even when called from a
     * worker.
     */
    private void notifyCallback(String Course, @Nullable CourseCallback callback) {
        if (callback == null) {
            return;
        }
        KidsThreadUtil.executeMain(() -> {
            // Callbacks get a copy of the course's list from itemsByKey. It is null if the course
            // was never built.
            postCallback(callback, Course);
        });
    }

    private void postCallback(CourseCallback callback, String course) {
        callback.onLoaded(getItemsByKey(course));
    }

    /**
     * Same as postCallback; used on the offline path of loadCourse.
     */
    private void deliverCallback(CourseCallback callback, String course) {
        callback.onLoaded(getItemsByKey(course));
    }

    /**
     * 保存最近游戏
     *
     * @param ident 游戏标识
     */
    private void saveRecentGame(String course, String ident) {
        //保存课程内最近游戏，如果ident为空，则重置该课程
        GameConfigSpUtil.getInstance().getMultipleParam("course").putString(recentlyGameKey, course + "", ident);
    }

    /**
     * 根据课程id 获取课程内最近游戏标识
     *
     * @param ident 课程id
     */
    private String getRecentGameIdent(String ident) {
        //获取课程内最近游戏
        return GameConfigSpUtil.getInstance().getMultipleParam("course").getString(recentlyGameKey, ident + "", "");
    }

    /**
     * Passes null to the shared presenter's onDestroy; the model's maps and cache are left as they
     * are.
     */
    public void destroy() {
        apiPresenter.onDestroy(null);
    }

    /**
     * Returns the eagerly created instance.
     */
    public static CourseModel getInstance() {
        return INSTANCE;
    }
}
