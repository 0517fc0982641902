/*
 * Holds the list of package field data from that answer; it is null until filled, and the getter
 * returns the held list itself.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * Answer of Package/DetailByIdent: the packages' field data.
 */
public class PackageListBean {
    private List<WorldFieldDataBean> packageList;

    public List<WorldFieldDataBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<WorldFieldDataBean> packageList) {
        this.packageList = packageList;
    }
}
