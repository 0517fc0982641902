/*
 * One bundle entry from the bundle configuration, read from JSON through Gson, whose fileMd5 field
 * accepts either the "fileMD5" or the "fileMd5" key.
 */
package com.jalnoren.color.download.bundle.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * bundle 配置中每个 bundle 的 Bean 类
 */
@Keep
public class BundleConfigDataBean {
    public static final String BUNDLE_TYPE_FAST_FOLLOW = "fast-follow";
    public static final String BUNDLE_TYPE_ON_DEMAND = "on-demand";

    /**
     * 模块版本号
     */
    public int version = 1000;
    /**
     * 模块的ID
     */
    public String themeId;

    /**
     * 模块的标题
     */
    public String title;

    /**
     * 模块的文件名
     */
    public String filename;

    /**
     * 模块类型
     * - fast-follow
     * - on-demand
     */
    public String bundleType;
    /**
     * 模块的MD5
     */
    @SerializedName(value = "fileMD5", alternate = {"fileMd5"})
    public String fileMd5;
    /**
     * 版本号int
     */
    public int getVersionInt() {
        return version;
    }

    /**
     * TextUtils.equals gives false when bundleType is null, so an entry with no type is not
     * fast-follow.
     */
    public boolean isFastFollow() {
        return TextUtils.equals(this.bundleType, BUNDLE_TYPE_FAST_FOLLOW);
    }

    @NonNull
    @Override
    public String toString() {
        // Only themeId, title, bundleType and fileMd5 appear in the text; version and filename are
        // left out.
        return "BundleConfigDataBean{" +
                "themeId='" + themeId + '\'' +
                ", title='" + title + '\'' +
                ", bundleType='" + bundleType + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                '}';
    }

}
