/*
 * Shows the full-screen colouring guide over a target view. initPopup asks GuideBackgroundView to
 * cut a focus hole around the target and, 100 ms later, places a finger animation about a third of
 * the way into the target and plays it. Taps and the delayed step come back through onHostCall,
 * dispatched on the calling listener class. The popup then either closes, or clicks the target and
 * reports completion through GuideFinishListener. While shown, the popup sits in
 * KidsAppUtil.processStatusCallBacks so going to background reports a result; onDismiss removes
 * it. Showing and each outcome are reported to two analytics sinks.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.color.AioNewGuidePoint;
import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.NotchScreenUtil;
import com.jalnoren.color.widgets.pag.PagView;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.plugin.color.R;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralbetec.jalnoren.color.helper.ThemeHelper;
import com.ralbetec.jalnoren.color.ui.view.GuideBackgroundView;
import com.ralbetec.jalnoren.color.util.ColorKtExt;
import com.taldavex.magina.autolayout.AutoLayout;

import unnamed.ActivityClickListener;
import unnamed.FocusDelayRunnable;
import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.PopupGuideClickListener;

/**
 * Description：填色引导
 */
public class GuidePopup extends BaseXPopup implements KidsAppUtil.ProcessStatusCallBack, HostCall {

    public final View targetView;
    public final GLSurfaceView glSurfaceView;
    public final View skipView;

    public GuideBackgroundView backgroundView;
    public PagView fingerView;

    public boolean guideShown = false;
    public boolean fingerAnimating = false;
    public boolean autoDismissed = false;

    public GuidePopup(Context context, View targetView, GLSurfaceView glSurfaceView, View skipView) {
        super(context);
        this.targetView = targetView;
        this.glSurfaceView = glSurfaceView;
        this.skipView = skipView;
        // No library shadow or animation: GuideBackgroundView draws and fades in its own dimmed
        // mask.
        setShowShadow(false);
        setPopupAnimation(PopupAnimation.NoAnimation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_guide;
    }

    @Override
    public void initPopup(BaseXPopupView mPopupView) {
        backgroundView = (GuideBackgroundView) getView(R.id.background_view);
        fingerView = (PagView) getView(R.id.finger_iv);

        // This check runs after both views are looked up because dismiss() calls
        // fingerView.pause(). If any of the three views is null, the popup closes before it
        // registers for process callbacks or reports a show.
        if (targetView == null || glSurfaceView == null || skipView == null) {
            dismiss();
            return;
        }
        View closeIv = getView(R.id.close_iv);
        ViewGroup.MarginLayoutParams closeLayoutParams = (ViewGroup.MarginLayoutParams) closeIv.getLayoutParams();
        // Places the close button below the notch plus 66 scaled units; with a notch of 80 px and
        // a scale ratio of 1.5 the top margin is 80 + 99 = 179 px.
        closeLayoutParams.topMargin = (int) (NotchScreenUtil.getNotchHeight(getContext()) + AutoLayout.getScaleRatio(null) * 66f);
        closeIv.setOnClickListener(new ActivityClickListener(this, 13));


        backgroundView.setBlur(3);

        PopupGuideClickListener guideClick = new PopupGuideClickListener(this, 0);
        // Focus size is the target width plus a fifth of it, using integer division; a 100 px wide
        // target gets a 120 px square hole. The raw tap coordinates are dropped, and only the view
        // is forwarded to guideClick.
        backgroundView.setFocusPosition(targetView.getWidth() + targetView.getWidth() / 5, targetView, (view, rawX, rawY) -> guideClick.onClick(view));

        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Finger position is one third into the target from its window top-left; a target at (200,
        // 400) sized 90x60 gives (230, 420).
        float tvX = location[0] + targetView.getWidth() / 3.0f;
        float tvY = location[1] + targetView.getHeight() / 3.0f;
        // The 100 ms delay runs the FocusDelayRunnable branch of onHostCall after the background's
        // focus animation has started.
        backgroundView.postDelayed(new FocusDelayRunnable(this, tvX, tvY, 2), 100);


        // 监听前后台切换
        KidsAppUtil.processStatusCallBacks.add(this);

        // 数数的上报
        String pointParam = getPointParam();
        SharjahPoint sharjahPoint = new SharjahPoint(SharjahEvent.PaintGuideShow);
        sharjahPoint.addParam(pointParam, "paintingID");
        sharjahPoint.addParam("填色", "type");
        sharjahPoint.report();

        // AOProject 的上报
        AiolosPoint aiolosPoint = new AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_SHOW);
        aiolosPoint.pageName = "填色";
        aiolosPoint.report();
    }

    /**
     * The guide's calls: the close button (ActivityClickListener 13) reports the guide closed and dismisses; a tap in
     * the focus hole (PopupGuideClickListener 0) picks the highlighted colour and finishes the guide; FocusDelayRunnable
     * 2 sets the finger on the colour and plays it.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        if (from == ActivityClickListener.class) {
            AiolosPoint aiolosPoint = new AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT);
            aiolosPoint.pageName = "填色";
            aiolosPoint.extra = "关闭";
            aiolosPoint.report();
            dismiss();
        } else if (from == PopupGuideClickListener.class) {
            // The guide finishes by clicking the real target, so the app reacts as if the user had
            // tapped the colour; then the completion report and dismissal are reused from
            // GuideFinishListener.
            targetView.performClick();
            new GuideFinishListener(this).onAnimationEnd(null);
        } else if (from == FocusDelayRunnable.class) {
            // The two floats read from the kept call are used as the finger's X and Y; tvX and tvY
            // are the values given to FocusDelayRunnable in initPopup.
            HostLambda kept = HostLambda.current();
            fingerView.setX((Float) kept.arg(1));
            fingerView.setY((Float) kept.arg(2));
            fingerView.play();
        }
        return null;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Unregistering here ties the callback's lifetime to the popup; without it a closed guide
        // would still report on every move to background.
        KidsAppUtil.processStatusCallBacks.remove(this);
    }

    @Override
    public void onProcessForeground() {

    }

    /**
     * Going to background only reports the "退至后台" result; the guide stays open and still
     * registered.
     */
    @Override
    public void onProcessBackground() {
        // AOProject 的上报
        AiolosPoint aiolosPoint = new AioNewGuidePoint(AiolosEvent.COMMON_NET_GUIDE_RESULT);
        aiolosPoint.pageName = "填色";
        aiolosPoint.extra = "退至后台";
        aiolosPoint.report();
        // 数数的上报
        PaintSharjahPoint.reportGuideFinished(getPointParam(), "填色", "退至后台");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 关闭时指示手的动画要停下
        fingerView.pause();
    }

    /**
     * Value sent as the painting ID in the show and finish reports, taken from the opened theme id
     * and DIY type.
     */
    public String getPointParam() {
        return ColorKtExt.ifDiyType(ThemeHelper.getOpenThemeId(), ThemeHelper.getsDiyType());
    }

    @Override
    @NonNull
    public String popupKey() {
        // The key includes the instance hash, so two guide popups never share a key.
        return "涂色引导@" + hashCode();
    }

}
