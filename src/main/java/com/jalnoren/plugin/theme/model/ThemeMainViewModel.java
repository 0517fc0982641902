/*
 * Drives the course page's loading state and group list for the activity and its fragment.
 * requestData rejects the id "0" and repeat loads, marks the state LOADING and hands loadData to
 * KidsThreadUtil. loadData asks ThemeCourseModel for cached data and then the course. Its listener
 * either publishes the groups or sets an EMPTY or NO_NET state. refreshFlag is a separate signal
 * that only asks observers to redraw.
 */
package com.jalnoren.plugin.theme.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalnoren.plugin.theme.core.ThemeCourseModel;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.List;

public class ThemeMainViewModel extends AndroidViewModel {
    /**
     * The constructor sets stateLiveData to STATE_NONE, so requestData already has a value to
     * unbox before the first load.
     */
    public static int STATE_NONE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_EMPTY = 2;
    public static int STATE_NO_NET = 3;
    public MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
    public MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ThemeClassifyGroup>> classifyLiveData = new MutableLiveData<>();
    public String courseId;
    public boolean fromCache;

    public ThemeMainViewModel(@NonNull Application application) {
        super(application);
        stateLiveData.setValue(STATE_NONE);
    }

    /**
     * 获取课程
     */
    private void loadData(String courseId) {
        // 加载缓存数据
        ThemeCourseModel.getInstance().loadNetCacheData();

        // 请求课程信息
        ThemeCourseModel.getInstance().fetchCourse(courseId, new ThemeCourseModel.CourseLoadListener() {
            @Override
            public void onStart() {
                setStateLoading();
            }

            @Override
            public void onLoaded(List<ThemeClassifyGroup> groups) {
                setStateNone();
                // A null or empty group list falls to the state branch. That branch reports NO_NET
                // only when KidsNetUtil finds no connection, and EMPTY otherwise.
                if (groups != null && groups.size() > 0) {
                    // 正常数据
                    boolean isCache = ThemeCourseModel.getInstance().isShortCourse(courseId);
                    applyData(isCache, groups);
                } else {
                    // 没网状态
                    if (!KidsNetUtil.isConnect()) {
                        stateLiveData.setValue(STATE_NO_NET);
                    } else {
                        // 无数据状态
                        stateLiveData.setValue(STATE_EMPTY);
                    }
                }

            }
        });
    }


    /**
     * 应用数据
     */
    private void applyData(boolean isCache, List<ThemeClassifyGroup> groups) {
        fromCache = isCache;
        classifyLiveData.setValue(groups);
    }

    /**
     * 请求课程相关数据
     */
    public void requestData(String courseId) {
        // Course id "0" never starts a load. While the state stays LOADING, further calls return
        // at once, until the listener's onLoaded resets it to NONE.
        if ("0".equals(courseId)) {
            return;
        }
        if (stateLiveData.getValue() == STATE_LOADING) {
            //防止反复加载
            return;
        }
        setStateLoading();
        KidsThreadUtil.executeMore(() -> loadData(courseId), "Theme#loadData");
    }

    /**
     * 刷新
     */
    public void refresh(String newCourseId) {
        // Goes through the same guards as requestData, so a retry during a load, or with id "0",
        // does nothing.
        requestData(newCourseId);
    }

    /**
     * 通知刷新视图
     */
    public void requestRefresh() {
        // Always sets true, but LiveData dispatches every setValue, so observers are notified on
        // each call even though the value never changes.
        refreshFlag.setValue(true);
    }

    public void setStateNone() {
        stateLiveData.setValue(STATE_NONE);
    }

    public void setStateLoading() {
        stateLiveData.setValue(STATE_LOADING);
    }

}
