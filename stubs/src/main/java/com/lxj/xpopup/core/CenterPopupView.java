// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): popup whose content sits in the middle of a full-size centre
// container (the library's centre popups centre their content; a content that fills the screen still fills it).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        FrameLayout container = addContainer("centerPopupContainer",
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (container.getChildCount() > 0) {
            ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity = Gravity.CENTER;
        }
    }
}
