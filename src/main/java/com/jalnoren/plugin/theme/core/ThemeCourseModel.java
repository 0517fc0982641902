/*
 * Keeps course content per theme in one shared model: each theme id maps to the server's converted
 * JSON (courseJsonMap), the classify list parsed from it, the column groups built from that list,
 * the idents shown in those groups and a short-column flag. fetchCourse requests a theme's area
 * page and converts it through PageEngineDataManager. When the serialized result differs from what
 * is held, or no groups exist yet, it stores the JSON, reparses, rebuilds the groups, writes every
 * theme's JSON to one file and calls onDataUpdate. loadNetCacheData reads that file once and
 * rebuilds every cached theme the same way.
 */
package com.jalnoren.plugin.theme.core;

import android.text.TextUtils;

import com.jalnoren.bean.ThemePageServerBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.model.BaseWorldModel;
import com.jalnoren.helper.FetchHttpCodeHelper;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.cache.RequestKeyBuilder;
import com.jalnoren.plugin.theme.model.ThemeApiPresenter;
import com.jalnoren.plugin.theme.model.ThemeClassifyGroup;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按主题维护两份数据：
 * 1、classifyListMap:分类列表
 * 2、columnGroupMap:栏目组列表
 */
public class ThemeCourseModel extends BaseWorldModel {


    /**
     * Created eagerly; the constructor is private, so all callers share these maps through
     * getInstance.
     */
    private static ThemeCourseModel instance = new ThemeCourseModel();

    /**
     * Classify lists parsed from courseJsonMap, keyed by theme id, with the games isAvailable
     * rejects already removed; buildColumnGroups reads from here, so a theme must be parsed before
     * it is built.
     */
    Map<String, List<GameClassifyBean>> classifyListMap = new HashMap<>();
    /**
     * Idents of every item placed into a theme's columns, games and videos alike; rebuilt together
     * with the groups and queried by containsIdent.
     */
    Map<String, List<String>> courseIdentMap = new HashMap<>();
    /**
     * Column groups per theme; the same list instance is kept and cleared on each rebuild, so a
     * list handed out by getColumnGroups changes when its theme is rebuilt.
     */
    Map<String, List<ThemeClassifyGroup>> columnGroupMap = new HashMap<>();
    /**
     * True when any classify of the theme produced fewer than four column items; reset to false at
     * the start of every rebuild.
     */
    Map<String, Boolean> shortColumnFlags = new HashMap<>();
    private ThemeApiPresenter apiPresenter;
    //当前主题接口返回的数据
    Map<String, String> courseJsonMap;
    /**
     * Relative path of the file holding the whole courseJsonMap as JSON, written by saveCache and
     * read by loadNetCacheData.
     */
    private static final String COURSE_INFO_PATH = "/world/courseinfo";

    /**
     * Set on the first loadNetCacheData call before any reading, so the file is read at most once
     * per instance even if that attempt fails.
     */
    private boolean cacheLoaded;

    /**
     * Returns false for an empty ident or for a theme whose ident list is missing or empty;
     * otherwise checks the idents collected by the last buildColumnGroups run for that theme.
     */
    public boolean containsIdent(String themeId, String ident) {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        List<String> identList = this.courseIdentMap.get(themeId);
        if (identList == null || identList.size() == 0) {
            return false;
        }
        return identList.contains(ident);
    }

    public void fetchCourse(final String areaId, final CourseLoadListener listener) {
        // Offline, onStart is skipped and the listener only gets whatever groups are already
        // built, possibly null, posted to the main thread.
        if (!KidsNetUtil.isConnect()) {
            if (listener != null) {
                KidsThreadUtil.executeMain(() -> notifyLoaded(listener, areaId));
            }
            return;
        }

        if (listener != null) {
            KidsThreadUtil.executeMain(() -> listener.onStart());
        }
        // The age tag comes from the user's stored age; the paging values request only the first
        // page of 30 items.
        int ageTag = IntegerUtil.str2Int(UserManager.getAge());
        String resourceTypeCode = "X2";
        int getVerId = 1000000;
        int page = 0;
        int pageSize = 30;
        // The built URL also serves as the key passed to FetchHttpCodeHelper for the host name,
        // the failure reports and the invalidation clearing.
        final String requestUrl = RequestKeyBuilder.newBuilder()
                .path(UrlUtil.getWorldApiHost() + "Package/AreaPage").param("ageTag", String.valueOf(ageTag))
                .param("areaID", areaId).param("resourceTypeCode", resourceTypeCode)
                .param("geVerID", String.valueOf(getVerId)).param("pageIndex", String.valueOf(page))
                .param("pageSize", String.valueOf(pageSize)).build();
        FetchHttpCodeHelper.getInstance().addHostName(requestUrl, "Package/AreaPage");


        // Start time for the elapsed time sent with each failure report.
        final long requestStartTime = System.currentTimeMillis();

        apiPresenter.loadAreaPage(requestUrl, ageTag, areaId, resourceTypeCode, page, pageSize, getVerId,
                new BaseObserver<ThemePageServerBean<WorldFieldDataBean>>() {
                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        // Unlike the other outcomes, onLoaded is called here directly on the
                        // thread running onError rather than posted to the main thread; held data
                        // are left untouched.
                        if (listener != null) {
                            listener.onLoaded(getColumnGroups(areaId));
                        }

                        // The reported code differs depending on whether the device is still
                        // connected when the error arrives.
                        long requestTotalTime = System.currentTimeMillis() - requestStartTime;
                        FetchHttpCodeHelper.getInstance().sendFailAnalysis(
                                WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS, requestUrl,
                                "Package/AreaPage", requestTotalTime, errorEntity.errType,
                                KidsNetUtil.isConnect() ? "-996" : "-1", errorEntity.errMsg);
                    }

                    @Override
                    public void onData(BaseResponse<ThemePageServerBean<WorldFieldDataBean>> data) {
                        long requestTotalTime = System.currentTimeMillis() - requestStartTime;
                        if (data != null && data.isSuccess()) {
                            try {
                                //处理平台的规则器接口数据
                                List<GameClassifyBean> list =
                                        PageEngineDataManager.getInstance().pageEngineDataConvertForTheme(areaId,
                                                data.getData());

                                // If a fetch finishes before loadNetCacheData has run, the map is
                                // created here, and loadNetCacheData later skips reading the file
                                // because the map is no longer null.
                                if (ThemeCourseModel.this.courseJsonMap == null) {
                                    ThemeCourseModel.this.courseJsonMap = new HashMap<>();
                                }
                                // Comparing serialized JSON detects changes: identical text means
                                // the converted list matches what was last stored for this theme.
                                String realContent = GsonUtils.toJson(list);
                                String cacheContent = courseJsonMap.get(areaId);

                                // A save also happens when no groups exist yet, even with
                                // identical JSON; for example, cached JSON whose games were all
                                // unavailable builds no groups, so each fetch reparses and
                                // rewrites it.
                                boolean needSave = !hasCourseData(areaId)
                                        || !TextUtils.equals(realContent, cacheContent);
                                if (needSave) {
                                    courseJsonMap.put(areaId, realContent);
                                    // parseCourseJson fills classifyListMap from the new JSON and
                                    // buildColumnGroups reads it; only then is the file rewritten
                                    // and onDataUpdate fired, so observers see finished groups.
                                    parseCourseJson(areaId);
                                    buildColumnGroups(areaId);
                                    saveCache();
                                    onDataUpdate();
                                }

                                // Reached only when conversion and any rebuild completed without
                                // an exception.
                                FetchHttpCodeHelper.getInstance().clearInvalidation(requestUrl);
                                LogUtil.error("===course====", "当前服务端返回:" + realContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.error("===course====", "当前服务端返回数据解析异常");
                                FetchHttpCodeHelper.getInstance()
                                        .sendFailAnalysis(
                                                WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                                requestUrl, "Package/AreaPage", requestTotalTime,
                                                data.status, "-995", data.getMsg());
                            }

                            // The listener is called even after a parse exception, and then gets
                            // the groups built before the failure, which may be null. The
                            // non-success and no-response branches and onError also reach the
                            // listener.
                            if (listener != null) {
                                //统一通知返回
                                KidsThreadUtil.executeMain(() -> notifyLoaded(listener, areaId));
                            }
                        } else if (data != null && !data.isSuccess()) {
                            // The server answered but reported failure; held data stay as they
                            // were and the listener still gets the existing groups.
                            FetchHttpCodeHelper.getInstance()
                                    .sendFailAnalysis(
                                            WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                            requestUrl,
                                            "Package/AreaPage", requestTotalTime, data.status, "-996",
                                            data.getMsg());
                            if (listener != null) {
                                KidsThreadUtil.executeMain(() -> notifyLoaded(listener, areaId));
                            }
                        } else {
                            // No response: there is no server code or message to report.
                            FetchHttpCodeHelper.getInstance()
                                    .sendFailAnalysis(
                                            WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS,
                                            requestUrl,
                                            "Package/AreaPage", requestTotalTime, null, "-994",
                                            null);
                            if (listener != null) {
                                KidsThreadUtil.executeMain(() -> notifyLoaded(listener, areaId));
                            }
                        }
                    }

                    // Nothing is done on completion; each branch of onError and onData notifies
                    // the listener itself.
                    @Override
                    public void onAfter() {

                    }
                });

    }

    /**
     * 将当前主题的栏目组数据回调给监听器
     */
    private void notifyLoaded(CourseLoadListener listener, String themeId) {
        // Passes the live group list, or null when the theme has never been built.
        listener.onLoaded(getColumnGroups(themeId));
    }

    /**
     * 加载栏目数据
     */
    private void buildColumnGroups(String themeId) {
        // Rebuilds the theme from scratch: the short flag, the group list and the ident list are
        // all reset before the classifies are walked, so nothing from an earlier build survives.
        shortColumnFlags.put(themeId, false);
        //每次有数据变动直接全量同步双数据源
        List<ThemeClassifyGroup> themeClassify = columnGroupMap.get(themeId);
        List<String> identList = courseIdentMap.get(themeId);
        if (themeClassify == null) {
            themeClassify = new ArrayList<>();
            columnGroupMap.put(themeId, themeClassify);
        }
        themeClassify.clear();

        if (identList == null) {
            identList = new ArrayList<>();
            courseIdentMap.put(themeId, identList);
        }
        identList.clear();


        if (classifyListMap == null || classifyListMap.size() == 0) {
            return;
        }
        // With no classify list the theme ends with empty groups and idents and a false short
        // flag, which hasCourseData treats as having no data.
        List<GameClassifyBean> classifyLists = classifyListMap.get(themeId);
        if (classifyLists == null || classifyLists.size() == 0) {
            return;
        }
        int columnIndex = 0;
        int classifyIndex = 0;
        GameClassifyBean classifyBean;
        List<WorldClassifyColumnItem> columnItems;
        for (int i = 0; i < classifyLists.size(); i++) {
            classifyBean = classifyLists.get(i);
            if (classifyBean == null) {
                continue;
            }
            // columnIndex is the running column position across the whole theme, and classifyIndex
            // counts the classifies that produced columns; classifies skipped below advance
            // neither.
            columnItems = buildColumnItems(themeId, classifyBean, columnIndex, classifyIndex);


            if (columnItems == null || columnItems.size() == 0) {
                continue;
            }
            // Example: a classify with one game and three videos yields one game column plus two
            // video columns, three items in all, so the theme is flagged short.
            if (columnItems.size() < 4) {
                shortColumnFlags.put(themeId, true);
            }

            // isAuth becomes true if any item in the classify has content according to
            // GameAndVideoBean.hasContent, and is passed on to the tag info.
            boolean isAuth = false;
            for (WorldClassifyColumnItem item : columnItems) {
                for (WorldViewItem gameItem : item.getDataList()) {
                    if (gameItem != null) {
                        identList.add(gameItem.gameInfo.getIdent());
                    }
                    GameAndVideoBean content = gameItem.gameInfo.getGameAndVideoBean();
                    if (content.hasContent()) {
                        isAuth = true;
                    }
                }
            }
            // The next classify starts at columnIndex plus the size reported by this tag info,
            // which is built from this classify's position and column count.
            ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.getThemeDescClassifyTagInfo(columnIndex, classifyBean,
                    columnItems.size(), isAuth);
            columnIndex += classifyTagInfo.size;
            classifyIndex += 1;

            ThemeClassifyGroup group = new ThemeClassifyGroup();
            group.addColumnItems(columnItems);
            group.setTagInfo(classifyTagInfo);
            themeClassify.add(group);
            columnGroupMap.put(themeId, themeClassify);
        }

    }

    /**
     * 加载网络请求的缓存数据
     */
    public void loadNetCacheData() {
        if (cacheLoaded) {
            return;
        }
        cacheLoaded = true;

        try {
            // The file holds one JSON object mapping each theme id to that theme's JSON string; a
            // missing or empty file, or one that parses to null, leaves an empty map.
            if (courseJsonMap == null) {
                if (BBFileUtil.checkFile(KidsFileUtils.getFileDir(COURSE_INFO_PATH))) {
                    String coureInfo = new String(BBFileUtil.readFromFilesDir(COURSE_INFO_PATH));
                    if (!TextUtils.isEmpty(coureInfo)) {
                        this.courseJsonMap =
                                GsonUtils.fromJson(coureInfo, new TypeToken<Map<String, String>>() {}.getType());
                    }
                }
                if (this.courseJsonMap == null) {
                    this.courseJsonMap = new HashMap<>();
                }
            }
            // Rebuilds every theme in the map, whether the map came from the file or from an
            // earlier fetch.
            loadAllCourses();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading, parsing or rebuilding deletes the cache file, so a
            // later read finds no file; the in-memory map may already be set and keeps whatever it
            // held.
            BBFileUtil.deleteFile(KidsFileUtils.getFileDir(COURSE_INFO_PATH));
        }
    }

    /**
     * 加载所有
     */
    private void loadAllCourses() {
        // Nothing is done when no theme JSON is held.
        if (courseJsonMap == null || courseJsonMap.size() == 0) {
            return;
        }
        Set<String> set = courseJsonMap.keySet();
        for (String theme : set) {
            parseCourseJson(theme);
            buildColumnGroups(theme);
        }
    }

    /**
     * Stores the parsed classify list for a theme and prunes it: type 1 items that isAvailable
     * rejects are removed from each classify's content, and accepted ones are pushed into
     * WorldDataManager. Only the parsed copy is pruned; the JSON in courseJsonMap keeps every
     * item, so a later reparse checks availability again.
     */
    private void parseCourseJson(String themeId) {
        if (courseJsonMap == null || courseJsonMap.size() == 0) {
            return;
        }
        String json = courseJsonMap.get(themeId);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // An empty JSON string returns earlier and leaves any earlier classifyListMap entry in
        // place, unlike an empty parsed list.
        final List<GameClassifyBean> classifyLists = GsonUtils.fromJson(json,
                new TypeToken<List<GameClassifyBean>>() {}.getType());
        // An empty or unparsable list removes any earlier classifyListMap entry for this theme.
        if (classifyLists == null || classifyLists.size() == 0) {
            classifyListMap.remove(themeId);
            return;
        }

        classifyListMap.put(themeId, classifyLists);

        // Classifies with null or empty content are kept unchanged.
        for (GameClassifyBean classify : classifyLists) {

            if (classify.getContent() != null && classify.getContent().size() > 0) {

                // Removals are collected and applied after the loop, because removing from the
                // content list while iterating over it would throw
                // ConcurrentModificationException.
                List<GameAndVideoBean> removeList = new ArrayList<>();

                try {
                    for (GameAndVideoBean gameAndVideoBean : classify.getContent()) {
                        // Only type 1 items are checked; items of every other type stay in the
                        // content.
                        if (gameAndVideoBean.getType() == 1) {
                            boolean isAuthorized = isAvailable(gameAndVideoBean.ident);
                            if (isAuthorized) {
                                WorldDataManager.getInstance().updateGameInfo(gameAndVideoBean);
                            } else {
                                removeList.add(gameAndVideoBean);
                            }
                        }
                    }
                } catch (Exception exception) {
                    KidsLogUtil.printStackTrace(exception);
                }

                // If an item throws partway, the scan stops for this classify, but the removals
                // collected so far are still applied.
                classify.getContent().removeAll(removeList);
            }
        }
    }

    /**
     * Returns null for an unknown theme and an empty list for a theme that was built with no
     * columns.
     */
    public List<ThemeClassifyGroup> getColumnGroups(String themeId) {
        return columnGroupMap.get(themeId);
    }

    /**
     * 保存当前数据到缓存文件
     */
    private void saveCache() {
        //保存数据缓存
        if (courseJsonMap == null) {
            courseJsonMap = new HashMap<>();
        }
        // Each save writes the whole map with every theme; getBytes uses the platform default
        // charset, matching the new String used when reading in loadNetCacheData.
        BBFileUtil.writeToFilesDir(COURSE_INFO_PATH, GsonUtils.toJson(courseJsonMap).getBytes());
    }


    /**
     * These BaseWorldModel overrides do nothing, and the two list getters return null; theme data
     * are read through getColumnGroups instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public List<GameClassifyBean> getClassifyList() {
        return null;
    }

    @Override
    public List<LocalGameInfo> getLocalList() {
        return null;
    }

    @Override
    public void postReloadAllData() {

    }

    @Override
    public void postReloadMyData() {

    }

    @Override
    public void onGameOpen(String ident) {

    }

    /**
     * 创建分类样式数据
     */
    private List<WorldClassifyColumnItem> buildColumnItems(String themeId,
                                                           GameClassifyBean classifyBean, int columnIndex,
                                                           int classifyIndex) {
        // Turns one classify into column items: each available game gets its own column, and
        // videos of types 2, 3 and 9 are paired two per column. Items of any other type, and games
        // WorldGameManager.isAvailable rejects, are dropped. Returns an empty list, never null,
        // when nothing qualifies.
        List<WorldClassifyColumnItem> result = new ArrayList<>();
        if (classifyBean == null || classifyBean.getContent() == null
                || classifyBean.getContent().size() == 0) {
            return result;
        }

        List<GameAndVideoBean> games = new ArrayList<>();
        List<GameAndVideoBean> videos = new ArrayList<>();
        try {
            for (GameAndVideoBean gameAndVideoBean : classifyBean.getContent()) {
                if (gameAndVideoBean.getType() == 1) {
                    if (!WorldGameManager.getInstance().isAvailable(gameAndVideoBean.ident)) {
                        continue;
                    }
                    games.add(gameAndVideoBean);
                } else if (gameAndVideoBean.getType() == 2
                        || gameAndVideoBean.getType() == 3
                        || gameAndVideoBean.getType() == 9) {
                    videos.add(gameAndVideoBean);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan but keeps the games and videos gathered before it.
            KidsLogUtil.printStackTrace(e);
        }

        if (games.isEmpty() && videos.isEmpty()) {
            return result;
        }

        int indexInClassify = 0;

        for (int i = 0; i < games.size(); i++) {
            GameAndVideoBean game = games.get(i);
            if (game == null) {
                continue;
            }

            WorldViewItem item = new WorldViewItem(game, 108, 1);
            item.moduleName = classifyBean.getName();
            item.moduleId = classifyBean.id;
            item.indexInClassify = indexInClassify;
            // Games occupy consecutive columns from columnIndex; for example, three games starting
            // at 0 take columns 0, 1 and 2 with indexInClassify 0 to 2.
            item.columnIndex = columnIndex + indexInClassify;
            item.courseId = themeId;
            item.classifyIndex = classifyIndex;

            result.add(WorldClassifyColumnItem.createClassifyColumnItem(0, 11001, item));
            indexInClassify += 1;
        }

        // Shifts only the local copy; the caller advances its own columnIndex from the tag info.
        columnIndex += games.size();

        // 视频每两个放入同一栏
        int childColumnIndex = 0;
        for (int i = 0; i < videos.size(); i += 2) {
            WorldViewItem item = new WorldViewItem(videos.get(i), 110, 1);
            item.moduleName = classifyBean.getName();
            item.moduleId = classifyBean.id;
            // Continuing the example, with three games, five videos form the pairs (0,1) in column
            // 3 with indexInClassify 3 and 4, (2,3) in column 4 with 5 and 6, and video 4 alone in
            // column 5 with 7.
            item.indexInClassify = indexInClassify + i;
            item.columnIndex = columnIndex + childColumnIndex;
            // Unlike game items, video items set classifyType 0 and get no courseId.
            item.classifyType = 0;
            item.classifyIndex = classifyIndex;
            // An odd video count leaves the last video alone in its column, as with the fifth
            // video above.
            if (i + 1 < videos.size()) {
                WorldViewItem right = new WorldViewItem(videos.get(i + 1), 110, 1);
                right.moduleName = classifyBean.getName();
                right.moduleId = classifyBean.id;
                right.indexInClassify = indexInClassify + i + 1;
                right.columnIndex = columnIndex + childColumnIndex;
                right.classifyType = 0;
                right.classifyIndex = classifyIndex;
                result.add(WorldClassifyColumnItem.createClassifyColumnItem(0,
                        11002, item, right));
            } else {
                result.add(WorldClassifyColumnItem.createClassifyColumnItem(0, 11002,
                        item));
            }

            childColumnIndex += 1;
        }

        return result;
    }

    /**
     * True only when the theme has at least one built group; fetchCourse uses this to force a save
     * when nothing has been built yet.
     */
    private boolean hasCourseData(String themeId) {
        List<ThemeClassifyGroup> groups = getColumnGroups(themeId);
        if (groups != null && groups.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * False for a theme that was never built; otherwise the flag from the last build.
     */
    public boolean isShortCourse(String themeId) {
        Boolean flag = shortColumnFlags.get(themeId);
        if (flag == null) {
            return false;
        }
        return flag;
    }

    /**
     * Private, so the instance behind getInstance is the only one; also creates the presenter that
     * fetchCourse uses for the request.
     */
    private ThemeCourseModel() {
        this.cacheLoaded = false;
        this.classifyListMap = new HashMap<>();
        this.columnGroupMap = new HashMap<>();
        this.courseIdentMap = new HashMap<>();
        this.shortColumnFlags = new HashMap<>();
        this.apiPresenter = new ThemeApiPresenter();
    }

    public static ThemeCourseModel getInstance() {
        return instance;
    }

    /**
     * Callback for fetchCourse: onStart is posted to the main thread only when a request is
     * actually sent, and onLoaded follows on every path with the theme's groups, which may be
     * null.
     */
    public interface CourseLoadListener {
        void onStart();

        void onLoaded(List<ThemeClassifyGroup> groups);
    }

}
