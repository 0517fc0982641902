/*
 * Holds one pack's update record from the server: an identifier, a forced-update flag, and file
 * details for the pack and for its language file. The getters read through packageFileInfo or
 * langFileInfo and fall back to null, 0 or a default when that info is absent. FileInfo turns its
 * FileUrlData entries into plain URL strings.
 */
package com.ralbetec.jalnoren.packmanager.net.data;

import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应服务器更新返回的数据
 */
public class PackFileNetData {
    public String packageIdent;
    public int       isForcedUpdate;

    public FileInfo packageFileInfo;
    public FileInfo langFileInfo;

    public String getPackName() {
        return packageIdent;
    }

    public List<String> getPackDownloadList() {
        // Null either when packageFileInfo is absent or when it lists no URLs, so callers must
        // check for null rather than an empty list.
        return packageFileInfo == null ? null : packageFileInfo.getDownloadList();
    }

    public String getPackMd5() {
        return packageFileInfo != null ? packageFileInfo.fileMD5 : null;
    }

    public int getPackSourceType() {
        return packageFileInfo != null ? packageFileInfo.packageType : 0;
    }

    public int getPackType() {
        if (packageFileInfo != null) {
            // Maps dimensionID to a pack type: 1 stays 1, 2 becomes 3 and 3 becomes 2; any other
            // value, or no file info, yields 1.
            switch (packageFileInfo.dimensionID) {
                case 1:
                    return 1;
                case 2:
                    return 3;
                case 3:
                    return 2;
            }
        }
        return 1;
    }

    public String getKey() {
        return packageIdent;
    }

    public List<String> getLangDownloadList() {
        return langFileInfo == null ? null : langFileInfo.getDownloadList();
    }


    public String getLangMd5() {
        return langFileInfo != null ? langFileInfo.fileMD5 : null;
    }

    public long getLangFileSize() {
        return langFileInfo == null ? 0 : langFileInfo.fileSize;
    }

    public String getLanguage() {
        // Without language file info, reports the language from LanguageUtil instead of null.
        return langFileInfo != null ? langFileInfo.lang : LanguageUtil.getLanguage();
    }

    public long getPackFileSize() {
        return packageFileInfo == null ? 0 : packageFileInfo.fileSize;
    }

    public int getVersionCode() {
        return packageFileInfo != null ? packageFileInfo.verID : 0;
    }

    public static class FileInfo {
        public String    fileMD5;
        public long      fileSize;
        public int       verID;
        public int       dimensionID;
        public List<FileUrlData> fileUrlData;

        public int packageType;

        public String lang;

        // 获取下载路径列表
        public List<String> getDownloadList() {
            List<String> downloadList;
            // An absent or empty URL list gives null, not an empty list; an entry whose fileUrl is
            // null still adds null to the result.
            if (fileUrlData != null && fileUrlData.size() != 0) {
                downloadList = new ArrayList<>();
                for (FileUrlData fileUrl : fileUrlData) {
                    downloadList.add(fileUrl.fileUrl);
                }
            } else {
                downloadList = null;
            }
            return downloadList;
        }
    }

    public static class FileUrlData {
        public String fileUrl;
        public int    cloudID;
    }

}
