package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/** The page part of a page answer: its name and its own style fields. */
public class PageData<P extends PageFieldData> implements Serializable {
    private String pageID;
    private String pageName;
    private P fieldData;

    public String getPageID() {
        return pageID;
    }

    public String getPageName() {
        return pageName;
    }

    public P getFieldData() {
        return fieldData;
    }

    public void setFieldData(P fieldData) {
        this.fieldData = fieldData;
    }
}
