/*
 * Config bean giving one package ident an int type, read only through three checks for the values
 * 0, 1 and 2. Type has no setter, so it changes only when the bean is filled by other means.
 */
package com.jalnoren.plugin.base.config.matrix;

import androidx.annotation.Keep;

import com.jalnoren.plugin.base.config.BaseConfigBean;

/**
 * Description：矩阵包下架配置
 */
@Keep
public class MatrixPackManagerHideBean extends BaseConfigBean {
    /** 蓝包 ident **/
    private String packageIdent;
    /** 0：隐藏，1：不更新，2：下发新版本，弹升级弹窗 **/
    private int    type;

    /**
     * 是否隐藏
     */
    public boolean isHidden() {
        // Because an unset int is 0, a bean whose type was never filled reports hidden; any value
        // other than 0, 1 or 2 makes all three checks false.
        return type == 0;
    }

    /**
     * 是否不自动更新
     */
    public boolean isNoUpdate() {
        return type == 1;
    }

    /**
     * 是否弹窗点击更新
     */
    public boolean isAppUpdate() {
        return type == 2;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }
}
