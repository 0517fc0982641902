/*
 * Models the second level of a section: an area type, a tag and a list of column items, or a
 * divider that counts as one row. setDataList fills a list the item creates for itself, copying
 * the given items into it.
 */
package com.ralbetec.jalnoren.world.pojo;

import androidx.annotation.Nullable;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 分区第二层
 */
public class WorldClassifyItem {

    private String areaType;// 分区
    private List<WorldClassifyColumnItem> dataList;
    private boolean divider;
    private ClassifyTagInfo tagInfo;

    public WorldClassifyItem(@Nullable String areaType) {
        this.areaType = areaType;
    }

    public void clear() {
        if (dataList != null) dataList.clear();
    }

    public WorldClassifyColumnItem getColumnItem(int position) {
        // Positions at or past the end yield null instead of an exception.
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    public int getCount() {
        // A divider reports 1 whatever its list holds.
        if (isDivider()) return 1;
        return dataList == null ? 0 : dataList.size();
    }

    public void setDataList(List<WorldClassifyColumnItem> dataList) {
        // Created on first use so that the copy below always has a target.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        // Needed because clear() would empty the source before addAll when both are the same list.
        if (dataList == this.dataList) return;
        clear();

        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    /**
     * This constructor keeps the given list itself, so a later clear or setDataList changes the
     * caller's list.
     */
    public WorldClassifyItem(@Nullable String areaType, ClassifyTagInfo tagInfo, List<WorldClassifyColumnItem> dataList) {
        this.areaType = areaType;
        this.tagInfo = tagInfo;
        this.dataList = dataList;
    }

    public String getAreaType() {
        return areaType;
    }

    public List<WorldClassifyColumnItem> getDataList() {
        return dataList;
    }

    public ClassifyTagInfo getTagInfo() {
        return tagInfo;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public void setTagInfo(ClassifyTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    private boolean isRecent;

    public void setRecent(boolean recent) {
        isRecent = recent;
    }
}
