/*
 * Wraps a list of WorldFieldDataBean under packageList; the list is null until setPackageList is
 * called.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PackageListBean {
    List<WorldFieldDataBean> packageList;

    public List<WorldFieldDataBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<WorldFieldDataBean> packageList) {
        this.packageList = packageList;
    }
}
