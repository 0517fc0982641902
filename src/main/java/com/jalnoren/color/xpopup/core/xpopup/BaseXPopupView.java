/*
 * Mutable holder that pairs a BaseXPopup with the library view created for it, along with the
 * shadow flag and the visibility listener that createPopup fills in.
 */
package com.jalnoren.color.xpopup.core.xpopup;

import com.jalnoren.color.xpopup.core.OnPopupVisibilityListener;
import com.lxj.xpopup.core.BasePopupView;

/**
 * 描述：持有XPopup弹窗View实例的类
 *
 */

public final class BaseXPopupView {

    public BasePopupView popupView;

    public BaseXPopup xPopup;

    public boolean showShadow;

    public OnPopupVisibilityListener visibilityListener;

    public void setOnPopupVisibilityListener(OnPopupVisibilityListener listener) {
        this.visibilityListener = listener;
    }



}
