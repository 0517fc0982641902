/*
 * Extends FieldDataBean with a dynamic cover URL, a list of file link records and a theme version
 * that is read lazily from the JSON description. getThemeVersion parses the description string at
 * most once while parsing succeeds, and caches the result in a transient field. An empty
 * description or a failed parse yields DEFAULT_VERSION. FileUrlData describes one downloadable
 * file, and its equals and hashCode compare all four of its fields by value.
 */
package com.ralbetec.jalnoren.color.data.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.color.utils.KidsGsonUtil;
import com.ralbetec.android.engine.bean.FieldDataBean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Description：绘画-数据表-字段
 */
@Keep
@Deprecated
public class ColorThemeFieldDataBean extends FieldDataBean {

    /**
     * Version reported when the description is empty or cannot be parsed into DescriptionData.
     */
    public static final int DEFAULT_VERSION = 1000;

    private String coverDynamicUrl; //动态封面

    private ArrayList<FileUrlData> fileUrlData;

    /**
     * Transient, so the parsed cache is excluded from Java serialization, and Gson skips it by
     * default.
     */
    private transient DescriptionData descriptionData;

    public String getCoverDynamicUrl() {
        return coverDynamicUrl;
    }

    public ArrayList<FileUrlData> getFileUrlData() {
        return fileUrlData;
    }

    public int getThemeVersion() {
        if (TextUtils.isEmpty(getDescription())) {
            return DEFAULT_VERSION;
        }
        // Parses only on the first call; later calls reuse the cached object, and nothing here
        // clears it if the description changes.
        if (descriptionData == null) {
            descriptionData = KidsGsonUtil.fromJsonClass(getDescription(), DescriptionData.class);
        }
        // A null parse result falls back to the default, so "" gives 1000 and {"version":1002}
        // gives 1002; JSON without a version key leaves the int at 0.
        return descriptionData != null ? descriptionData.version : DEFAULT_VERSION;
    }

    public void setCoverDynamicUrl(String coverDynamicUrl) {
        this.coverDynamicUrl = coverDynamicUrl;
    }

    @Keep
    public static class DescriptionData {

        public int version;

    }

    @Keep
    public static class FileUrlData {

        public String fileUrl;
        public long cloudID;
        public String fileSize;
        public String fileMD5;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            FileUrlData that = (FileUrlData) o;
            // All four fields must match, so two records with the same cloudID but different MD5
            // are not equal.
            return cloudID == that.cloudID && Objects.equals(fileUrl, that.fileUrl) && Objects.equals(fileSize, that.fileSize) && Objects.equals(fileMD5, that.fileMD5);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fileUrl, cloudID, fileSize, fileMD5);
        }

        @Override
        public String toString() {
            return "FileUrlData{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", cloudID=" + cloudID +
                    ", fileSize='" + fileSize + '\'' +
                    ", fileMD5='" + fileMD5 + '\'' +
                    '}';
        }
    }
}
