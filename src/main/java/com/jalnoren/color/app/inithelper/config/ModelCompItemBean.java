/*
 * Describes one component item: cover and file URLs, its classification, pay and ad flags, and a
 * cover MD5 computed from the cover URL. markTag is written only through setMarkTag and read only
 * by isNewTag.
 */
package com.jalnoren.color.app.inithelper.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.color.download.FileUrlMd5ValueHelper;
import com.jalnoren.color.gson.JsonIgnore;

@Keep
public class ModelCompItemBean {

    public String cover;
    public String fileUrl;
    @JsonIgnore
    public String itemDir;

    public String classify;
    public boolean isPay;
    public boolean isAd;
    private String markTag;

    public String getCoverMd5() {
        return FileUrlMd5ValueHelper.getFileMd5(cover);
    }

    public boolean isNewTag(){
        // True only when markTag is non-empty and contains the character 新; a null or empty tag
        // gives false.
        return !TextUtils.isEmpty(markTag) && markTag.contains("新");
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }
}
