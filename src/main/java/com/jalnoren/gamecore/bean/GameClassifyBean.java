/*
 * Describes one classification or area as parsed from JSON: titles, theme and background images,
 * selected and unselected images, loop settings and the list of GameAndVideoBean entries it
 * contains. getBgUrl chooses between phone_img and ipad_img using the ratio from KidsUIUtil.
 * Several image getters upgrade http: addresses to https:. The entries are kept in a
 * CopyOnWriteArrayList that setContent creates on demand and refills, so an iterator already in
 * use keeps its own snapshot while the content is replaced. The nested annotation types hold
 * header-display and area-type constants.
 */
package com.jalnoren.gamecore.bean;

import android.text.TextUtils;

import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.utils.KidsUIUtil;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏分类信息
 */
public class GameClassifyBean {
    /** 最新标签值 */
    public final static String TAG_NEW = "new";
    public String id;

    private String name;
    private String areaName;
    /** 分类标题 */
    private String title;
    private String type;
    /** 课程背景图 */
    @SerializedName("course_img")
    private String themeImg;

    /** 课程背景图（gif） */
    @SerializedName("new_course_img")
    private String themeImg_Gif;
    private String class_ident;
    /** 背景图片 */
    private String phone_img;
    /** 背景图片 */
    private String ipad_img;
    /** 全屏的引导 */
    @SerializedName("is_guide")
    private String logo;
    // 导读是否已经显示
    private boolean isGuide;
    /** 是否循环 */
    private boolean isLoop;
    private int loopCount;


    @SerializedName("type_id")
    private String typeId;
    /** 分类图片 */
    @SerializedName("classify_img")
    private String classifyImgUrl;

    private String classifyImgUrlGig;
    /** 选中的图片 */
    @SerializedName("image_sel")
    private String imageSel;
    /** 未选中的图片 */
    @SerializedName("image_unsel")
    private String imageUnsel;

    /** 游戏列表*/
    private CopyOnWriteArrayList<GameAndVideoBean> content;

    private WorldStyleFieldDataBean styleFieldDataBean;

    /** 标准化背景图片 */
    public String getBgUrl() {
        // phone_img is chosen when ipad_img is empty, or when phone_img is set and the ratio from
        // KidsUIUtil.getPhoneConf() is at least 1.6; otherwise ipad_img is returned. Example: with
        // both set, a ratio of 2.0 gives phone_img and a ratio of 1.33 gives ipad_img; an empty
        // ipad_img gives phone_img even if that is empty too.
        return TextUtils.isEmpty(ipad_img) || (!TextUtils.isEmpty(phone_img) && KidsUIUtil.getPhoneConf().getRatio() >= 1.6) ?
                phone_img : ipad_img;
    }


    /**
     * Works on a local copy, so unlike getImageSel the stored classifyImgUrl keeps its http: form;
     * null or empty is returned as is.
     */
    public String getClassifyImgUrl() {
        String imgUrl = classifyImgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        //HTTP替换
        if (imgUrl.startsWith("http:")) {
            imgUrl = imgUrl.replace("http:", "https:");
        }
        return imgUrl;
    }


    /**
     * Rewrites imageSel in place on the first call, so later calls find https: and skip the
     * replace.
     */
    public String getImageSel() {
        // 非空，并且是http开头
        if (!TextUtils.isEmpty(imageSel) && imageSel.startsWith("http:")) {
            imageSel = imageSel.replace("http:", "https:");
        }
        return imageSel;
    }

    public String getImageUnsel() {
        // 非空，并且是http开头
        if (!TextUtils.isEmpty(imageUnsel) && imageUnsel.startsWith("http:")) {
            imageUnsel = imageUnsel.replace("http:", "https:");
        }
        return imageUnsel;
    }

    /**
     * True only when class_ident exactly equals TAG_NEW, case included; null or empty gives false.
     */
    public boolean isRecommend() {
        if (TextUtils.isEmpty(class_ident)) {
            return false;
        }

        return class_ident.equals(TAG_NEW);
    }

    /**
     * Creates the list even when beans is null, so after any call getContent is non-null. A null
     * argument keeps the current entries; otherwise they are replaced by beans. clear and addAll
     * are two separate steps, so a reader between them can briefly see an empty list.
     */
    public void setContent(List<GameAndVideoBean> beans) {
        if (content == null) {
            content = new CopyOnWriteArrayList<>();
        }
        if (beans == null) {
            return;
        }
        if (!content.isEmpty()) {
            content.clear();
        }
        content.addAll(beans);
    }


    public String getClass_ident() {
        return class_ident;
    }


    public String getClassifyImgUrlGig() {
        return classifyImgUrlGig;
    }

    /**
     * Returns the live list, not a copy; it is null until setContent runs or the JSON supplies
     * content.
     */
    public CopyOnWriteArrayList<GameAndVideoBean> getContent() {
        return content;
    }

    /**
     * Reads the same field as getThemeImg, and setCourseImg writes the one that setThemeImg
     * writes; the course and theme accessors are two names for one value.
     */
    public String getCourseImg() {
        return themeImg;
    }


    public String getCourseImg_Gif() {
        return themeImg_Gif;
    }

    public String getLogo() {
        return logo;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getName() {
        return name;
    }

    public WorldStyleFieldDataBean getStyleFieldDataBean() {
        return styleFieldDataBean;
    }
    public String getThemeImg() {
        return themeImg;
    }
    public String getThemeImg_Gif() {
        return themeImg_Gif;
    }
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public String getTypeId() {
        return typeId;
    }
    /** 导读是否已经显示 */
    public boolean isGuide() {
        return isGuide;
    }
    public boolean isLoop() {
        return isLoop;
    }


    public void setClass_ident(String class_ident) {
        this.class_ident = class_ident;
    }

    public void setClassifyImgUrl(String classifyImgUrl) {
        this.classifyImgUrl = classifyImgUrl;
    }

    public void setClassifyImgUrlGig(String classifyImgUrlGig) {
        this.classifyImgUrlGig = classifyImgUrlGig;
    }

    public void setCourseImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setCourseImg_Gif(String theme_Gif) {
        this.themeImg_Gif = theme_Gif;
    }

    public void setImageSel(String imageSel) {
        this.imageSel = imageSel;
    }

    public void setImageUnsel(String imageUnsel) {
        this.imageUnsel = imageUnsel;
    }

    public void setIpad_img(String ipad_img) {
        this.ipad_img = ipad_img;
    }

    public void setIsGuide(boolean isGuide) {
        this.isGuide = isGuide;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_img(String phone_img) {
        this.phone_img = phone_img;
    }

    public void setStyleFieldDataBean(WorldStyleFieldDataBean styleFieldDataBean) {
        this.styleFieldDataBean = styleFieldDataBean;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setThemeImg_Gif(String themeImg_Gif) {
        this.themeImg_Gif = themeImg_Gif;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Source-only constants for how a header is shown; Text is 1 and Image is 2, and TextAndImage
     * is their sum, 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HeaderShow {
        int None = 0;
        int Image = 2;
        int Text = 1;
        int TextAndImage = 3;
    }


    /**
     * 数据类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AreaType {
        /**
         * Constant names and values differ in places: CourseArea holds "CoursePackageInfo" and
         * YoutubeArea holds "YouTubeArea". Code should match on the value, not the name.
         */
        String CommonArea = "CommonArea";
        //推荐区
        String RecBoxArea = "RecBoxArea";
        //课程区
        String CourseArea = "CoursePackageInfo";
        //Youtube区
        String YoutubeArea = "YouTubeArea";
        //视频区
        String VideoArea = "VideoArea";
        //游戏专题区
        String SingleThemeArea = "SingleThemeArea";
        //主题区
        String ThemeArea = "ThemeArea";
        // Cate区
        String CateArea = "CateArea";
        // Cycle区
        String CycleArea = "CycleArea";
    }

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
