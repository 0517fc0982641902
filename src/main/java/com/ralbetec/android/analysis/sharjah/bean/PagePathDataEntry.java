/*
 * Holds four optional path codes for a page (section, page, area and nav) on top of the fields
 * inherited from model.ReadInfo, and can be copied with clone. The codes are set one at a time
 * through setters and nothing validates them, so any mix of null and empty codes is allowed.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import android.text.TextUtils;

public class PagePathDataEntry extends model.ReadInfo implements Cloneable{

    private String sectionCode;
    private String pageCode;
    private String areaCode;
    private String navCode;

    @Override
    public Object clone() {
        try {
            // super.clone makes a shallow copy, and that is enough for the four codes because they
            // are immutable Strings. If it throws CloneNotSupportedException, the trace is printed
            // and null is returned, so callers must check the result.
            return (PagePathDataEntry)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getNavCode() {
        return navCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    /**
     * True only when all four codes are null or empty; for example, pageCode "p1" with the other
     * three null gives false.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(sectionCode)&&TextUtils.isEmpty(pageCode)&&TextUtils.isEmpty(areaCode)&&TextUtils.isEmpty(navCode);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    @Override
    public String toString() {
        return "PagePathDataEntry{" +
                "sectionCode='" + sectionCode + '\'' +
                ", pageCode='" + pageCode + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", navCode='" + navCode + '\'' +
                '}';
    }


}
