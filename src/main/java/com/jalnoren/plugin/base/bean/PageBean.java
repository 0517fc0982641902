/*
 * Binds NewPageServerBean's three type parameters to this package's page, field and style data
 * beans.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.NewPageServerBean;

@Keep
public class PageBean extends NewPageServerBean<WorldPageFieldDataBean, WorldFieldDataBean, WorldStyleFieldDataBean> {

}
