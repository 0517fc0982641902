// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): the image viewer popup, only as the type the app's page listener names.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
