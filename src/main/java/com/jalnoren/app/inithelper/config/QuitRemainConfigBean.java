/*
 * Holds the package identifier list and title for the quit-time recommendation pop-up as plain
 * strings. Getters and setters pass values through unchanged, and nothing here splits the list.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Describe:退出时 推荐弹窗
 */
@Keep
public class QuitRemainConfigBean extends BaseConfigBean {


    /**
     * packageIdents : 包名,包名
     */

    private String packageIdents;
    private String title;


    public String getPackageIdents() {
        return packageIdents;
    }

    public String getTitle() {
        return title;
    }

    public void setPackageIdents(String packageIdents) {
        this.packageIdents = packageIdents;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
