/*
 * Extends StyleFieldDataBean with display settings: colours and images for the head, name label,
 * area and big background, icon states, sound urls, a read count, loop and guide flags, and
 * several background images. Every field has a getter that returns it unchanged. All but
 * tabSelectImg, tabSelectAnimateImg, bgColor and bgImg also have a setter that overwrites them.
 * Nothing is derived, checked or defaulted, so strings start as null, the ints as 0 and isGuide as
 * false. Inherited fields are not touched here.
 */
package com.jalnoren.bean;

import com.ralbetec.android.engine.bean.StyleFieldDataBean;

/**
 *
 * 地图中的styledata数据
 */
public class WorldStyleFieldDataBean extends StyleFieldDataBean {
    private String logo;
    private String setType;
    private String defaultIcon;
    private String selectIcon;
    private String fontColor;
    private String title;
    private String cardType;
    /**
     * The name label colours come in selected and unselected pairs. The bean holds both and has no
     * selection state of its own, so picking one is left to the reader.
     */
    private String nameSelectBgColor;
    private String nameBgColor;
    private String nameSelectColor;
    private String nameColor;
    private String headColor;
    /**
     * readCount is stored exactly as given; no range is enforced, so a negative value passes
     * through unchanged.
     */
    private int readCount;
    private String clickSoundUrl;
    private String bgSoundUrl;
    /**
     * isLoop is an int, not a boolean, so which values mean looping is up to the reader; an unset
     * bean returns 0.
     */
    private int isLoop;
    /**
     * Because the field is named isGuide, its accessors are isGuide() and setGuide(boolean), not
     * setIsGuide. JavaBeans-style tools that name properties from accessors will therefore see a
     * property called guide.
     */
    private boolean isGuide;
    private String headWebPic;
    /**
     * morePicUrl and moreWebpUrl, like figurePic and figureWebpPic and the head background image
     * and its pad form, are independent fields. A null in one is returned as null, with no
     * fallback to its partner.
     */
    private String morePicUrl;
    private String moreWebpUrl;
    private String bigBgColor;
    private String bigBgImageUrl;
    private String titleColor;
    private String areaTitle;
    private String areaBgColor;
    private String areaFontColor;
    private String headBgImageUrl;
    private String headBgImagePadUrl;
    private String padBgImg;
    /** The other home's tab: selected image, its animated form, and the tab's background colour and image. */
    private String tabSelectImg;
    private String tabSelectAnimateImg;
    private String bgColor;
    private String bgImg;
    private String phoneBgImg;
    private String figurePic;
    private String figureWebpPic;

    public String getAreaBgColor() {
        return areaBgColor;
    }



    public String getAreaFontColor() {
        return areaFontColor;
    }



    public String getAreaTitle() {
        return areaTitle;
    }



    public String getBgSoundUrl() {
        return bgSoundUrl;
    }



    public String getBigBgColor() {
        return bigBgColor;
    }



    public String getBigBgImageUrl() {
        return bigBgImageUrl;
    }



    public String getCardType() {
        return cardType;
    }



    public String getClickSoundUrl() {
        return clickSoundUrl;
    }



    public String getDefaultIcon() {
        return defaultIcon;
    }



    public String getFigurePic() {
        return figurePic;
    }



    public String getFigureWebpPic() {
        return figureWebpPic;
    }



    public String getFontColor() {
        return fontColor;
    }



    public String getHeadBgImagePadUrl() {
        return headBgImagePadUrl;
    }



    public String getHeadBgImageUrl() {
        return headBgImageUrl;
    }



    public String getHeadColor() {
        return headColor;
    }



    public String getHeadWebPic() {
        return headWebPic;
    }



    public int getIsLoop() {
        return isLoop;
    }



    public String getLogo() {
        return logo;
    }



    public String getMorePicUrl() {
        return morePicUrl;
    }



    public String getMoreWebpUrl() {
        return moreWebpUrl;
    }



    public String getNameBgColor() {
        return nameBgColor;
    }



    public String getNameColor() {
        return nameColor;
    }



    public String getNameSelectBgColor() {
        return nameSelectBgColor;
    }



    public String getNameSelectColor() {
        return nameSelectColor;
    }



    public String getPadBgImg() {
        return padBgImg;
    }

    /**
     * tabSelectImg, tabSelectAnimateImg, bgColor and bgImg have getters only. No method in this
     * class assigns them, so a newly created instance returns null from all four.
     */
    public String getTabSelectImg() {
        return tabSelectImg;
    }

    public String getTabSelectAnimateImg() {
        return tabSelectAnimateImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }



    public String getPhoneBgImg() {
        return phoneBgImg;
    }



    public int getReadCount() {
        return readCount;
    }



    public String getSelectIcon() {
        return selectIcon;
    }



    public String getSetType() {
        return setType;
    }



    public String getTitle() {
        return title;
    }



    public String getTitleColor() {
        return titleColor;
    }



    public boolean isGuide() {
        return isGuide;
    }



    public void setAreaBgColor(String areaBgColor) {
        this.areaBgColor = areaBgColor;
    }



    public void setAreaFontColor(String areaFontColor) {
        this.areaFontColor = areaFontColor;
    }



    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }



    public void setBgSoundUrl(String bgSoundUrl) {
        this.bgSoundUrl = bgSoundUrl;
    }



    public void setBigBgColor(String bigBgColor) {
        this.bigBgColor = bigBgColor;
    }



    public void setBigBgImageUrl(String bigBgImageUrl) {
        this.bigBgImageUrl = bigBgImageUrl;
    }



    public void setCardType(String cardType) {
        this.cardType = cardType;
    }



    public void setClickSoundUrl(String clickSoundUrl) {
        this.clickSoundUrl = clickSoundUrl;
    }



    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }



    public void setFigurePic(String figurePic) {
        this.figurePic = figurePic;
    }



    public void setFigureWebpPic(String figureWebpPic) {
        this.figureWebpPic = figureWebpPic;
    }



    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }



    /**
     * Writes isGuide directly; the parameter is named guide, so the assignment needs no this
     * qualifier.
     */
    public void setGuide(boolean guide) {
        isGuide = guide;
    }



    public void setHeadBgImagePadUrl(String headBgImagePadUrl) {
        this.headBgImagePadUrl = headBgImagePadUrl;
    }



    public void setHeadBgImageUrl(String headBgImageUrl) {
        this.headBgImageUrl = headBgImageUrl;
    }



    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }



    public void setHeadWebPic(String headWebPic) {
        this.headWebPic = headWebPic;
    }



    /**
     * Stores any int, including negatives, with no mapping to true or false.
     */
    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }



    public void setLogo(String logo) {
        this.logo = logo;
    }



    public void setMorePicUrl(String morePicUrl) {
        this.morePicUrl = morePicUrl;
    }



    public void setMoreWebpUrl(String moreWebpUrl) {
        this.moreWebpUrl = moreWebpUrl;
    }



    public void setNameBgColor(String nameBgColor) {
        this.nameBgColor = nameBgColor;
    }



    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }



    public void setNameSelectBgColor(String nameSelectBgColor) {
        this.nameSelectBgColor = nameSelectBgColor;
    }



    public void setNameSelectColor(String nameSelectColor) {
        this.nameSelectColor = nameSelectColor;
    }



    public void setPadBgImg(String padBgImg) {
        this.padBgImg = padBgImg;
    }



    public void setPhoneBgImg(String phoneBgImg) {
        this.phoneBgImg = phoneBgImg;
    }



    /**
     * Stores the count exactly as given; nothing here counts up or resets it.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }



    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }



    public void setSetType(String setType) {
        this.setType = setType;
    }



    public void setTitle(String title) {
        this.title = title;
    }



    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
