/*
 * A drawing category holding remote identity and display fields, local icon resource ids, a
 * local-category flag and the themes that belong to it. It offers two comparisons. equalStyle
 * checks only the id, category id, title and remote icon strings. equals adds the theme list.
 * Neither compares the icon resource ids or the local flag. getThemeBeanList never returns null,
 * which lets callers iterate without a null check.
 */
package com.ralbetec.jalnoren.color.data.item;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Description：绘画分类
 */
@Keep
public class ColorThemeClassifyItem {

    /**
     * 绘画-网络-分类-id
     */
    private String areaID;
    /**
     * 对应的分类ID
     */
    private int categoryId;
    /**
     * 绘画-网络-分类-标题
     */
    private String title;
    /**
     * 绘画-网络-分类-默认图标
     */
    private String defaultIcon;
    /**
     * 绘画-本地-分类-图标
     */
    private int defaultIconRes;
    /**
     * Alternative remote icon string; it takes part in equalStyle, equals and hashCode like the
     * other icon strings.
     */
    private String defaultWebpIcon;
    /**
     * 绘画-网络-分类-选中图标
     */
    private String selectIcon;
    /**
     * 绘画-本地-分类-（选中）图标
     */
    private int selectIconRes;
    /**
     * 该分类下所有数据
     */
    private ArrayList<ColorThemeItem> themeBeanList;
    /**
     * 是否是本地分类数据
     */
    private boolean localThemeClassify = false;

    /**
     * 只校验一些常用属性
     */
    public boolean equalStyle(ColorThemeClassifyItem o) {
        // A null argument never matches.
        if (o == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal. The theme list, resource ids and local flag
        // are ignored, so two categories with the same header but different themes still match.
        return TextUtils.equals(areaID, o.areaID)
                && categoryId == o.categoryId
                && TextUtils.equals(title, o.title)
                && TextUtils.equals(defaultIcon, o.defaultIcon)
                && TextUtils.equals(defaultWebpIcon, o.defaultWebpIcon)
                && TextUtils.equals(selectIcon, o.selectIcon);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ColorThemeClassifyItem that = (ColorThemeClassifyItem) object;
        // The themeBeanList comparison uses ArrayList equality, which checks element by element in
        // order with ColorThemeItem.equals, so a reordered list makes the categories unequal.
        return Objects.equals(areaID, that.areaID)
                && categoryId == that.categoryId
                && Objects.equals(title, that.title)
                && Objects.equals(defaultIcon, that.defaultIcon)
                && Objects.equals(defaultWebpIcon, that.defaultWebpIcon)
                && Objects.equals(selectIcon, that.selectIcon)
                && Objects.equals(themeBeanList, that.themeBeanList);
    }

    public String getAreaID() {
        return areaID;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public String getDefaultWebpIcon() {
        return defaultWebpIcon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public int getSelectIconRes() {
        return selectIconRes;
    }

    public ArrayList<ColorThemeItem> getThemeBeanList() {
        // When the field is null this returns a new empty list that is not stored; adding to it
        // changes nothing here, so use setThemeBeanList to attach themes.
        return themeBeanList == null ? new ArrayList<>() : themeBeanList;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps the two consistent.
        return Objects.hash(areaID, categoryId, title, defaultIcon, defaultWebpIcon, selectIcon, themeBeanList);
    }

    public boolean isLocalThemeClassify() {
        return localThemeClassify;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setDefaultIconRes(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
    }

    public void setDefaultWebpIcon(String defaultWebpIcon) {
        this.defaultWebpIcon = defaultWebpIcon;
    }

    /**
     * Not part of equals, equalStyle or hashCode.
     */
    public void setLocalThemeClassify(boolean localThemeClassify) {
        this.localThemeClassify = localThemeClassify;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSelectIconRes(int selectIconRes) {
        this.selectIconRes = selectIconRes;
    }

    public void setThemeBeanList(ArrayList<ColorThemeItem> themeBeanList) {
        this.themeBeanList = themeBeanList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out themeBeanList and the local flag, so two items with equal strings can still
        // differ in those.
        return "ColorThemeClassifyItem{" +
                "areaID='" + areaID + '\'' +
                ", categoryId=" + categoryId +
                ", title='" + title + '\'' +
                ", defaultIcon='" + defaultIcon + '\'' +
                ", defaultIconRes=" + defaultIconRes +
                ", defaultWebpIcon='" + defaultWebpIcon + '\'' +
                ", selectIcon='" + selectIcon + '\'' +
                ", selectIconRes=" + selectIconRes +
                '}';
    }
}
