package com.jalnoren.bean;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.FieldDataBean;

import java.util.List;

/**
 * Answer of a theme area page: the area's items.
 */
public class ThemePageServerBean<F extends FieldDataBean> {
    private List<DataBean<F>> data;

    public List<DataBean<F>> getData() {
        return data;
    }
}
