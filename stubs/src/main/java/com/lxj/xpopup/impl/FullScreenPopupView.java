// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): full-screen popup (a centre popup filling the screen).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }
}
