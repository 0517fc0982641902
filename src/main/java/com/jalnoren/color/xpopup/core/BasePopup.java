/*
 * Base for popups tied to a Context: it stores the context, the concrete popup object of type
 * PopupImp that subclasses assign, and an optional PopupCallBack. The constructor creates a
 * PopupViewHelper that points back at this instance. destroy is an empty hook subclasses may
 * override, and getView resolves a view by id inside the popup.
 */
package com.jalnoren.color.xpopup.core;

import android.content.Context;
import android.view.View;

/**
 * 描述：封装xpopup对外接口
 *
 */

public abstract class BasePopup<PopupImp> implements IPopup<PopupImp> {

    /** 上下文 */
    public final Context context;

    /** 弹窗实例 */
    public PopupImp popup;

    /** 事件回调 */
    public PopupCallBack<?> callBack;

    public final PopupViewHelper viewHelper;

    public BasePopup(Context context) {
        this.context = context;

        viewHelper = new PopupViewHelper();
        viewHelper.popup = this;
    }


    public Context getContext() {
        return context;
    }

    public void destroy() {

    }

    public void setCallBack(PopupCallBack<?> callBack) {
        this.callBack = callBack;
    }

    public PopupCallBack<?> getCallBack() {
        return callBack;
    }

    public PopupImp getPopup() {
        return popup;
    }

    /**
     * 借鉴ViewHolder机制，在弹窗上下文中根据资源id获取对应的控件View
     * @param id 控件id
     * @param <T> View
     * @return 控件实例
     */
    public abstract <T extends View> T getView(int id);

}
