/*
 * Builds and holds the data for one tag page: id, names, type, area, cover images, a start index
 * and size, and a style bean. Three factories fill it. One copies a GameClassifyBean, one makes
 * the recently played page, and the main-page theme factory builds on the first with size 1. The
 * style getters create missing objects lazily, so callers never get null from them.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.bean.WorldStyleFieldDataBean;
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.StyleBean;

public class ClassifyTagInfo {
    private String id, classifyName, classifyType, columnType;//数据

    private String areaName;

    private String courseImg, courseImg_Gif;//封面

    private boolean isRecent = false;//判断是否是最近播放

    public String typeId;  //类型id

    public int size;

    public int startIndex;

    /**
     * Starts true, and nothing in this class clears it, so callers must set it false themselves
     * when a page has no content.
     */
    public boolean hasContent = true;//是否有内容，如果没有，就是false 默认为true

    private StyleBean<WorldStyleFieldDataBean> styleBean;

    //由分类数据创建标签页
    public static ClassifyTagInfo createTagInfo(GameClassifyBean recommendList, int startIndex, int size) {
        // Copies id, name, type and area from the classify bean, and its getType() fills both
        // classifyType and columnType. The bean must be non-null, because every field read
        // dereferences it.
        ClassifyTagInfo tagInfo = new ClassifyTagInfo();
        tagInfo.setId(recommendList.getId());
        tagInfo.classifyName = recommendList.getName();
        tagInfo.classifyType = recommendList.getType();
        tagInfo.areaName = recommendList.getAreaName();
        tagInfo.size = size;
        tagInfo.startIndex = startIndex;
        tagInfo.columnType = recommendList.getType();
        tagInfo.setStyleBean(recommendList.getStyleBean());
        return tagInfo;
    }

    public String getColumnType() {
        return columnType;
    }

    //利用最近播放生成对应的标签页  给定size
    public static ClassifyTagInfo createRecentTagInfo(int size) {
        // Uses the fixed id "0" and startIndex 0 with isRecent set. The title comes from the
        // my_game_title string resource through BBModuleManager's context, so that context must
        // already be available.
        ClassifyTagInfo tagInfo = new ClassifyTagInfo();
        tagInfo.id = "0";
        tagInfo.size = size;
        tagInfo.startIndex = 0;
        tagInfo.isRecent = true;
        tagInfo.classifyName = BBModuleManager.getContext().getResources().getString(R.string.my_game_title);
        return tagInfo;
    }

    /**
     * Size is fixed at 1. Course cover images are copied only when the type is not the YouTube
     * area, so a YouTube theme keeps both image fields null.
     */
    public static ClassifyTagInfo createMainPageThemeTagInfo(GameClassifyBean classifyBean, int startIndex) {
        ClassifyTagInfo tagInfo = ClassifyTagInfo.createTagInfo(classifyBean, startIndex, 1);
        tagInfo.typeId = classifyBean.getTypeId();
        tagInfo.setStyleBean(classifyBean.getStyleBean());
        if (!AreaType.YouTubeArea.equalModule(classifyBean.getType())) {
            tagInfo.setCourseImg(classifyBean.getCourseImg());
            tagInfo.setCourseImg_Gif(classifyBean.getCourseImg_Gif());
        }
        return tagInfo;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getClassifyName() {
        return classifyName;
    }


    public String getClassifyType() {
        return classifyType;
    }

    public String getId() {
        return id;
    }


    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseImg_Gif() {
        return courseImg_Gif;
    }

    /**
     * Creates and stores an empty StyleBean on the first call when none was set, so later calls
     * and getStyleFieldDataBean() share that same instance.
     */
    @NonNull
    public StyleBean<WorldStyleFieldDataBean> getStyleBean() {
        if (styleBean == null) {
            styleBean = new StyleBean<>();
        }
        return styleBean;
    }

    /**
     * Makes sure field data exists by attaching a new empty WorldStyleFieldDataBean to the style
     * bean when it has none, so edits made to the returned object stay on this tag.
     */
    @NonNull
    public WorldStyleFieldDataBean getStyleFieldDataBean() {
        StyleBean<WorldStyleFieldDataBean> styleBean = getStyleBean();
        WorldStyleFieldDataBean fieldDataBean = styleBean.getFieldData();
        if (fieldDataBean == null) {
            fieldDataBean = new WorldStyleFieldDataBean();
            styleBean.setFieldData(fieldDataBean);
        }
        return fieldDataBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }


    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseImg_Gif(String courseImg_Gif) {
        this.courseImg_Gif = courseImg_Gif;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    public void setStyleBean(StyleBean<WorldStyleFieldDataBean> styleBean) {
        this.styleBean = styleBean;
    }
}
