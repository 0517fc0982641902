/*
 * Plain data holder for a Graft channel package: package name, version name and code, project id
 * and product id, set through the five-argument constructor or field by field.
 */
package com.ralbetec.jalnoren.graft.core;

/**
 * <p>
 * Graft渠道包信息
 */
public class GraftAppInfo {
    /**
     * 包名
     */
    public String packageName;
    /**
     * 版本号
     */
    public String versionName;
    /**
     * versionCode
     */
    public int versionCode;
    /**
     * 项目Id
     */
    public String projectId;
    /**
     * 产品Id
     */
    public String productId;

    public GraftAppInfo(String packageName, String versionName, int versionCode, String projectId, String productId) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.projectId = projectId;
        this.productId = productId;
    }

    /**
     * Leaves string fields null and versionCode at 0 until the caller assigns them.
     */
    public GraftAppInfo() {
    }
}
