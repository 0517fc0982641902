package com.ralbetec.android.engine.bean;

import java.io.Serializable;
import java.util.List;

/** One area of a page (JSON areaData[]): its id, name, module code, header style and items. */
public class AreaDataBean<F extends FieldDataBean, S extends StyleFieldDataBean> implements Serializable {
    private String areaID;
    private String areaName;
    private String moduleCode;
    private StyleBean<S> style;
    private List<DataBean<F>> data;

    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public StyleBean<S> getStyle() {
        return style;
    }

    public List<DataBean<F>> getData() {
        return data;
    }

    public void setData(List<DataBean<F>> data) {
        this.data = data;
    }
}
