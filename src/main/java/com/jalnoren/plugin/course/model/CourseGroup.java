/*
 * Holds one course category for display: its tag info and an owned copy of its items, with
 * getItemCount giving zero before items are set.
 */
package com.jalnoren.plugin.course.model;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：课程模块展示类
 */
public class CourseGroup {
    private ClassifyTagInfo tagInfo;
    private List<WorldViewItem> items;

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list don't reach this group; a null
     * argument fails in addAll.
     */
    public void setItems(List<WorldViewItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        clearItems();
        this.items.addAll(items);
    }

    public void setTagInfo(ClassifyTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public List<WorldViewItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ClassifyTagInfo getTagInfo() {
        return tagInfo;
    }
}
