package com.ralbetec.android.engine.bean;

import java.io.Serializable;
import java.util.List;

/** A page answer (JSON Data): the page, the number of areas and the areas in order. */
public class NewPageServerBean<P extends PageFieldData, F extends FieldDataBean, S extends StyleFieldDataBean> implements Serializable {
    private String pageID;
    private PageData<P> pageData;
    private int areaCount;
    private List<AreaDataBean<F, S>> areaData;

    public String getPageID() {
        return pageID;
    }

    public PageData<P> getPageData() {
        return pageData;
    }

    public int getAreaCount() {
        return areaCount;
    }

    public List<AreaDataBean<F, S>> getAreaData() {
        return areaData;
    }

    public void setAreaData(List<AreaDataBean<F, S>> areaData) {
        this.areaData = areaData;
    }
}
