package com.ralbetec.android.engine.bean;

import java.io.Serializable;
import java.util.List;

/** The older page answer with untyped areas, as PageDataHelper.processPageServerBean fills it. */
public class PageServerBean implements Serializable {
    private String pageID;
    private List<AreaDataBean> areaData;

    public String getPageID() {
        return pageID;
    }

    public List<AreaDataBean> getAreaData() {
        return areaData;
    }

    public void setAreaData(List<AreaDataBean> areaData) {
        this.areaData = areaData;
    }
}
