/*
 * Pairs a success flag with a list of GooglePurchaseBean records. The constructor sets both,
 * setters can replace them, and the list is stored by reference without any null check.
 */
package com.jalnoren.utils.rxbus.event;

import com.jalnoren.bean.GooglePurchaseBean;

import java.util.List;

public class GooglePayPurchaseListEvent {

    private boolean success;
    private List<GooglePurchaseBean> data;

    public GooglePayPurchaseListEvent(boolean success, List<GooglePurchaseBean> data) {
        this.success = success;
        this.data = data;
    }

    public List<GooglePurchaseBean> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<GooglePurchaseBean> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
