/*
 * Package-private PopupCallBack bound to BaseXPopup; onShow and onDismiss are final, so subclasses
 * cannot override either.
 */
package com.jalnoren.color.xpopup.core.chain;

import com.jalnoren.color.xpopup.core.PopupCallBack;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;

class PopupChainCallBack implements PopupCallBack<BaseXPopup> {

    @Override
    public final void onShow(Object o) {
        throw null;
    }

    @Override
    public final void onDismiss(Object o) {
        throw null;
    }
}
