/*
 * Drives the course home screen through LiveData: loadCourseData checks the state and keyword,
 * marks loading and runs loadData on a worker thread, whose CourseModel callback posts the groups,
 * a load state and, when asked, a selected group with a scroll target. Scroll targets are either
 * per-group or, when fromCache is set, flat indexes counted across all earlier groups' items.
 */
package com.jalnoren.plugin.course.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.plugin.course.core.CourseModel;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.util.List;

/**
 * Description：课程首页的 viewmodel
 */
public class CourseMainViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * 标记本次选中要滚动到的位置
     */
    public MutableLiveData<Pair<Integer, Integer>> scrollTarget;


    /**
     * Holds one of the STATE_ constants; loadCourseData reads it to reject overlapping loads.
     */
    public MutableLiveData<Integer> loadState;
    public MutableLiveData<Integer> selectedIndex;
    /**
     * 数据集合
     */
    public MutableLiveData<List<CourseGroup>> groups;
    public String lastKeyword;
    /**
     * 为 true 时滚动位置按前面分类的条目数累加计算
     */
    public boolean fromCache;

    /**
     * 等待刷新
     */
    public static int STATE_IDLE = 0;
    /**
     * 正在刷新数据中
     */
    public static int STATE_LOADING = 1;
    /**
     * 刷新失败
     */
    public static int STATE_FAILED = 2;
    /**
     * 无网络
     */
    public static int STATE_NO_NETWORK = 3;

    public CourseMainViewModel(@NonNull Application application) {
        super(application);
        selectedIndex = new MutableLiveData<>();
        groups = new MutableLiveData<>();
        scrollTarget = new MutableLiveData<>();
        loadState = new MutableLiveData<>();
        selectedIndex.setValue(0);
        loadState.setValue(STATE_IDLE);
    }

    /**
     * 更新选中
     */
    private void postSelection(int group, int item) {
        selectedIndex.postValue(group);
        scrollTarget.postValue(new Pair<>(group, item));
    }

    /**
     * 更新分类数据
     */
    private void updateGroups(boolean fromCache, List<CourseGroup> newGroups) {
        // Stored before the groups are posted; the scroll calculation in loadData reads it right
        // after.
        this.fromCache = fromCache;
        groups.postValue(newGroups);
    }

    /**
     * 后台读取数据时调用
     */
    private void loadData(String keyword, int position, int offset) {
        CourseModel.getInstance().loadNetCacheData();
        CourseModel.getInstance().loadCourse(keyword, new CourseModel.CourseCallback() {
            @Override
            public void onLoadStart() {
                CourseMainViewModel.this.setStateLoading();
            }

            @Override
            public void onLoaded(List<CourseGroup> groups) {
                // IDLE is posted first; a later NO_NETWORK or FAILED post replaces it when no
                // groups arrive.
                CourseMainViewModel.this.setStateIdle();
                if (groups != null && groups.size() > 0) {
                    CourseMainViewModel.this.updateGroups(CourseModel.getInstance().isShortRow(keyword), groups);
                    if (position >= 0 && offset >= 0) { // 需要滚动
                        // Reads the field just set from isShortRow; the target becomes a flat
                        // index, e.g. position 2, offset 3 with earlier groups of 4 and 5 items
                        // gives (2, 12).
                        if (fromCache) {
                            int indexOffset = 0;
                            for (int i = 0; i < position; i++) { // 计算出相应的滚动 index
                                indexOffset += groups.get(i).getItems().size();
                            }
                            postSelection(position, indexOffset + offset);
                        } else {
                            CourseMainViewModel.this.postSelection(position, offset);
                        }
                    } else { // 判断引导页是否安装，如果未安装则滚动到第一个位置
                        // Any failure here, such as an empty first group or missing game info, is
                        // swallowed and leaves the selection unchanged.
                        try {
                            if (((WorldViewItem) groups.get(0).getItems().get(0)).isCourseGuide()
                                    && !WorldGameManager.getInstance()
                                    .isInstall(((WorldViewItem) groups.get(0).getItems().get(0)).gameInfo.getIdent())) {
                                CourseMainViewModel.this.postSelection(0, 0);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                } else if (!KidsNetUtil.isConnect()) {
                    // An empty or null result is reported as no network when the device is
                    // offline, otherwise as a failure.
                    CourseMainViewModel.this.loadState.postValue(STATE_NO_NETWORK);
                } else {
                    CourseMainViewModel.this.loadState.postValue(STATE_FAILED);
                }
            }
        });
    }

    /**
     * Always asks for position 0, offset 0, which selects the first item of the first group in
     * either scroll branch.
     */
    public void loadCourse(String keyword) {
        loadCourseData(keyword, 0, 0);
    }

    /**
     * 加载数据
     */
    public void loadCourseData(String keyword, int position, int offset) {
        // A second request while a load is running is rejected rather than queued, and the
        // running load keeps its state.
        if (loadState.getValue() == STATE_LOADING) {
            return;
        }
        // An empty or null keyword ends at FAILED without starting a load.
        if (TextUtils.isEmpty(keyword)) { // 仅仅当 keyword 不为空 且当前不处于刷新状态时才能拉数据
            loadState.postValue(STATE_FAILED);
            return;
        }
        // Set synchronously before the worker starts, so a second call made right away hits the
        // guard above.
        setStateLoading();
        KidsThreadUtil.executeMore(() -> loadData(keyword, position, offset), "Course#loadData");
    }

    /**
     * 返回当前选中分类数据
     */
    public CourseGroup getSelectedGroup() {
        List<CourseGroup> groups = this.groups.getValue();
        Integer selectedIndex = this.selectedIndex.getValue();
        // Returns null when nothing is loaded or the index is outside the list.
        if (groups != null && selectedIndex != null && selectedIndex > -1 && selectedIndex < groups.size()) {
            return groups.get(selectedIndex);
        }
        return null;
    }

    /**
     * 返回当前选中分类开始的 offset
     */
    public int getSelectedOffset() {
        // Sums the item counts of the groups before the selected one, e.g. selected 2 with groups
        // of 4 and 5 items gives 9; a negative index gives 0 as the loop never runs.
        if (groups.getValue() == null || selectedIndex.getValue() == null || selectedIndex.getValue() >= groups.getValue().size()) {
            return 0;
        }
        int offset = 0;
        for (int i = 0; i < selectedIndex.getValue(); i++) {
            offset += groups.getValue().get(i).getItems().size();
        }
        return offset;
    }

    public void signalLoadFinished() {
        loadFinished.setValue(true);
    }

    /**
     * 设置 loadState 等待刷新
     */
    public void setStateIdle() {
        loadState.postValue(STATE_IDLE);
    }

    /**
     * 设置 loadState 刷新中
     */
    public void setStateLoading() {
        // setValue makes the state visible at once to the guard in loadCourseData; it must run on
        // the main thread.
        loadState.setValue(STATE_LOADING);
    }

}
