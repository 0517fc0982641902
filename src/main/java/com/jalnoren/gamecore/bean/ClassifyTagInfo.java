/*
 * Display data for one tab or section in the hall and course lists: id, name, column type, paging
 * start and size, icons, colours and background images. Static factories build an instance from a
 * GameClassifyBean. createTagInfo and getThemeDescClassifyTagInfo both call createStyle to copy
 * the style fields. createMainPageThemeTagInfo builds on createTagInfo and picks its images by
 * area type. createRecentTagInfo builds the "recent" tab without any bean, taking its title from a
 * string resource.
 */
package com.jalnoren.gamecore.bean;

import android.text.TextUtils;

import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.utils.KidsColorUtil;

/**
 * Description:大厅以及课程分类标签数据实体
 */

public class ClassifyTagInfo {

    public String typeId;
    public String classIdent;

    /**
     * Index where paging starts for this tab; size below is the page size.
     */
    public int startIndex;
    /** The area's style (the other home's tab icons and backgrounds) and its header icon (the unselected tab). */
    public WorldStyleFieldDataBean styleFieldDataBean;
    public String headerIco;

    private String id;

    private String classifyName;

    private String classifyImgName;

    private String columnType;//栏目类型

    private String defaultIcon;
    private String selectIcon;
    /**
     * The factories here set neither icon field nor bgUrl, so these stay null unless their setters
     * are called.
     */
    private String icon_Normal;
    private String icon_Selected;

    private String nameBgColor;  //名字背景颜色
    /**
     * Colour ints come from KidsColorUtil.parseColor. A tab without style data keeps 0.
     */
    private int nameColor;     //未选中是颜色
    private int nameSelectColor; //选中时颜色,字体加边框颜色
    private int nameSelectBgColor;  //选中时背景色

    private String themeImg;
    private String themeImg_Gif;

    private String courseImg;
    private String courseImg_Gif;

    private String headBgImageUrl;
    private String headBgImagePadUrl;

    private String bigBgImageUrl;
    private int bigBgColor;

    private String bgUrl;

    /**
     * Loading flags for image-based tabs; they start false.
     */
    public boolean isImageLoaded;   //图片主题（如果取到的是图片）的标签是否已经加载好图片
    public boolean isImageBgLoaded; //图片主题（如果取到的是图片）是否已经加载好背景图

    /**
     * Defaults to true. Only getThemeDescClassifyTagInfo sets it from a caller.
     */
    public boolean hasContent = true; //是否有专辑数据

    public int size;   //分页请求大小

    /**
     * Page size is fixed at 1. "YouTubeArea" tabs take their theme images from the classify image
     * URLs and leave the course images null; every other type copies both the theme and course
     * images. TextUtils.equals accepts a null type and returns false for it.
     */
    public static ClassifyTagInfo createMainPageThemeTagInfo(GameClassifyBean bean, int startIndex) {
        ClassifyTagInfo classifyTagInfo = createTagInfo(bean, startIndex, 1);
        classifyTagInfo.typeId = bean.getTypeId();
        if (TextUtils.equals(bean.getType(), "YouTubeArea")) {
            classifyTagInfo.setThemeImg(bean.getClassifyImgUrl());
            classifyTagInfo.setThemeImg_Gif(bean.getClassifyImgUrlGig());
        } else {
            classifyTagInfo.setThemeImg(bean.getThemeImg());
            classifyTagInfo.setThemeImg_Gif(bean.getThemeImg_Gif());
            classifyTagInfo.setCourseImg(bean.getCourseImg());
            classifyTagInfo.setCourseImg_Gif(bean.getCourseImg_Gif());
        }

        return classifyTagInfo;
    }

    /**
     * A null style leaves every style field at its default (null or 0). An empty nameBgColor or
     * bigBgColor is skipped, so the field keeps null or 0. The three name colours are parsed
     * whatever their value. classifyImgName is taken from the style's area title.
     */
    private static void createStyle(GameClassifyBean classifyBean, ClassifyTagInfo classifyTagInfo) {
        WorldStyleFieldDataBean styleFieldDataBean = classifyBean.getStyleFieldDataBean();
        if (styleFieldDataBean != null) {
            classifyTagInfo.setDefaultIcon(styleFieldDataBean.getDefaultIcon());
            classifyTagInfo.setSelectIcon(styleFieldDataBean.getSelectIcon());
            if (!TextUtils.isEmpty(styleFieldDataBean.getNameBgColor())) {
                classifyTagInfo.setNameBgColor(styleFieldDataBean.getNameBgColor());
            }
            classifyTagInfo.setNameColor(KidsColorUtil.parseColor(styleFieldDataBean.getNameColor()));
            classifyTagInfo.setNameSelectColor(KidsColorUtil.parseColor(styleFieldDataBean.getNameSelectColor()));
            classifyTagInfo.setNameSelectBgColor(KidsColorUtil.parseColor(styleFieldDataBean.getNameSelectBgColor()));
            classifyTagInfo.setHeadBgImageUrl(styleFieldDataBean.getHeadBgImageUrl());
            classifyTagInfo.setHeadBgImagePadUrl(styleFieldDataBean.getHeadBgImagePadUrl());
            classifyTagInfo.setBigBgImageUrl(styleFieldDataBean.getBigBgImageUrl());
            if (!TextUtils.isEmpty(styleFieldDataBean.getBigBgColor())) {
                classifyTagInfo.setBigBgColor(KidsColorUtil.parseColor(styleFieldDataBean.getBigBgColor()));
            }
            classifyTagInfo.setClassifyImgName(styleFieldDataBean.getAreaTitle());
        }
    }

    /**
     * createStyle runs before styleFieldDataBean is assigned, but both read the same bean from
     * classifyBean, so the order doesn't change the result. headerIco reuses the bean's theme
     * image.
     */
    public static ClassifyTagInfo createTagInfo(GameClassifyBean classifyBean, int startIndex, int size) {
        ClassifyTagInfo classifyTagInfo = new ClassifyTagInfo();
        classifyTagInfo.setId(classifyBean.id);
        classifyTagInfo.classifyName = classifyBean.getName();
        classifyTagInfo.size = size;
        classifyTagInfo.startIndex = startIndex;
        classifyTagInfo.classIdent = classifyBean.getClass_ident();
        classifyTagInfo.columnType = classifyBean.getType();
        createStyle(classifyBean, classifyTagInfo);
        classifyTagInfo.styleFieldDataBean = classifyBean.getStyleFieldDataBean();
        classifyTagInfo.headerIco = classifyBean.getThemeImg();

        return classifyTagInfo;
    }

    /**
     * Unlike createTagInfo, this leaves classIdent, columnType, typeId, styleFieldDataBean and
     * headerIco unset, and takes hasContent from the caller.
     */
    public static ClassifyTagInfo getThemeDescClassifyTagInfo(int startIndex, GameClassifyBean classifyBean, int size, boolean hasContent) {
        ClassifyTagInfo classifyTagInfo = new ClassifyTagInfo();
        classifyTagInfo.setId(classifyBean.id);
        classifyTagInfo.classifyName = classifyBean.getName();
        classifyTagInfo.size = size;
        classifyTagInfo.startIndex = startIndex;

        createStyle(classifyBean, classifyTagInfo);

        classifyTagInfo.hasContent = hasContent;
        return classifyTagInfo;
    }

    public String getId() {
        return id;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getClassifyImgName() {
        return classifyImgName;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getNameBgColor() {
        return nameBgColor;
    }

    public int getNameColor() {
        return nameColor;
    }

    public int getNameSelectColor() {
        return nameSelectColor;
    }

    public int getNameSelectBgColor() {
        return nameSelectBgColor;
    }

    public String getIcon_Normal() {
        return icon_Normal;
    }

    public String getIcon_Selected() {
        return icon_Selected;
    }

    public String getHeadBgImageUrl() {
        return headBgImageUrl;
    }

    public String getBigBgImageUrl() {
        return bigBgImageUrl;
    }

    public int getBigBgColor() {
        return bigBgColor;
    }

    public String getHeadBgImagePadUrl() {
        return headBgImagePadUrl;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public String getThemeImg_Gif() {
        return themeImg_Gif;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseImg_Gif() {
        return courseImg_Gif;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setClassifyImgName(String classifyImgName) {
        this.classifyImgName = classifyImgName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setNameBgColor(String nameBgColor) {
        this.nameBgColor = nameBgColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setNameSelectColor(int nameSelectColor) {
        this.nameSelectColor = nameSelectColor;
    }

    public void setNameSelectBgColor(int nameSelectBgColor) {
        this.nameSelectBgColor = nameSelectBgColor;
    }

    public void setIcon_Normal(String icon_Normal) {
        this.icon_Normal = icon_Normal;
    }

    public void setIcon_Selected(String icon_Selected) {
        this.icon_Selected = icon_Selected;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setThemeImg_Gif(String themeImg_Gif) {
        this.themeImg_Gif = themeImg_Gif;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseImg_Gif(String courseImg_Gif) {
        this.courseImg_Gif = courseImg_Gif;
    }

    public void setHeadBgImageUrl(String headBgImageUrl) {
        this.headBgImageUrl = headBgImageUrl;
    }

    public void setHeadBgImagePadUrl(String headBgImagePadUrl) {
        this.headBgImagePadUrl = headBgImagePadUrl;
    }

    public void setBigBgImageUrl(String bigBgImageUrl) {
        this.bigBgImageUrl = bigBgImageUrl;
    }

    public void setBigBgColor(int bigBgColor) {
        this.bigBgColor = bigBgColor;
    }

    public boolean isRecent;

    /**
     * Marks the tab with id "0" and isRecent true, starting at index 0. The title is read through
     * BBModuleManager's context, so that context must be available when this is called. No style
     * is applied, so every colour stays 0.
     */
    public static ClassifyTagInfo createRecentTagInfo(int size) {
        ClassifyTagInfo tagInfo = new ClassifyTagInfo();
        tagInfo.id = "0";
        tagInfo.size = size;
        tagInfo.startIndex = 0;
        tagInfo.isRecent = true;
        tagInfo.classifyName = com.ralbetec.android.base.BBModuleManager.getContext().getResources()
                .getString(com.jalnoren.plugin.base.R.string.my_game_title);
        return tagInfo;
    }
}
