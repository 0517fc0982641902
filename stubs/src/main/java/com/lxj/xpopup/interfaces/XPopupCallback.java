// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): popup life-cycle callbacks (no-argument form).
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** True when the callback handled the back press itself. */
    boolean onBackPressed();
}
