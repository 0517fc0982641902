/*
 * Reports a purchase outcome as Success or Fail, with an optional purchase bean and notify flag.
 * The constructor sets only the action, so purchaseBean starts as null and notify as false until
 * their setters run.
 */
package com.jalnoren.utils.rxbus.event;

import com.jalnoren.bean.GooglePurchaseBean;

public class GooglePayPurchaseResultEvent {

    private Action action;
    private GooglePurchaseBean purchaseBean;
    private boolean notify;

    /**
     * Only the action is required; callers attach the purchase bean and notify flag afterwards if
     * needed.
     */
    public GooglePayPurchaseResultEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public GooglePurchaseBean getPurchaseBean() {
        return purchaseBean;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setPurchaseBean(GooglePurchaseBean purchaseBean) {
        this.purchaseBean = purchaseBean;
    }


    public enum Action {
        Success,
        Fail
    }

}
