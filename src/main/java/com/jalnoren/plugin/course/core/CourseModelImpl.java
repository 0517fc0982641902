/*
 * Loads, caches and indexes course classify data, exposed as one shared instance. ensureLoaded
 * reads a JSON cache file mapping course id to classify JSON into jsonCache, then for each course
 * parseClassifyCache turns the JSON into GameClassifyBean lists in classifyGroups and
 * buildClassify derives view items, per-course idents, classify tag blocks, the short-classify
 * flag and the recently clicked game per classify. requestCourseData fetches fresh data over the
 * network and hands successful responses to a pool thread. All maps are plain HashMaps shared by
 * these methods, and buildClassify must run after parseClassifyCache for the same course to see
 * its data.
 */
package com.jalnoren.plugin.course.core;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.PageBean;
import com.jalnoren.plugin.base.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.gamecore.model.BaseWorldModel;
import com.jalnoren.plugin.base.gamecore.utils.GameConfigSpUtil;
import com.jalnoren.plugin.base.network.WorldMainApiPresenter;
import com.jalnoren.plugin.course.model.CourseClassifyItem;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallbackNotifyTask;
import unnamed.CourseCallbackTask;
import unnamed.DefaultClickListener;
import unnamed.TextConcat;

/**
 * 课程数据访问类
 */
public class CourseModelImpl extends BaseWorldModel {

    /**
     * Single shared model; PluginCourse and the rest of the plugin read and mutate these maps
     * through this instance.
     */
    public static final CourseModelImpl SHARED_INSTANCE = new CourseModelImpl();

    // 课程数据缓存文件
    private static final String COURSE_INFO_NAME = "/world/courseinfocache";
    /**
     * key(课程id) - value(分类数据json)
     */
    public final HashMap<String, String> jsonCache = new HashMap<>(2);
    // 实际上分类数据内容
    /**
     * key(课程id) - value(分类数据)
     */
    public final HashMap<String, List<GameClassifyBean>> classifyGroups = new HashMap<>();
    // 分类的ID列表
    /**
     * key -- 课程id, value --> list<分类内的ident>
     */
    public final HashMap<String, List<String>> identsByCourse = new HashMap<>();
    // 课程的分类列表
    public final HashMap<String, List<CourseClassifyItem>> classifyItems = new HashMap<>();
    // 课程中是否存在少于4个内容的分类
    public final HashMap<String, Boolean> shortClassifyFlags = new HashMap<>();
    // 分类内最近点击的游戏
    public final HashMap<String, WorldViewItem> moduleViewItems = new HashMap<>();
    // 最近玩过的
    public final HashMap<String, CourseGameInfo> courseGameInfos = new HashMap<>();
    // 课程内所有条目
    /**
     * key --> ident
     */
    public final HashMap<String, WorldViewItem> itemsByIdent = new HashMap<>();

    /**
     * Network entry point used by requestCourseData.
     */
    public final WorldMainApiPresenter apiPresenter = WorldMainApiPresenter.getInstance();

    /**
     * Set before any loading is attempted, so a load that fails or finds no cache is not retried
     * by later ensureLoaded calls.
     */
    public boolean initialized = false;

    @Override
    public final void onInit() {}

    public final void ensureLoaded() {
        if (initialized) {
            return;
        }
        initialized = true;
        // 懒加载，只在首次调用时执行

        try {
            // 1. 内存中无数据时读取本地缓存文件
            if (jsonCache.isEmpty()) {
                // Returning early here leaves the maps empty but initialized already true.
                String courseJson = KidsFileUtil.getFileCacheDir(COURSE_INFO_NAME);
                if (TextUtils.isEmpty(courseJson) || !(new File(courseJson).exists())) {
                    return;
                }
                // The size argument is passed to the file utility as is.
                String cache = KidsFileUtil.readFile(new File(courseJson), 4 * 1024);
                if (!TextUtils.isEmpty(cache)) {
                    Map<String, String> hashMap = KidsGsonUtil.fromJsonType(cache, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (hashMap != null) {
                        // Merged into jsonCache, which is a course id to raw classify JSON map.
                        jsonCache.putAll(hashMap);
                    }
                }
            }
            // 本地无缓存
            if (jsonCache.isEmpty()) {
                return;
            }
            // 2. 解析每个课程的分类数据
            itemsByIdent.clear();
            for (String courseId : jsonCache.keySet()) {
                // true marks this as a cache parse, which skips refreshing local package games in
                // WorldDataManager.
                parseClassifyCache(courseId, true);
                buildClassify(courseId);
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            // A parse failure reports the error and deletes the cache file so the next process
            // start does not hit the same data.
            KidsFileUtil.deletePath(KidsFileUtil.getFileCacheDir(COURSE_INFO_NAME));
        }
    }


    /**
     * Callback passed through to the task objects posted by requestCourseData.
     */
    public interface WorldCourseDataCallback {

        void onSuccess(List beans);

        void onFailure();
    }

    public final void requestCourseData(final String courseId, final WorldCourseDataCallback callback) {
        if (!KidsNetUtil.isConnected(true)) {
            // Without a connection the request is not made; the callback is driven through
            // CourseCallbackTask on the main thread instead.
            KidsThreadUtil.runOnMainThread(new CourseCallbackTask(CourseModelImpl.this, callback, courseId, 1));
            return;
        }
        // Posted before the request is sent, so the callback is notified on the main thread ahead
        // of any result.
        KidsThreadUtil.runOnMainThread(new CallbackNotifyTask(callback, 9));
        BaseObserver<PageBean> apiObserver = new BaseObserver<PageBean>() {
            @Override
            public void onData(BaseResponse<PageBean> baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    // 交给后台线程处理数据
                    KidsThreadUtil.executeOnPool(new BuyButtonHandler(this, baseResponse, courseId, callback), "courseModel#handleData");
                } else {
                    L.log("===course====", "当前服务端无正确返回");
                    // Both an unsuccessful response and a transport error end in the same
                    // CourseCallbackTask with argument 0.
                    KidsThreadUtil.runOnMainThread(new CourseCallbackTask(CourseModelImpl.this, callback, courseId, 0));
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                KidsThreadUtil.runOnMainThread(new CourseCallbackTask(CourseModelImpl.this, callback, courseId, 0));
            }

            @Override
            public void onAfter() {
            }
        };
        // The numeric arguments are passed to the presenter unchanged, along with the course id
        // and the observer above.
        apiPresenter.requestKidsRecommend(1, 10, courseId, apiObserver);
    }

    /**
     * 重新构建分类下的block列表
     *
     * @param courseId
     */
    public final void buildClassify(String courseId) {
        // 先重置标记
        shortClassifyFlags.put(courseId, Boolean.FALSE);
        // The per-course lists are reused and cleared rather than replaced, so anyone holding a
        // reference from classifyItems or identsByCourse sees the rebuilt contents.
        List<CourseClassifyItem> classifyItemList = classifyItems.get(courseId);
        List<String> idents = identsByCourse.get(courseId);
        if (null == classifyItemList) {
            classifyItemList = new ArrayList<>();
            classifyItems.put(courseId, classifyItemList);
        }
        classifyItemList.clear();
        if (idents == null) {
            idents = new ArrayList<>();
            identsByCourse.put(courseId, idents);
        }
        idents.clear();

        // After the reset above, a course with no parsed groups ends up with empty lists and a
        // FALSE short flag.
        if (classifyGroups.size() == 0) {
            return;
        }
        List<GameClassifyBean> classifyBeans = classifyGroups.get(courseId);
        if (null == classifyBeans || classifyBeans.size() == 0) {
            return;
        }
        // moduleIndex counts only classifies that produced items and becomes each item's
        // classifyIndex; playListCursor is the running count of items across those classifies.
        int moduleIndex = 0;
        int playListCursor = 0;
        for (GameClassifyBean itemBean : classifyBeans) {
            if (itemBean == null) {
                continue;
            }
            ArrayList<WorldViewItem> highViewItems = new ArrayList<>();
            if (itemBean.getContent() == null || itemBean.getContent().size() == 0) {
                continue;
            }
            ArrayList<GameAndVideoBean> contents = new ArrayList<>(itemBean.getContent());
            if (contents.size() == 0) {
                continue;
            }
            int categoryIndex = 0;
            for (int j = 0; j < contents.size(); j++) {
                GameAndVideoBean gameBean = contents.get(j);
                if (gameBean == null) {
                    continue;
                }
                WorldViewItem viewItem = new WorldViewItem(gameBean);
                // Only the first content of a classify marked as guide gets viewType 101; if that
                // first content is null, no item in the classify gets it.
                if (j == 0 && itemBean.getStyleFieldDataBean().isGuide()) {
                    viewItem.viewType = 101;
                } else {
                    viewItem.viewType = 100;
                }
                viewItem.worldModelType = 6;
                viewItem.moduleId = itemBean.getId();
                viewItem.moduleName = itemBean.getName();
                viewItem.moduleType = itemBean.getType();
                viewItem.areaName = itemBean.getAreaName();
                viewItem.indexInClassify = categoryIndex;
                // columnIndex is the item's position across the whole course. With classifies of 3
                // and 5 items, the first gets columns 0-2 and the second gets 3-7, with
                // indexInClassify 0-4 and classifyIndex 1.
                viewItem.columnIndex = categoryIndex + playListCursor;
                viewItem.courseId = courseId;
                viewItem.classifyIndex = moduleIndex;
                highViewItems.add(viewItem);
                categoryIndex++;

                // 分类中最近点击的游戏会保存下来
                String moduleId = itemBean.getId();
                GameConfigSpUtil.MultipleParam param = GameConfigSpUtil.getInstance().getParam("course");
                String suffix = TextConcat.concat(moduleId, "");
                String recentlyGame;
                // The stored ident for this classify is read from shared preferences under a key
                // built from the course param and the classify id; if no key can be built the
                // comparison uses an empty string.
                if (!TextUtils.isEmpty("RecentlyGame") && !TextUtils.isEmpty(suffix)) {
                    recentlyGame = SpUtil.getInstance("world_game_config_common")
                            .getString(param.buildKey("RecentlyGame", suffix), "");
                } else {
                    recentlyGame = "";
                }
                // When this item is the classify's recently clicked game, it becomes that
                // classify's entry in moduleViewItems and courseGameInfos, both keyed by classify
                // id.
                if (TextUtils.equals(recentlyGame, gameBean.ident)) {
                    moduleViewItems.put(itemBean.getId(), viewItem);
                    CourseGameInfo courseGameInfo = courseGameInfos.get(itemBean.getId());
                    if (courseGameInfo != null) {
                        // An existing info is reused: its click listener is cleared before update
                        // and set again below.
                        courseGameInfo.setOnClickListener(null);
                    } else {
                        courseGameInfo = new CourseGameInfo();
                    }
                    courseGameInfo.update(itemBean.getStyleFieldDataBean().getLogo(), "", "", null);
                    RecentGameInfo.ResourceInfo resourceInfo = courseGameInfo.getCurLanguageResourceInfo();
                    if (resourceInfo != null) {
                        resourceInfo.gameBean = gameBean;
                    }
                    courseGameInfo.key = gameBean.getIdent();
                    courseGameInfo.type = 2;
                    courseGameInfo.courseId = viewItem.courseId;
                    courseGameInfo.classifyIndex = viewItem.classifyIndex;
                    courseGameInfo.indexInClassify = viewItem.indexInClassify;
                    courseGameInfo.setOnClickListener(new DefaultClickListener(13));
                    courseGameInfos.put(itemBean.getId(), courseGameInfo);
                }
            }
            if (highViewItems.size() == 0) {
                continue;
            }
            // A single classify with fewer than four items marks the whole course as short.
            if (highViewItems.size() < 4) {
                shortClassifyFlags.put(courseId, Boolean.TRUE);
            }
            boolean hasShownNew = false;
            for (WorldViewItem viewItem : highViewItems) {
                if (viewItem == null) {
                    continue;
                }
                // 保存到所有数据中当需要时获取
                String gameIdent = viewItem.gameInfo.getIdent();
                // Later courses or classifies with the same ident overwrite earlier entries in
                // this shared map.
                itemsByIdent.put(gameIdent, viewItem);
                // 保存当前分类下的数据
                idents.add(viewItem.gameInfo.getIdent());
                // The tag's hasContent becomes true if any item in the classify reports content.
                if (viewItem.gameInfo.getGameAndVideoBean().hasContent()) {
                    hasShownNew = true;
                }
            }
            ClassifyTagInfo tagInfo = new ClassifyTagInfo();
            tagInfo.setId(itemBean.getId());
            tagInfo.setClassifyName(itemBean.getName());
            tagInfo.size = highViewItems.size();
            // startIndex is the classify's first columnIndex, so tag blocks line up with the
            // columnIndex values assigned above.
            tagInfo.startIndex = playListCursor;
            tagInfo.hasContent = hasShownNew;
            playListCursor += tagInfo.size;
            moduleIndex++;

            CourseClassifyItem localItem = new CourseClassifyItem();
            if (localItem.classifyItems == null) {
                localItem.classifyItems = new ArrayList<WorldViewItem>();
            }
            if (localItem.classifyItems != null) {
                localItem.classifyItems.clear();
            }
            localItem.classifyItems.addAll(highViewItems);
            localItem.tagInfo = tagInfo;
            classifyItemList.add(localItem);
        }
    }

    @Override
    public final void removeGame(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        String moduleId = null;
        // Searches the per-classify recent items for this ident and stops at the first matching
        // classify id.
        for (String id : moduleViewItems.keySet()) {
            WorldViewItem itemViewer = moduleViewItems.get(id);
            if (itemViewer != null && TextUtils.equals(itemViewer.gameInfo.getIdent(), ident)) {
                moduleId = id;
                break;
            }
        }
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        try {
            GameConfigSpUtil.MultipleParam param = GameConfigSpUtil.getInstance().getParam("course");
            String suffix = TextConcat.concat(moduleId, "");
            if (!TextUtils.isEmpty("RecentlyGame") && !TextUtils.isEmpty(suffix)) {
                // Writing null clears the stored recent ident, so the next buildClassify will not
                // mark any game in that classify as recent.
                SpUtil.getInstance("world_game_config_common").putString(param.buildKey("RecentlyGame", suffix), null);
            }
            courseGameInfos.remove(moduleId);
            moduleViewItems.remove(moduleId);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
    }

    /**
     * 从缓存文件中解析其内content的数据为分类
     *
     * @param courseId
     * @param isCacheParse 是否是解析缓存文件
     */
    public final void parseClassifyCache(String courseId, boolean isCacheParse) {
        // A course without JSON, or JSON that parses to null or an empty list, leaves any previous
        // classifyGroups entry for it untouched.
        if (!jsonCache.isEmpty()) {
            String json = jsonCache.get(courseId);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            List<GameClassifyBean> classifyBeans = KidsGsonUtil.fromJsonType(json, new TypeToken<List<GameClassifyBean>>() {
            }.getType());
            if (classifyBeans != null && classifyBeans.size() != 0) {
                classifyGroups.put(courseId, classifyBeans);
                // Only non-cache parses look for contents of type 1 and pass them to
                // WorldDataManager.refreshLocalDataList.
                if (!isCacheParse) {
                    // 收集本地包游戏
                    ArrayList<GameAndVideoBean> localGameCourseItems = new ArrayList<>();
                    for (GameClassifyBean classifyBean : classifyBeans) {
                        List<GameAndVideoBean> contents = classifyBean.getContent();
                        if (contents == null || contents.size() <= 0) {
                            continue;
                        }
                        ArrayList<GameAndVideoBean> localGame = new ArrayList<>();
                        for (GameAndVideoBean gameVideoBean : contents) {
                            if (gameVideoBean.getType() == 1) {
                                localGameCourseItems.add(gameVideoBean);
                            }
                        }
                        contents.removeAll(localGame);
                    }
                    //刷新本地数据
                    if (localGameCourseItems.size() > 0) {
                        WorldDataManager.getInstance().refreshLocalDataList(localGameCourseItems);
                    }
                }
            }
        }
    }

    /**
     * 主要供外界的使用
     *
     * @param index
     * @param courseId
     * @return
     */
    public final GameClassifyBean getClassify(int index, String courseId) {
        // Returns null for an empty course id, a negative index, a course with no parsed groups,
        // or an index past the end; with three classifies, index 3 gives null.
        if (TextUtils.isEmpty(courseId) || index < 0) {
            return null;
        }
        // 保证当前有数据
        if (classifyGroups.containsKey(courseId)) {
            List<GameClassifyBean> classifyBeans = classifyGroups.get(courseId);
            if (classifyBeans == null || classifyBeans.size() <= index) {
                return null;
            }
            return classifyBeans.get(index);
        }
        return null;
    }


    @Override
    public final List getAllItems() {
        // Flattens the classify lists of every loaded course into one list, in HashMap iteration
        // order of course ids; with nothing loaded the result is empty.
        Collection<List<GameClassifyBean>> classify = classifyGroups.values();
        if (classify == null) {
            return null;
        }
        List<List<GameClassifyBean>> classifyList = new ArrayList<>(classify);
        List<GameClassifyBean> result = new ArrayList<>();
        if (classifyList.size() > 0) {
            for (List<GameClassifyBean> classifyBaseItems : classifyList) {
                if (classifyBaseItems == null) {
                    continue;
                }
                result.addAll(classifyBaseItems);
            }
        }
        return result;
    }
}
