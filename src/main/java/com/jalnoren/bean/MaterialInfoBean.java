/*
 * Holds the display fields of one material item: title, subtitle, icon, banner image, platform,
 * two ids and a slot position. All of them are set at once by the constructor. Every getter turns
 * a null field into an empty string, so callers can use the values without null checks. Setters
 * store whatever they are given, null included.
 */
package com.jalnoren.bean;

public class MaterialInfoBean {
    private String tit;// 标题
    private String des;// 副标题
    private String logo;//图标
    private String img;//banner图
    private String adt;// 广告平台
    private String aid;
    private String uid;
    private String pos; // 位置(广告位)


    /**
     * All eight parameters are Strings in a fixed order, so the compiler cannot catch two swapped
     * arguments.
     */
    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid, String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    public String getAdt() {
        return adt == null ? "" : adt;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getPos() {
        return pos == null ? "" : pos;
    }

    public String getTit() {
        return tit == null ? "" : tit;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }


    public void sendClick() {
    }

    public void sendExposure() {
    }
}
