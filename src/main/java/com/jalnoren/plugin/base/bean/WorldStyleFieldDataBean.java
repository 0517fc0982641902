/*
 * Holds thirty-nine values on top of StyleFieldDataBean, each in a private field with one getter
 * and one setter that copy it in or out without checks. Most values are strings; isLoop and
 * readCount are ints and isGuide is a boolean, so those three read 0 or false until set while the
 * rest read null. No field depends on another and no order of calls is required.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.StyleFieldDataBean;

@Keep
public class WorldStyleFieldDataBean extends StyleFieldDataBean {
    /**
     * setType, title, bgColor, fontColor, defaultIcon, selectIcon and titleColor reuse names found
     * in the other two beans, but each class holds its own copy; setting one here changes nothing
     * in the others.
     */
    private String setType;
    private String cardType;
    private String title;
    private String bgColor;
    private String logo;
    private String bgImg;
    /**
     * phoneBgImg and padBgImg are separate from bgImg; no accessor falls back from one to another
     * when a value is null.
     */
    private String phoneBgImg;
    private String padBgImg;
    private String figurePic;
    private String figureWebpPic;
    private String fontColor;
    private String headBgImageUrl;
    private String headBgImagePadUrl;
    private String areaTitle;
    private String clickSoundUrl;
    private String areaBgColor;
    private String areaFontColor;
    private String titleColor;
    private String nameColor;
    private String nameBgColor;
    private String nameSelectBgColor;
    private String nameSelectColor;
    /**
     * An int, not a boolean; getIsLoop returns the raw number, so callers decide which values
     * count as on.
     */
    private int    isLoop;
    private String bgSoundUrl;
    private String defaultIcon;
    private String selectIcon;
    private String headWebPic;
    private String headColor;
    private String moreWebpUrl;
    private String morePicUrl;
    private String themeTitle;
    private String themeImg;
    private String tabSelectImg;
    private String tabSelectAnimateImg;
    private String tabClickAudio;
    private String bigBgColor;
    private String bigBgImageUrl;
    /**
     * Starts at 0 and changes only through setReadCount; nothing here increments it or guards
     * against negatives.
     */
    private int    readCount;
    /**
     * The field is named isGuide but its accessors are isGuide() and setGuide(boolean), so bean
     * introspection sees a property named guide while mapping by field name sees isGuide.
     */
    private boolean isGuide;

    public String getAreaBgColor() {
        return areaBgColor;
    }

    public String getAreaFontColor() {
        return areaFontColor;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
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

    /**
     * Returns the stored int as it is, 0 when never set.
     */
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

    public String getTabClickAudio() {
        return tabClickAudio;
    }

    public String getTabSelectAnimateImg() {
        return tabSelectAnimateImg;
    }

    public String getTabSelectImg() {
        return tabSelectImg;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    /**
     * Boolean getter in the is-prefix form; it returns false until setGuide(true) is called.
     */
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

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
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
     * Assigns without this. because the parameter is named guide and does not shadow the field
     * isGuide.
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
     * Any int is accepted; nothing limits it to 0 or 1.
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
     * Overwrites the count outright rather than adding to it.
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

    public void setTabClickAudio(String tabClickAudio) {
        this.tabClickAudio = tabClickAudio;
    }

    public void setTabSelectAnimateImg(String tabSelectAnimateImg) {
        this.tabSelectAnimateImg = tabSelectAnimateImg;
    }

    public void setTabSelectImg(String tabSelectImg) {
        this.tabSelectImg = tabSelectImg;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the value as given, null included, and touches no other field.
     */
    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
