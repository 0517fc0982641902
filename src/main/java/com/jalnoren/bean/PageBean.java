package com.jalnoren.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.NewPageServerBean;

/**
 * 页面接口返回的bean对象。
 */
@Keep
public class PageBean extends NewPageServerBean<WorldPageFieldDataBean, WorldFieldDataBean, WorldStyleFieldDataBean> {

    /** The page's own field data, or null when the answer has none. */
    public WorldPageFieldDataBean getFieldData() {
        return getPageData() == null ? null : getPageData().getFieldData();
    }
}
