/*
 * Describes where and how to download one material package: its id, a retry flag, a region level,
 * a resource type code and two cloud ids. It also holds two file descriptions, one for the package
 * file and one for the language file. All members are plain fields with getters and setters.
 * toString prints every field, and the nested PackageFileInfoBean values appear through their own
 * toString.
 */
package com.jalnoren.bean;

public class PackageDownloadUrlBean {
    /**
     * 物料ID
     */
    private String packageID;
    /**
     * 是否可以重试下载 0-不可以，1-可以
     */
    private int canRetry;
    /**
     * 区域等级
     */
    private int level;

    /**
     * 物料类型
     */
    private String resourceTypeCode;
    /**
     * 上云ID
     */
    private int cloudID;
    /**
     * 读取的上云ID
     */
    private int readCloudID;

    /**
     * Starts null until set. String concatenation in toString then prints "null".
     */
    private PackageFileInfoBean packageFileInfo;

    /**
     * The language file is described by the same bean type as the package file and follows the
     * same null rule.
     */
    private PackageFileInfoBean langFileInfo;

    /**
     * Returns the raw int. Nothing here limits it to 0 or 1, so a value such as 2 reaches callers
     * unchanged.
     */
    public int getCanRetry() {
        return canRetry;
    }

    public int getCloudID() {
        return cloudID;
    }

    public PackageFileInfoBean getLangFileInfo() {
        return langFileInfo;
    }

    public int getLevel() {
        return level;
    }

    public PackageFileInfoBean getPackageFileInfo() {
        return packageFileInfo;
    }

    public String getPackageID() {
        return packageID;
    }

    public int getReadCloudID() {
        return readCloudID;
    }

    public String getResourceTypeCode() {
        return resourceTypeCode;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public void setCloudID(int cloudID) {
        this.cloudID = cloudID;
    }

    public void setLangFileInfo(PackageFileInfoBean langFileInfo) {
        this.langFileInfo = langFileInfo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPackageFileInfo(PackageFileInfoBean packageFileInfo) {
        this.packageFileInfo = packageFileInfo;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setReadCloudID(int readCloudID) {
        this.readCloudID = readCloudID;
    }

    public void setResourceTypeCode(String resourceTypeCode) {
        this.resourceTypeCode = resourceTypeCode;
    }

    @Override
    public String toString() {
        return "PackageDownloadUrlBean{" +
                "packageID='" + packageID + '\'' +
                ", canRetry=" + canRetry +
                ", level=" + level +
                ", resourceTypeCode='" + resourceTypeCode + '\'' +
                ", cloudID=" + cloudID +
                ", readCloudID=" + readCloudID +
                ", packageFileInfo=" + packageFileInfo +
                ", langFileInfo=" + langFileInfo +
                '}';
    }
}
