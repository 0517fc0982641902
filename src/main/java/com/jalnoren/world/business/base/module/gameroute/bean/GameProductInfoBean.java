/*
 * Holds a game product's identifiers: project, product, package name, version ID and version code.
 * Each is a String with a plain getter and setter, has no validation and stays null until set.
 */
package com.jalnoren.world.business.base.module.gameroute.bean;

import androidx.annotation.Keep;

@Keep
public class GameProductInfoBean {
    private String projectID;//项目 id
    private String productID;
    private String packageName;//app 的包名
    private String verID;
    private String verCode;//app 的版本号
    public String getPackageName() {
        return packageName;
    }
    public String getProductID() {
        return productID;
    }
    public String getProjectID() {
        return projectID;
    }
    public String getVerCode() {
        return verCode;
    }
    public String getVerID() {
        return verID;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setProductID(String productID) {
        this.productID = productID;
    }
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }
    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
    public void setVerID(String verID) {
        this.verID = verID;
    }
}
