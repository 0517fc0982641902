/*
 * Holds one data item of a section's fourth level: a game info, its position in section and
 * column, module data and a ViewType constant. The constructors either derive that view type from
 * the bean's own view type and the show style, or take it directly. They keep the show style in
 * worldModelType. The two local factories build items flagged local with module id "0" and show
 * style 1.
 */
package com.ralbetec.jalnoren.world.pojo;

import androidx.annotation.NonNull;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describe: 分区第四层 数据Item
 */
public class WorldViewItem {

    /**
     * Both annotations are source-retained markers for int fields, and the values are plain ints
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int SingleTheme = 1000;
        int RecBox = 1200;
        int Cycle = 1100;
        /*基础视图类型*/
        int Normal = 1;//普通视图
        int Large = 2;//大屏视图
        int Local = 3;//本地视图
        int Landscape = 4;//横屏视图
        int IP = 5;
        int Video = 9;//视频

        // 页面数据
        int Page_Data_Video = 120;

        /*搜索结果视图*/
        int SEARCH_PACKAGE = 103;//搜索结果-游戏包子项
        int SEARCH_COURSE = 105;//搜索结果-课程
        int SEARCH_COURSE_GUIDE = 106;//搜索结果-课程导引
        int SEARCH_VIDEO = 104;//搜索结果-视频
        int SEARCH_RECOMMEND = 102;//搜索结果-推荐
        /*课程专属视图类型*/
        int Course_Normal = 100;//默认课程视图
        int Course_Guide = 101;//课程导引
        /*主题视图类型*/
        int Theme_Game = 108;//主题游戏
        int Theme_Video = 110;//主题视频
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClassifyType {
        /*普通数据*/
        int Normal = 0;
        /*推荐-默认*/
        int Recommend = 1;
        /*算法推荐结果*/
        int Recommend_Algorithm = 2;
        int Recommend_Firebase = 3;
    }

    /**
     * 所属分区在第几个
     */
    public int classifyIndex;
    /**
     * 所属列在第几个
     */
    public int columnIndex;
    /**
     * 所属分区项在第几个
     */
    public int indexInClassify;
    /**
     * Receives the showStyle constructor argument, except that theme view types force it to 2.
     */
    public int worldModelType;
    public boolean isLocal;
    @ClassifyType
    public int classifyType;
    public String moduleId;
    public String moduleName;
    public String moduleType;
    public String areaName;
    public long operateTime;
    public boolean isRecent;
    public BaseGameInfo gameInfo;

    //数据相关
    /**
     * 视图类型
     */
    @ViewType
    public int viewType;
    /**
     * 是否需要执行入场动画
     */
    public boolean animEnable = false;
    /**
     * 课程 Id，提供给 课程视图特有数据的获取
     */
    public String courseId;

    // 本地视频播放项
    public static WorldViewItem createLocalVideoPlayViewItem(String moduleName, BaseGameInfo baseGameInfo) {
        // Unlike createLocalViewItem, this factory sets classifyType explicitly. Both factories
        // end up with Normal, since the int field defaults to 0.
        WorldViewItem localViewItem = new WorldViewItem(baseGameInfo, ViewType.Video, 1);
        localViewItem.moduleName = moduleName;
        localViewItem.moduleId = "0";
        localViewItem.isLocal = true;
        localViewItem.classifyType = ClassifyType.Normal;
        return localViewItem;
    }

    public static WorldViewItem createLocalViewItem(String moduleName, BaseGameInfo baseGameInfo) {
        WorldViewItem localViewItem = new WorldViewItem(baseGameInfo, ViewType.Local, 1);
        localViewItem.moduleName = moduleName;
        localViewItem.moduleId = "0";
        localViewItem.isLocal = true;
        return localViewItem;
    }

    /**
     * Delegates with show style 1.
     */
    public WorldViewItem(@NonNull GameAndVideoBean baseGameInfo) {
        this(baseGameInfo, 1);
    }

    public WorldViewItem(@NonNull GameAndVideoBean baseGameInfo, int showStyle) {
        worldModelType = showStyle;
        gameInfo = baseGameInfo;
        // Bean view type 3 maps to Large and 2 to Landscape whatever the show style. Otherwise
        // show style 5 gives SingleTheme. Example: bean type 1 with style 5 yields 1000, and with
        // style 1 it yields Normal.
        if (baseGameInfo.getViewType() == 3) {
            viewType = ViewType.Large;
        } else if (baseGameInfo.getViewType() == 2) {
            viewType = ViewType.Landscape;
        } else {
            viewType = showStyle == 5 ? ViewType.SingleTheme : WorldViewItem.ViewType.Normal;
        }
    }

    /**
     * The view type is taken as given, and a theme type overrides the show style. Example:
     * Theme_Video (110) with showStyle 1 ends with worldModelType 2.
     */
    public WorldViewItem(BaseGameInfo baseGameInfo, @ViewType int viewType, int showStyle) {
        this.gameInfo = baseGameInfo;
        this.viewType = viewType;
        worldModelType = showStyle;

        // 根据 viewType 调整 showStyle
        if (isTheme()) worldModelType = 2;
    }

    /**
     * 是否是课程导引
     */
    public boolean isCourseGuide() {
        return viewType == ViewType.Course_Guide;
    }

    /**
     * 是否是 专题
     *
     * @return true 表示是
     */
    public boolean isTheme() {
        return viewType == ViewType.Theme_Game || viewType == ViewType.Theme_Video;
    }

}
