// Stand-in for XPopup (com.lxj.xpopup, JitPack-only, not served): animations reduced to plain show and hide.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    public void initAnimator() {
    }

    /**
     * Shows the target at once by visibility alone, where the library's animators run a timed
     * animation; dismiss hides it the same way.
     */
    public void animateShow() {
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    public void animateDismiss() {
        if (targetView != null) {
            targetView.setVisibility(View.INVISIBLE);
        }
    }
}
