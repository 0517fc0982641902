/*
 * Describes one downloadable file: its URL, expected MD5, size in bytes, language and package
 * type, with getters and setters only.
 */
package com.jalnoren.bean;

/**
 * No constructor sets values, so the String fields start null and fileSize starts at 0 until set.
 */
public class PackageFileInfoBean {
    /**
     * 文件地址
     */
    private String fileUrl;
    /**
     * 效验MD5
     */
    private String fileMD5;

    /**
     * 文件大小（字节）
     */
    private int fileSize;

    /**
     * 语言类型
     */
    private String lang;

    /**
     * 物料的Json包类型
     */
    private String packageType;

    public String getFileMD5() {
        return fileMD5;
    }

    /**
     * fileSize is an int, so it cannot hold sizes above Integer.MAX_VALUE bytes, about 2 GB.
     */
    public int getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLang() {
        return lang;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    @Override
    public String toString() {
        // The printed text lists the URL, MD5, size and language.
        return "PackageFileInfoBean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", fileSize=" + fileSize +
                ", lang='" + lang + '\'' +
                '}';
    }
}
