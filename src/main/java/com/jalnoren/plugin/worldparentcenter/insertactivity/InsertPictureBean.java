/*
 * Holds one insert-picture popup entry: link, static and animated image addresses, audio, display
 * count, verify flag and a package threshold. The manager fills it from a config record, and the
 * dialog reads it; checkPackageNum tests a caller's count against the threshold.
 */
package com.jalnoren.plugin.worldparentcenter.insertactivity;

/**
 * Description：插入图bean
 */
public class InsertPictureBean {
    private String  id;
    /**
     * Numeric category. The manager looks entries up by it, and the dialog maps 4, 7 and 1 to
     * subscription source labels.
     */
    private int     type;
    private String  url;
    /**
     * Static image address; it is also handed to the load callback, so exposure is reported under
     * it.
     */
    private String  imgUrl;
    private String  webpUrl;
    private String  audioUrl;
    private String  name;
    /**
     * 展示数量
     */
    private int     showNum;
    /**
     * 是否需要校验
     */
    private boolean needVerify;
    /**
     * 礼包数量
     */
    private int     packageNum;
    private int     isDiscountShow;

    /**
     * Returns true when there is no threshold or the caller's count is zero or negative; otherwise
     * the count must reach packageNum. Example: with packageNum 3, a current count of 2 gives
     * false, 3 gives true, and 0 gives true.
     */
    public boolean checkPackageNum(int currentPackageNum) {
        // 如果没有限制数量或者用户礼包数小于等于0视为不做限制
        if (packageNum == 0 || currentPackageNum <= 0) {
            return true;
        }

        return currentPackageNum >= packageNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public int getIsDiscountShow() {
        return isDiscountShow;
    }

    public void setIsDiscountShow(int isDiscountShow) {
        this.isDiscountShow = isDiscountShow;
    }

    /**
     * Layout ID
     */
    private int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
