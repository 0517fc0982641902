package com.jalnoren.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.NewPageServerBean;

/**
 * 页面接口返回的bean对象。
 */
@Keep
public class PageBean extends NewPageServerBean<WorldPageFieldDataBean, WorldFieldDataBean, WorldStyleFieldDataBean> {

}
