/*
 * Config bean pairing one recommended idents string with a list of border entries, each entry
 * giving an int colour and its own idents string. All access is plain get and set with no
 * validation or copying.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Description： 推荐框变色配置实体类
 */
@Keep
public class RecBoxConfigBean extends BaseConfigBean {
    private String recPackageIdents;
    /**
     * Unlike SubscribePageConfigBean's image list, the getter returns this field as it is, so it
     * is null until set and callers must check before iterating.
     */
    private List<BorderConfig> borderConfigs;

    public List<BorderConfig> getBorderConfigs() {
        return borderConfigs;
    }

    public void setBorderConfigs(List<BorderConfig> borderConfigs) {
        this.borderConfigs = borderConfigs;
    }

    public String getRecPackageIdents() {
        return recPackageIdents;
    }

    public void setRecPackageIdents(String recPackageIdents) {
        this.recPackageIdents = recPackageIdents;
    }

    /**
     * One border entry; a freshly constructed entry has colour 0 and null idents until its setters
     * are called.
     */
    @Keep
    public static class BorderConfig {
        private int    color;

        private String packageIdents;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getPackageIdents() {
            return packageIdents;
        }

        public void setPackageIdents(String packageIdents) {
            this.packageIdents = packageIdents;
        }
    }
}
