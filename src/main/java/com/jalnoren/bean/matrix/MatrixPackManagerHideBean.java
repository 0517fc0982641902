/*
 * Holds one package's display state: a package identifier and an integer type that the three
 * boolean checks read.
 */
package com.jalnoren.bean.matrix;

import androidx.annotation.Keep;

import com.jalnoren.app.inithelper.config.BaseConfigBean;

/**
 * Description：矩阵项目包管理，某包隐藏状态的Bean
 */
@Keep
public class MatrixPackManagerHideBean extends BaseConfigBean {
    /**
     * 0 means hidden, 1 means installed without update, and 2 means updatable. Any other value
     * makes all three checks false. An unset int field is 0, so a bean whose type was never filled
     * in reads as hidden.
     */
    private int type;
    private String packageIdent;

    public String getPackageIdent() {
        return packageIdent;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    /**
     * 是否隐藏
     */
    public boolean isHidden() {
        return type == 0;
    }

    /**
     * 是否安装，不更新
     */
    public boolean isNoUpdate() {
        return type == 1;
    }

    /**
     * 是否安装，可更新，不选中
     */
    public boolean isAppUpdate() {
        return type == 2;
    }
}
