/*
 * Reports that the colouring guide finished successfully, to both the AiolosPoint and
 * PaintSharjahPoint sinks, and then dismisses the GuidePopup it was built with. GuidePopup calls
 * onAnimationEnd directly with a null animator, so the method must never read its argument.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.color.AioNewGuidePoint;
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint;

class GuideFinishListener extends AnimatorListenerAdapter {
    public final GuidePopup popup;

    public GuideFinishListener(GuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The result event carries extra "顺利完成", which marks it as a normal completion; the close
        // and background paths in GuidePopup send the same event with other extras.
        AiolosPoint aiolosPoint = new AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT);
        aiolosPoint.pageName = "填色";
        aiolosPoint.extra = "顺利完成";
        aiolosPoint.report();
        PaintSharjahPoint.reportGuideFinished(popup.getPointParam(), "填色", "完成");
        // Dismissal comes last, so both reports are sent even though dismiss() pauses the finger
        // animation and tears down the popup.
        popup.dismiss();
    }
}
