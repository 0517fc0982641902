/*
 * Holds one course group: its tag info and a list of column items that is created on first add and
 * replaced as a whole on each later add. The count and position accessors treat a list that was
 * never filled as empty.
 */
package com.jalnoren.plugin.theme.model;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeClassifyGroup {
    private ClassifyTagInfo tagInfo;
    private List<WorldClassifyColumnItem> columnItems;


    /**
     * 添加分页数据
     */
    public void addColumnItems(List<WorldClassifyColumnItem> worldColumnItemList) {
        if (columnItems == null) {
            columnItems = new ArrayList<>();
        }
        // Clearing first makes this a replace rather than an append: adding 3 items and then 2
        // leaves 2. A null argument makes addAll throw.
        clearColumnItems();
        columnItems.addAll(worldColumnItemList);
    }

    /**
     * 清除分页数据
     */
    public void clearColumnItems() {
        if (columnItems != null) {
            columnItems.clear();
        }
    }

    /**
     * 获取对应位置的数据
     *
     * @param position 指定位置
     */
    public WorldClassifyColumnItem getColumnItem(int position) {
        // Only the upper end is checked: with 3 items, position 3 or more returns null, as does
        // any position before the first add.
        if (columnItems == null || columnItems.size() <= position) return null;
        return columnItems.get(position);
    }

    public void setTagInfo(ClassifyTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public int getColumnCount() {
        return columnItems == null ? 0 : columnItems.size();
    }

    public List<WorldClassifyColumnItem> getColumnItems() {
        return columnItems;
    }

    public ClassifyTagInfo getTagInfo() {
        return tagInfo;
    }

}
