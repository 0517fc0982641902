package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/**
 * An area's header style (JSON "style"): headerShow 1 shows the title, 2 the icon, 3 both;
 * headerMore 1 shows a "more" entry leading to headerMoreTag/headerMoreID.
 */
public class StyleBean<S extends StyleFieldDataBean> implements Serializable {
    private String headerTitle;
    private String headerIco;
    private int headerShow;
    private int headerMore;
    private String headerMoreTag;
    private String headerMoreID;
    private S fieldData;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderIco() {
        return headerIco;
    }

    public int getHeaderShow() {
        return headerShow;
    }

    public int getHeaderMore() {
        return headerMore;
    }

    public String getHeaderMoreTag() {
        return headerMoreTag;
    }

    public String getHeaderMoreID() {
        return headerMoreID;
    }

    public S getFieldData() {
        return fieldData;
    }

    public void setFieldData(S fieldData) {
        this.fieldData = fieldData;
    }
}
