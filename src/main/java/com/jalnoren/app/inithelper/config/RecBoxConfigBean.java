/*
 * Describes a recommended-games box: the package identifiers picked this time and optional border
 * settings. Each BorderConfig ties a comma-separated identifier list to one color, and all
 * accessors pass values through unchanged.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

import com.jalnoren.bean.IKeepInnerBean;

import java.util.List;

/**
 * 推荐游戏宝箱bean
 */
@Keep
public class RecBoxConfigBean extends BaseConfigBean {

    /**
     * This is stored as a single string, and this class never splits it.
     */
    private String recPackageIdents;//这次命中的游戏包名列表
    private List<BorderConfig> borderConfigs; // 可能为null

    public List<BorderConfig> getBorderConfigs() {
        return borderConfigs;
    }

    public String getRecPackageIdents() {
        return recPackageIdents;
    }

    public void setBorderConfigs(List<BorderConfig> borderConfigs) {
        this.borderConfigs = borderConfigs;
    }

    public void setRecPackageIdents(String recPackageIdents) {
        this.recPackageIdents = recPackageIdents;
    }

    /**
     * color is a raw int that reads 0 until set, and packageIdents stays null until set.
     */
    public static class BorderConfig implements IKeepInnerBean {
        /**
         * packageIdents : 包名,包名
         * color : 边框颜色
         */
        private String packageIdents;
        private int color;

        public int getColor() {
            return this.color;
        }

        public String getPackageIdents() {
            return this.packageIdents;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPackageIdents(String packageIdents) {
            this.packageIdents = packageIdents;
        }

    }
}
