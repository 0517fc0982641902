/*
 * Describes one tab of material colors: a header title, tab name, area id, pay and ad unlock
 * flags, a display position and default and selected icons. It also holds a list of title and icon
 * items, and toString renders the whole bean as JSON through KidsGsonUtil.
 */
package com.ralbetec.jalnoren.color.api.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.color.utils.KidsGsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class MaterialColorTabDataBean {
    public String headerTitle;
    public String tabName;                //分页名称
    public String areaID;                 //所属区域Id
    public boolean isPay = false;         //是否需要付费
    public boolean isAd = false;          //是否广告解锁
    public int sortIndex = 2;             //页面显示位置
    public String defaultIcon = ""; //默认icon
    public String selectIcon = "";   //选择icon

    public List<MaterialColorItemBean> items;

    public void addItem(MaterialColorItemBean item) {
        getItems().add(item);
    }

    /**
     * The list is created on first access, so addItem and callers of getItems never get null.
     * setItems may store null again, and the next getItems call replaces it with a new empty list.
     */
    public @NotNull
    List<MaterialColorItemBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<MaterialColorItemBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public String toString() {
        return "MaterialColorTab#" + KidsGsonUtil.toJson2(this);
    }

    public static class MaterialColorItemBean {
        @Nullable
        public String title;
        @Nullable
        public String icon;
    }
}
