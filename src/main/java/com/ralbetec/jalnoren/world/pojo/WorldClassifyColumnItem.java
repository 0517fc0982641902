/*
 * Models one column of a classified section: a section index, a ViewType constant and an optional
 * list of view items. Static factories build columns with data, or empty course and theme columns.
 * The view type then decides how many columns the item spans, while the row count is fixed at 2.
 */
package com.ralbetec.jalnoren.world.pojo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe: 分区第三层 列
 */
public class WorldClassifyColumnItem {

    /**
     * Source-retained, so these int constants serve only as an annotation check on int fields and
     * return values, and nothing is kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {

        /*横版*/
        int Game_LandScape = 22;
        int Game_Down = 121;
        int Game_Up = 211;

        /*竖版*/
        int Game_Normal = 11;//单独
        int Game_Large = 3;//单独

        /*10000+：视频，本地数据*/
        int Video_Normal = 10000;
        int Local_Normal = 10001;
        int Local_Video = 10002;

        /*12000+ 页面数据*/
        int Page_Data_Video = 12000;

        /** 11000~ 主页*/
        // 专题
        int Theme = 11000;
        int Theme_Game = 11001;
        int Theme_Video = 11002;
        // IP
        int IP = 13000;
        // 课程
        int Course = 15000;
        // 滚动列表
        int Cycle = 16000;
        // 推荐
        int REC_BOX = 17000;

        int SingleTheme = 14000;

    }

    /**
     * 所属分区
     */
    private int classifyIndex;
    /**
     * 数据
     */
    private List<WorldViewItem> dataList;
    private boolean isLocal = false;
    /**
     * 视图类型
     */
    @ViewType
    private int viewType;

    private WorldClassifyColumnItem(int classifyIndex) {
        this.classifyIndex = classifyIndex;
    }

    /**
     * Uses the varargs setter, so the items are copied and an empty array leaves the list null.
     */
    public static WorldClassifyColumnItem createClassifyColumnItem(int classifyIndex, int viewType, WorldViewItem... dataList) {
        WorldClassifyColumnItem columnItem = new WorldClassifyColumnItem(classifyIndex);
        columnItem.setDataList(dataList);
        columnItem.viewType = viewType;

        return columnItem;
    }

    /**
     * Course and theme columns start with a null data list, and any data is set later.
     */
    public static WorldClassifyColumnItem createCourseColumnItem(int classifyIndex) {
        WorldClassifyColumnItem columnItem = new WorldClassifyColumnItem(classifyIndex);
        columnItem.viewType = ViewType.Course;
        return columnItem;
    }

    public static WorldClassifyColumnItem createThemeColumnItem(int classifyIndex) {
        WorldClassifyColumnItem columnItem = new WorldClassifyColumnItem(classifyIndex);
        columnItem.viewType = ViewType.Theme;
        return columnItem;
    }

    /**
     * Null or empty input first clears the current list in place and then drops it. Any list
     * earlier passed to the List overload is therefore emptied for its other holders too.
     */
    public void setDataList(WorldViewItem... dataList) {
        if (dataList == null || dataList.length == 0) {
            if (this.dataList != null) {
                this.dataList.clear();
            }
            this.dataList = null;
        } else {
            // The items are copied into a list of the column's own, which a later clear can empty.
            setDataList(new ArrayList<>(Arrays.asList(dataList)));
        }
    }

    /**
     * Stores the reference as given, with no copy, so later changes by either side are shared.
     */
    public void setDataList(List<WorldViewItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * Unlike the varargs factory, this one keeps the caller's list itself.
     */
    public static WorldClassifyColumnItem createClassifyColumnItem(int classifyIndex, int viewType, List<WorldViewItem> dataList) {
        WorldClassifyColumnItem columnItem = new WorldClassifyColumnItem(classifyIndex);
        columnItem.setDataList(dataList);
        columnItem.viewType = viewType;

        return columnItem;
    }

    public int getClassifyIndex() {
        return classifyIndex;
    }

    public void setClassifyIndex(int classifyIndex) {
        this.classifyIndex = classifyIndex;
    }

    /**
     * Example: Game_Up (211) or SingleTheme (14000) gives 2, while Theme (11000) or any other type
     * gives 1.
     */
    public int getColumnCount() {
        int count = 1;
        switch (viewType) {
            case ViewType.Game_LandScape:
            case ViewType.Game_Down:
            case ViewType.Game_Up:
            case ViewType.SingleTheme:
                count = 2;
                break;
        }
        return count;
    }

    public List<WorldViewItem> getDataList() {
        return dataList;
    }

    public int getRowCount() {
        return 2;
    }

    @ViewType
    public int getViewType() {
        return viewType;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    private boolean isRecent;

    /**
     * Both overloads delegate to the factory with the same data parameter type, so the copy rules
     * above apply.
     */
    public static WorldClassifyColumnItem create(String areaType, int classifyIndex, int viewType, WorldViewItem... dataList) {
        return createClassifyColumnItem(classifyIndex, viewType, dataList);
    }

    public static WorldClassifyColumnItem create(String areaType, int classifyIndex, int viewType, List<WorldViewItem> dataList) {
        return createClassifyColumnItem(classifyIndex, viewType, dataList);
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }
}
