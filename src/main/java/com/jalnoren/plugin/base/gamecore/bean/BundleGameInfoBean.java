/*
 * Holds one downloadable bundle record that Gson deserializes. It carries a file URL and MD5, a
 * bundle type to compare against the fast-follow and on-demand constants, and optional package
 * details read from the JSON key fieldData.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BundleGameInfoBean {
    public static final String BUNDLE_TYPE_FAST_FOLLOW = "fast-follow";
    public static final String BUNDLE_TYPE_ON_DEMAND = "on-demand";
    public static final String DATACODE_TYPE_PACKAGEINTO = "PackageInfo";
    public int id;
    public String dataCode;
    public String bundleType;
    public String title;
    public String fileUrl;
    public String fileMD5;
    public int bundleFileID;
    @SerializedName("fieldData")
    public PackageBean packageInfo;

    @Keep
    public static class PackageBean {
        public String packageIdent;
        public String packageName;
        public String fileMd5;
    }
}
