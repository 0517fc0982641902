/*
 * Holds the state shared by every popup host: its Context, the popup implementation, a
 * show/dismiss callback, a ViewHelper bound to this host and a priority number. show() first asks
 * PopupManager.canShow, which runs each registered interceptor. Only when all of them agree does
 * it build the implementation through createPopup and report onShow to the callback. Subclasses
 * supply the popup itself, the shadow flag and view lookup by id.
 */
package com.jalnoren.plugin.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public abstract class BasePopup<PopupImp> implements PopupHost<PopupImp> {

    protected Context context;

    protected PopupImp popupImp;

    protected PopupCallback callBack;

    protected ViewHelper helper = new ViewHelper(this);

    protected int priority;

    public BasePopup(Context context) {
        this(context, 0);
    }

    public BasePopup(Context context, int priority) {
        this.context = context;
        this.priority = priority;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PopupImp getPopup() {
        return popupImp;
    }

    public void onDismiss() {
        if (callBack != null) {
            callBack.onDismiss(this);
        }
    }

    @Override
    public boolean show() {
        if (PopupManager.canShow(this)) {
            // The implementation is built lazily, so it stays null until the first accepted
            // show(). A later show() reuses that same object rather than building a new one.
            if (popupImp == null) {
                popupImp = createPopup(getContext());
            }
            if (callBack != null) {
                callBack.onShow(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {

    }

    public void setCallBack(PopupCallback<?> callBack) {
        this.callBack = callBack;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void setShowShadow(boolean show);

    public abstract boolean isShowShadow();

    @NonNull
    @Override
    public abstract PopupImp createPopup(Context context);

    public abstract <T extends View> T getView(@IdRes int id);
}
