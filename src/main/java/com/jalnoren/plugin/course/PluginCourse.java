/*
 * Implements the course plugin's ICourse entry points on top of the shared CourseModelImpl
 * singleton and WorldDataManager. Navigation calls start CourseMainActivity, optionally at a
 * classify and position. Queries that take a BaseGameInfo only answer for CourseGameInfo: they
 * look up its classify in the model and keep only contents that WorldDataManager reports as
 * available games. The recent list loads the model lazily, then filters its per-classify recent
 * games against the cached package keys.
 */
package com.jalnoren.plugin.course;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugin.base.gamecore.bean.BaseGameInfo;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo;
import com.jalnoren.plugin.base.gamecore.interfaces.IWorldModel;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.plugins.interfaces.ICourse;
import com.jalnoren.plugin.course.core.CourseGameInfo;
import com.jalnoren.plugin.course.core.CourseModelImpl;
import com.jalnoren.plugin.course.ui.CourseMainActivity;
import com.ralbetec.android.util.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Registered under this path so ARouter can resolve the plugin implementation at runtime.
 */
@Route(path = "/Plugin_Course/Course")
public class PluginCourse implements ICourse {

    @Override
    public void openCourseMain(Context context, String courseId) {
        // Passing -1 for both positions asks the activity to open without jumping to a specific
        // classify or item.
        CourseMainActivity.Companion.start(context, courseId, -1, -1);
    }

    // 打开课程主页面，并定位到指定的分类和位置
    @Override
    public void openCourseMain(Context context, String courseId, int classifyIndex, int indexInClassify) {
        CourseMainActivity.Companion.start(context, courseId, classifyIndex, indexInClassify);
    }

    @Override
    public List<String> getClassifyIndexIdents(BaseGameInfo baseGameInfo) {
        // Any other BaseGameInfo subtype gets null, while a CourseGameInfo whose classify is not
        // loaded gets an empty list; callers can tell the two apart.
        if (baseGameInfo instanceof CourseGameInfo) {
            CourseGameInfo gameInfo = (CourseGameInfo) baseGameInfo;
            String courseId = gameInfo.courseId;
            int index = gameInfo.classifyIndex;
            CourseModelImpl courseModel = CourseModelImpl.SHARED_INSTANCE;
            List<String> idents = new ArrayList<>();
            // This does not call ensureLoaded, so it relies on the model's classifyGroups already
            // being filled for this course.
            GameClassifyBean classify = courseModel.getClassify(index, courseId);
            if (classify != null) {
                List<GameAndVideoBean> contents = classify.getContent();
                for (GameAndVideoBean bean : contents) {
                    RecentGameInfo availableGame = WorldDataManager.getInstance().getAvailableGame(bean.getIdent());
                    // Contents that WorldDataManager does not report as available are left out, so
                    // the result can be shorter than the classify's content list.
                    if (availableGame == null) {
                        continue;
                    }
                    idents.add(bean.getIdent());
                }
            }
            return idents;
        }
        return null;
    }

    @Override
    public long getClassifyIndexSize(BaseGameInfo baseGameInfo) {
        long size = 0;
        // Returns 0 both for non-course infos and for classifies with no available games. For
        // example, two available games with totalSize 100 and 250 give 350.
        if (baseGameInfo instanceof CourseGameInfo) {
            CourseGameInfo gameInfo = (CourseGameInfo) baseGameInfo;
            String courseId = gameInfo.courseId;
            int index = gameInfo.classifyIndex;
            CourseModelImpl courseModel = CourseModelImpl.SHARED_INSTANCE;
            GameClassifyBean classify = courseModel.getClassify(index, courseId);
            if (classify != null) {
                List<GameAndVideoBean> contents = classify.getContent();
                for (GameAndVideoBean bean : contents) {
                    RecentGameInfo availableGame = WorldDataManager.getInstance().getAvailableGame(bean.getIdent());
                    if (availableGame == null) {
                        continue;
                    }
                    size += availableGame.totalSize;
                }
            }
        }
        return size;
    }

    @Override
    public IWorldModel getWorldModel() {
        // Hands out the singleton itself, so callers share the same cached course data.
        return CourseModelImpl.SHARED_INSTANCE;
    }

    @Override
    public List<RecentGameInfo> getRecentList() {
        CourseModelImpl instance = CourseModelImpl.SHARED_INSTANCE;
        // Loading happens at most once per process; later calls reuse whatever the first load
        // produced.
        instance.ensureLoaded();
        HashMap<String, CourseGameInfo> recentGameInfoMap = instance.courseGameInfos;
        // Null rather than an empty list signals that no recent course games were built.
        if (recentGameInfoMap == null || recentGameInfoMap.size() == 0) {
            return null;
        }
        List<RecentGameInfo> list = new ArrayList<>();
        HashSet<String> hashSet = new HashSet<>();
        WorldDataManager instance2 = WorldDataManager.getInstance();
        // A recent game is only listed if its key is among these cached package keys.
        String[] cachedPackageKeys = instance2.getCachedPackageKeys();
        // 只保留缓存中存在且不重复的游戏
        for (RecentGameInfo recentGameInfo : recentGameInfoMap.values()) {
            // courseGameInfos is keyed by classify id, so the same game key can appear under
            // several classifies; the set keeps just the first one met in map iteration order.
            if (recentGameInfo != null && ArrayUtils.contains(cachedPackageKeys, recentGameInfo.key) && !hashSet.contains(recentGameInfo.key)) {
                hashSet.add(recentGameInfo.key);
                list.add(recentGameInfo);
            }
        }
        return list;
    }

    @Override
    public boolean isCourse(RecentGameInfo gameInfo) {
        // A game counts as a course item only when it has a key, a game bean and a non-empty stage
        // on that bean.
        if (TextUtils.isEmpty(gameInfo.key)) {
            return false;
        }
        GameAndVideoBean gameBean = gameInfo.getGameAndVideoBean();
        if (gameBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(gameBean.getStage());
    }
}
