/*
 * Holds one downloadable file's MD5, language, size, version code and ordered URL list, in which
 * the first URL is the one returned as the download URL. setDownloadList either replaces every URL
 * or moves a single given URL to the front, then records the new size.
 */
package com.ralbetec.jalnoren.packmanager.fileinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * MD5Info
 */
public class PackFileInfo {
    private String md5;
    private List<String> downloadList = new ArrayList<>();
    private long fileSize;
    private String language;
    private int versionCode = 100000;//具体的下载链接对应的packVersionCode

    public PackFileInfo(String md5) {
        this.md5 = md5;
    }

    public PackFileInfo(String md5, String language, List<String> downloadList, long fileSize) {
        this.md5 = md5;
        // The caller's list is kept as is, not copied, so later setDownloadList calls change that
        // same list object.
        this.downloadList = downloadList;
        this.fileSize = fileSize;
        this.language = language;
    }

    public PackFileInfo(String md5, String language, List<String> downloadList, long fileSize, int packVersionCode) {
        this.md5 = md5;
        this.downloadList = downloadList;
        this.fileSize = fileSize;
        this.language = language;
        this.versionCode = packVersionCode;
    }

    /**
     * Returns the first URL, or null when the list is null or empty.
     */
    public String getDownloadUrl() {
        List<String> tmpDownloadList = getDownloadUrlList();
        if (tmpDownloadList != null && tmpDownloadList.size() > 0)
            return tmpDownloadList.get(0);
        return null;
    }

    public java.util.List<String> getDownloadUrlList() {
        try {
            return downloadList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLanguage() {
        return language;
    }

    public String getMd5() {
        return md5;
    }

    public int getVersionCode() {
        // A stored 0 reads as 100000, the same value the field starts with.
        return versionCode == 0 ? 100000 : versionCode;
    }

    public void setDownloadList(List<String> downloadFullPaths, long fileSize) {
        // Null or empty input leaves both the list and the size unchanged.
        if (downloadFullPaths == null || downloadFullPaths.size() == 0) return;
        try {
            if (downloadList == null) downloadList = new ArrayList<>();
            int size = downloadFullPaths.size();
            if (size > 1) {//替换全部链接
                downloadList.clear();
                downloadList.addAll(downloadFullPaths);
            } else {
                //找到包含链接，移动到前边
                downloadList.removeAll(downloadFullPaths);
                downloadList.addAll(0, downloadFullPaths);
            }
            // The size is updated only if the list update did not throw.
            this.fileSize = fileSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
