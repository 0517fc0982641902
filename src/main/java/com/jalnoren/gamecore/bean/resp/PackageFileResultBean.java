/*
 * Holds one sub-package lookup result as plain public fields: the package id, forced-update flag,
 * resource type code and identifier, plus nested objects describing the package file and the voice
 * file, each carrying its own list of download URLs. The toString methods nest, so printing the
 * outer object prints every nested object and URL entry as well.
 */
package com.jalnoren.gamecore.bean.resp;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PackageFileResultBean {
    /**
     * 子包ID
     */
    public int packageID;
    /**
     * 是否强制更新
     */
    public int isForcedUpdate;
    /**
     * 资源类型代码
     */
    public String resourceTypeCode = "X2";
    /**
     * 子包标识
     */
    public String packageIdent;
    /**
     * 子包文件信息
     * */
    public PackageFileInfo packageFileInfo;
    /**
     * 语言文件信息
     * */
    public LangFileInfo langFileInfo;

    /**
     * 子包文件信息
     * */
    public class PackageFileInfo {
        /**
         * All values here are copied as given, with no checks; fileSize is an int, so it can hold
         * at most Integer.MAX_VALUE bytes.
         */
        public int fileID;//子包文件ID
        /**
         * 文件URL数据
         */
        public List<FileUrlData> fileUrlData;
        public String fileMD5;//子包文件的MD5
        public int fileSize;//子包文件的大小
        public int verID;//子包版本
        public int dimensionID; //分辨率类型

        @Override
        public String toString() {
            return "PackageFileInfo{" +
                    "fileID=" + fileID +
                    ", fileUrlData=" + fileUrlData +
                    ", fileMD5='" + fileMD5 + '\'' +
                    ", fileSize=" + fileSize +
                    ", verID=" + verID +
                    ", dimensionID=" + dimensionID +
                    '}';
        }
    }

    /**
     * 语音文件信息
     * */
    public class LangFileInfo {
        /**
         * Mirrors PackageFileInfo for the voice file, but carries a language code in place of the
         * version and dimension ids.
         */
        public int langFileID; //语音文件ID
        /**
         * 文件URL数据
         */
        public List<FileUrlData> fileUrlData;
        public String fileMD5; // 语音文件的MD5
        public int fileSize; // 语音文件的大小
        public String lang; // 语音包语言

        @Override
        public String toString() {
            return "LangFileInfo{" +
                    "langFileID=" + langFileID +
                    ", fileUrlData=" + fileUrlData +
                    ", fileMD5='" + fileMD5 + '\'' +
                    ", fileSize=" + fileSize +
                    ", lang='" + lang + '\'' +
                    '}';
        }
    }

    /**
     * 文件URL数据
     * */
    public static class FileUrlData {
        /**
         * Pairs each download URL with an integer cloud id.
         */
        public int cloudID;
        public String fileUrl; // 下载地址

        @Override
        public String toString() {
            return "FileUrlData{" +
                    "cloudID=" + cloudID +
                    ", fileUrl='" + fileUrl + '\'' +
                    '}';
        }
    }

    /**
     * Lists the top-level fields and hands off to the nested toString methods; a null nested
     * object prints as "null".
     */
    @Override
    public String toString() {
        return "PackageFileResultBean{" +
                "packageID=" + packageID +
                ", isForcedUpdate=" + isForcedUpdate +
                ", resourceTypeCode='" + resourceTypeCode + '\'' +
                ", packageIdent='" + packageIdent + '\'' +
                ", packageFileInfo=" + packageFileInfo +
                ", langFileInfo=" + langFileInfo +
                '}';
    }
}
