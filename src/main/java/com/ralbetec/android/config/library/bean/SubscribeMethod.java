/*
 * Pairs a dialog show mode, limited by the ShowMode annotation to its defined values, with a flag
 * telling whether the subscription intercepts; both default to zero and false.
 */
package com.ralbetec.android.config.library.bean;

import constants.ShowMode;

public class SubscribeMethod {
    /**
     * 弹窗类型
     */
    @ShowMode.ShowModeDef
    private int type;
    /**
     * 是否拦截
     * true:拦截 false:不拦截
     */
    private boolean isIntercept;

    public int getType() {
        return type;
    }

    public void setType(@ShowMode.ShowModeDef int type) {
        this.type = type;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
