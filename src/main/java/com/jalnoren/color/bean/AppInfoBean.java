/*
 * Gson model holding one app package name, read from the JSON key package_name.
 */
package com.jalnoren.color.bean;

import com.google.gson.annotations.SerializedName;

public class AppInfoBean {

    @SerializedName("package_name")
    private String packageName;
}
