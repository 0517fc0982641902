/*
 * Groups one shown ad's eight material values, each a public field set once by the constructor and
 * open to change afterwards.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

/**
 * The texts and pictures of a shown ad, collected for the material report (MaterialHelper).
 */
public class MaterialInfoBean {

    public String title;
    public String desc;
    public String icon;
    public String img;
    public String advID;
    public String adUnitID;
    public String placementId;
    public String url;

    /**
     * The arguments are stored in the order given, with no checks, so null values are kept as
     * null.
     */
    public MaterialInfoBean(String title, String desc, String icon, String img, String advID,
                            String adUnitID, String placementId, String url) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.img = img;
        this.advID = advID;
        this.adUnitID = adUnitID;
        this.placementId = placementId;
        this.url = url;
    }
}
