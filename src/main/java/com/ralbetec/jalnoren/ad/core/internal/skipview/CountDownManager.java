/*
 * Builds a skip button over an ad container and drives it from one shared countdown timer,
 * reporting the outcome to per-format ad listeners. The central addSkipView attaches the view,
 * decides when it becomes clickable, and starts a one-second-interval timer whose ticks refresh
 * the countdown and whose finish or cancel removes the view. The public entry points for reward
 * video, splash, interstitial and video patch ads each wrap addSkipView with a SkipViewCallback
 * that turns skip, finish, cancel and confirm events into listener callbacks. A click goes through
 * handleSkipAction, which asks the callback whether to ignore it, skip directly, or pause and wait
 * for a confirmation result. The instance keeps only the latest timer, so pause, resume and
 * destroy act on whichever ad called addSkipView last.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.IBaseVideoPathSkipView;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.CountDownTimerSupport;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.OnCountDownTimerListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountDownManager {
    /**
     * The single timer shared by every call; addSkipView stops the old one and replaces it, and
     * skip actions, pause, resume and destroy all act on this latest instance.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Whole seconds left, written in onTick; because it is a field, a runnable posted to the UI
     * thread reads the value current when it runs, not when it was posted.
     */
    private int mSecond;

    /**
     * Source codes passed to onSkipDialog; the reward video callback lets the native view veto a
     * click only for the skip-view source, not for the close button.
     */
    private static final int SKIP_TRIGGER_SOURCE_SKIP_VIEW = 1;
    private static final int SKIP_TRIGGER_SOURCE_CLOSE_BUTTON = 2;

    public interface SkipViewCallback {
        void onSkipViewClick();  // 跳过：触发跳过/关闭回调
        void onFinish();          // 倒计时结束
        void onSkipCancel();
        void onSkipConfirm();
        /**
         * Returns what handleSkipAction should do now; for CONFIRM the callback keeps the result
         * object and later calls cancel or confirm on it.
         */
        SkipDialogAction onSkipDialog(int source, IRewardSkipResult result);
    }

    /**
     * The reward video param whose close-button dispatcher was installed; it is kept so the
     * dispatcher can be cleared on skip, finish or destroy.
     */
    private AdParam.Base mRewardVideoParam;

    /**
     * IGNORE leaves the timer running and does nothing else; DIRECT stops the timer, fires
     * onSkipViewClick and removes the view; CONFIRM pauses the timer until the result reports
     * cancel or confirm.
     */
    public enum SkipDialogAction {
        IGNORE,
        DIRECT,
        CONFIRM
    }

    /**
     * Uses the defaults of a skip view that is clickable from the start: text enabled and a show
     * delay of 0 ms.
     */
    public void addSkipView(final ViewGroup group, final AdParam.Base base, int timeOut, boolean canSkip,
                            SkipViewCallback skipViewCallback) {
        addSkipView(group, base, timeOut, canSkip, skipViewCallback, true, 0);
    }

    /**
     * @param group    广告容器
     * @param base     广告参数
     * @param timeOut  倒计时时长（毫秒）
     * @param canSkip  当前未使用
     * @param skipViewCallback
     * @param isSkipTextEnable 跳过按钮是否可以手动点击
     * @param skipTipShowTime  倒计时开始多久后显示跳过按钮（毫秒）
     */
    public void addSkipView(final ViewGroup group, final AdParam.Base base, int timeOut, boolean canSkip,
                            SkipViewCallback skipViewCallback, boolean isSkipTextEnable, int skipTipShowTime) {
        final SkipViewCallback callback = skipViewCallback;
        // Picks the provider-specific skip view, falling back to the param's own one or a default
        // SkipView.
        IBaseSkipView skipView = getSkipView(base);
        // Inflates with the platform context when one is set, otherwise with the container's
        // context.
        final View view = skipView.getSkipViewLayout(BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : group.getContext());
        // Stored on the param so later code, such as the reward video onFinish, can find the view
        // and detach it.
        base.setSkipView(view);
        // A view that already has a parent is left where it is, but the listener and timer set-up
        // below still run for it.
        if (view.getParent() == null) {
            view.setVisibility(View.VISIBLE);
            ViewGroup container = skipView.getSkipContainerView(group);
            // Integer division drops the remainder, so 4500 ms shows 4; a timeout under 1000 ms
            // gives 0 and the first countdown update is skipped.
            int showSecond = timeOut / 1000;
            if (showSecond != 0) {
                skipView.handleCountdown(showSecond);
            }

            // Attaches to the provider's own container when it returns one, otherwise straight to
            // the ad group.
            if (container != null) {
                ViewGroup.LayoutParams layoutParams = skipView.getLayoutParams(container);
                if (layoutParams == null) {
                    layoutParams = UIUtil.getLayoutParams(container);
                }
                // In a LinearLayout the view is inserted at index 0 so it comes first in the row
                // or column; other layouts append it as the last child.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    container.addView(view, 0, layoutParams);
                } else {
                    container.addView(view, layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = skipView.getLayoutParams(group);
                if (layoutParams == null) {
                    layoutParams = UIUtil.getLayoutParams(group);
                }
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    group.addView(view, 0, layoutParams);
                } else {
                    group.addView(view, layoutParams);
                }
            }
        }
        // The removal runnables and click handling go through these references and do nothing once
        // either one has been cleared.
        final WeakReference<ViewGroup> groupRef = new WeakReference<>(group);
        final WeakReference<View> skipViewRef = new WeakReference<>(view);

        // Only a video-path skip view exposes separate sub-views that can be hidden now and shown
        // again when the skip becomes allowed.
        final IBaseVideoPathSkipView videoPathSkipView;
        if (skipView instanceof IBaseVideoPathSkipView) {
            videoPathSkipView = (IBaseVideoPathSkipView) skipView;
        } else {
            videoPathSkipView = null;
        }

        // Three cases: disabled hides the sub-views and drops the click listener; a delayed show
        // does the same for now and lets onTick re-enable it later; otherwise the listener is
        // attached at once. onTick re-enables only when the view is a video-path view and the text
        // is enabled.
        if (!isSkipTextEnable) {
            if (videoPathSkipView != null) {
                List<View> skipViews = videoPathSkipView.getSkipView();
                if (skipViews != null) {
                    for (View skipView1 : skipViews) {
                        if (skipView1 != null) {
                            skipView1.setVisibility(View.GONE);
                        }
                    }
                }
            }
            view.setOnClickListener(null);
        } else if (skipTipShowTime != 0) {
            if (videoPathSkipView != null) {
                List<View> skipViews = videoPathSkipView.getSkipView();
                if (skipViews != null) {
                    for (View skipView1 : skipViews) {
                        if (skipView1 != null) {
                            skipView1.setVisibility(View.GONE);
                        }
                    }
                }
            }
            view.setOnClickListener(null);
        } else {
            setSkipViewListener(skipViewCallback, view, groupRef, skipViewRef);
        }

        // Stopping the previous timer keeps only one countdown running per manager before the new
        // one is created.
        if (mTimer != null) {
            mTimer.stop();
        }

        // Counts down the full timeout in 1000 ms steps.
        mTimer = new CountDownTimerSupport(timeOut, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            // Per-timer tick state: lastSecond is -1 until the first tick, and the flag makes the
            // delayed enable run once.
            private int lastSecond = -1;
            private boolean isSkipTextEnableHandle = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (base != null) {
                    LogUtil.iP(base.getPlacementId(), "CountDown", () -> "addSkipView onTick " + millisUntilFinished + ",mTimer:" + (mTimer != null ? mTimer.toString() : ""));
                }
                // Truncates to whole seconds, e.g. 4999 ms gives 4 and 999 ms gives 0.
                mSecond = (int) (millisUntilFinished / 1000);
                int currentSecond = mSecond;
                // The UI is refreshed only when the whole-second value drops or on the first tick,
                // so extra ticks within the same second do not post again.
                if (currentSecond < lastSecond || lastSecond == -1) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A value of 0 is never shown; the last number is set to 1 in onFinish
                            // instead.
                            if (mSecond != 0) {
                                skipView.handleCountdown(mSecond);
                            }
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    lastSecond = mSecond;
                }

                // Elapsed whole seconds, e.g. timeout 5000 and a tick at 2999 ms give 5 - 2 = 3;
                // with skipTipShowTime 3000 (3 s) the skip is enabled on that tick. A delay of 0
                // passes on the first tick.
                int skip2SkipTextEnableSec = timeOut / 1000 - mSecond;
                if (skip2SkipTextEnableSec >= skipTipShowTime / 1000) {
                    if (videoPathSkipView != null && !isSkipTextEnableHandle) {
                        if (base != null) {
                            LogUtil.iP(base.getPlacementId(), "CountDown", () -> "addSkipView onTick isSkipTextEnable " + isSkipTextEnable);
                        }
                        // Set before the enable check, so a disabled skip is also marked handled
                        // and is never looked at again.
                        isSkipTextEnableHandle = true;
                        if (isSkipTextEnable) {
                            List<View> skipViews = videoPathSkipView.getSkipView();
                            if (skipViews != null) {
                                for (View skipView1 : skipViews) {
                                    if (skipView1 != null) {
                                        skipView1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            setSkipViewListener(callback, view, groupRef, skipViewRef);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Leaves the countdown on 1 rather than 0 at the end.
                skipView.handleCountdown(1);
                if (view != null) {
                    // Clicks are turned off on both the skip view and the group so nothing can
                    // start a skip after the countdown has ended.
                    view.setClickable(false);
                }
                if (group != null) {
                    group.setClickable(false);
                }
                LogUtil.iP(base.getPlacementId(), "CountDown", () -> "addSkipView onFinish");
                if (callback != null) {
                    // The callback runs before the view is removed, so it can still read the
                    // attached skip view.
                    callback.onFinish();
                }
                //保留
                if (skipView.preserveSkipView()) {
                    return;
                }

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (groupRef != null && groupRef.get() != null && skipViewRef != null && skipViewRef.get() != null) {
                                groupRef.get().removeView(skipViewRef.get());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            }

            @Override
            public void onCancel() {
                // A cancelled timer fires no callback and only schedules the same one-second
                // delayed removal.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (groupRef != null && groupRef.get() != null && skipViewRef != null && skipViewRef.get() != null) {
                                groupRef.get().removeView(skipViewRef.get());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            }
        });
        LogUtil.iP(base.getPlacementId(), "CountDown", () -> "addSkipView start " + timeOut);
        // The timer is started only after its listener is set, so the first tick is not lost.
        mTimer.start();
    }

    private void setSkipViewListener(SkipViewCallback skipViewCallback, View view,
                                     WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        final SkipViewCallback callback = skipViewCallback;
        // The click handler is wrapped in OnLimitClickHelper before it is set on the whole skip
        // view.
        view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback a click only stops the timer, and the view is left attached.
                if (callback == null) {
                    if (mTimer != null) {
                        mTimer.stop();
                    }
                } else {
                    handleSkipAction(SKIP_TRIGGER_SOURCE_SKIP_VIEW, callback, containerWeakReference, skipViewWeakReference);
                }
            }
        }));
    }

    /**
     * Shared by skip-view clicks and the reward video close-button dispatcher; the close-button
     * path passes null references, so a DIRECT result there does not remove a view.
     */
    private void handleSkipAction(int source, final SkipViewCallback skipViewCallback,
                                  WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        if (skipViewCallback == null) {
            if (mTimer != null) {
                mTimer.stop();
            }
            return;
        }
        // The result object resumes the paused timer on cancel and stops it on confirm, and only
        // then forwards to the callback.
        SkipDialogAction action = skipViewCallback.onSkipDialog(source, new IRewardSkipResult() {
            @Override
            public void cancel() {
                if (mTimer != null) {
                    mTimer.resume();
                }
                skipViewCallback.onSkipCancel();
            }

            @Override
            public void confirm() {
                if (mTimer != null) {
                    mTimer.stop();
                }
                skipViewCallback.onSkipConfirm();
            }
        });
        // IGNORE matches neither branch, so the timer keeps running and no callback fires.
        if (action == SkipDialogAction.CONFIRM) {
            // 等待确认弹窗结果，先暂停倒计时
            if (mTimer != null) {
                mTimer.pause();
            }
        } else if (action == SkipDialogAction.DIRECT) {
            if (mTimer != null) {
                mTimer.stop();
            }
            // The skip is reported before the view is detached; removal uses the weak references
            // and skips silently if either is gone.
            skipViewCallback.onSkipViewClick();
            removeSkipView(containerWeakReference, skipViewWeakReference);
        }
    }

    /**
     * 尝试从容器中移除跳过按钮
     */
    private void removeSkipView(WeakReference<ViewGroup> group, WeakReference<View> cacheView) {
        // Any cleared or null reference turns the removal into a no-op instead of an error.
        if (group != null && group.get() != null && cacheView != null && cacheView.get() != null) {
            try {
                group.get().removeView(cacheView.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除激励视频关闭按钮的跳过分发器
     */
    private void clearRewardVideoSkipDispatcher() {
        if (mRewardVideoParam != null) {
            // Drops the dispatcher so the close button no longer routes into handleSkipAction for
            // this param.
            mRewardVideoParam.setSkipByCloseButtonDispatcher(null);
            mRewardVideoParam = null;
        }
    }

    public void addSkipViewForRewardVideo(final ViewGroup group, final AdParam.Base param, int timeOut, final BaseHelper baseHelper,
                                          final BaseNativeHelper nativeHelper, final AdParam.Native nativeParam,
                                          final IAdListener.RewardVideoListener listener, final IRewardSkip rewardSkip,
                                          final Runnable closeViewRunnable, final Runnable endRunnable) {
        // Remembered first so the close-button dispatcher installed below can be cleared later.
        mRewardVideoParam = param;
        final SkipViewCallback rewardVideoSkipViewCallback = new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                // Reports the skip, then reports close only if close has not already been reported
                // for this ad.
                if (listener != null && baseHelper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(param);
                    baseHelper.callbackRewardVideoSkip(param, listener);
                    baseHelper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            baseHelper.callbackRewardVideoClose(param, listener);
                        }
                    });
                }
                if (closeViewRunnable != null) {
                    closeViewRunnable.run();
                }
                // After a skip the close button must not start a second skip flow.
                clearRewardVideoSkipDispatcher();
            }

            @Override
            public void onFinish() {
                // The dispatcher is cleared before the reward is verified, so a late close-button
                // press cannot start a skip once the countdown has finished.
                clearRewardVideoSkipDispatcher();
                if (listener != null && baseHelper != null) {
                    baseHelper.callbackRewardVideoVerify(param, listener);
                }
                // Detaches the skip view at once unless it is preserved; the base onFinish also
                // schedules a removal one second later, which does nothing if the view is already
                // gone.
                if (!getSkipView(param).preserveSkipView() && param.getSkipView() != null
                        && param.getSkipView().getParent() != null) {
                    try {
                        ((ViewGroup) param.getSkipView().getParent()).removeView(param.getSkipView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // endRunnable runs 100 ms later on the UI thread, after the finish callbacks.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (endRunnable != null) {
                            endRunnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipCancel() {
                // Undoes the pause done in onSkipDialog before the confirmation was shown.
                if (baseHelper != null) {
                    baseHelper.resume();
                    baseHelper.resumeNoDelivery();
                }
            }

            @Override
            public void onSkipConfirm() {
                // A confirmed skip takes the same path as a direct skip click; the timer has
                // already been stopped by the result's confirm.
                onSkipViewClick();
            }

            @Override
            public SkipDialogAction onSkipDialog(int source, IRewardSkipResult result) {
                // Without a confirmation handler the skip goes through at once.
                if (rewardSkip == null) {
                    return SkipDialogAction.DIRECT;
                }
                if (source == SKIP_TRIGGER_SOURCE_SKIP_VIEW) {
                    BaseNativeView currentBaseNativeView = null;
                    if (nativeHelper != null && nativeParam != null) {
                        currentBaseNativeView = nativeHelper.getCurrentBaseNativeView(nativeParam);
                    }
                    // The current native view may refuse skip-view clicks, and then the click is
                    // ignored and the countdown goes on.
                    if (currentBaseNativeView != null && !currentBaseNativeView.shouldHandleSkipViewClick()) {
                        return SkipDialogAction.IGNORE;
                    }
                }
                // The helper is paused before the confirmation is shown, and handleSkipAction then
                // pauses the timer when it gets CONFIRM.
                if (baseHelper != null) {
                    baseHelper.pause();
                    baseHelper.pauseNoDelivery();
                }
                rewardSkip.showConfirm(result);
                return SkipDialogAction.CONFIRM;
            }
        };
        // Uses the short overload, so the skip is clickable from the first moment.
        addSkipView(group, param, timeOut, true, rewardVideoSkipViewCallback);
        // The close button reuses the same decision path with the close-button source, so it can
        // also need confirmation.
        param.setSkipByCloseButtonDispatcher(new AdParam.Base.ISkipDispatcher() {
            @Override
            public void dispatchByCloseButton() {
                handleSkipAction(SKIP_TRIGGER_SOURCE_CLOSE_BUTTON, rewardVideoSkipViewCallback, null, null);
            }
        });
    }

    /**
     * The timeout comes from the splash param; a skip reports skip then close, and a finish
     * reports time over then close unless close was already reported.
     */
    public void addSkipViewForSplash(final ViewGroup group, final AdParam.Splash param, final BaseHelper helper, final IAdListener.SplashListener listener) {
        addSkipView(group, param, param.getTimeOut(), false, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null && helper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(param);
                    helper.callbackSplashSkip(param, listener);
                    helper.callbackSplashClose(param, listener);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null && helper != null) {
                    helper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            helper.callbackSplashTimeOver(param, listener);
                            helper.callbackSplashClose(param, listener);
                        }
                    });
                }
            }

            @Override
            public void onSkipCancel() {
            }

            @Override
            public void onSkipConfirm() {
            }

            @Override
            public SkipDialogAction onSkipDialog(int source, IRewardSkipResult result) {
                return SkipDialogAction.DIRECT;
            }
        });
    }

    /**
     * Both a skip and a finish report close unless it was already reported, then run the caller's
     * runnable 100 ms later on the UI thread; finish uses the three-argument close with false.
     */
    public void addSkipViewForInterstitial(final ViewGroup group, final AdParam.Base base, int timeOut, final BaseHelper helper, final IAdListener.InterstitialListener listener, final Runnable runnable) {
        addSkipView(group, base, timeOut, true, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null && helper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(base);
                    helper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            helper.callbackInterstitialClose(base, listener);
                        }
                    });
                }

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onFinish() {
                if (listener != null && helper != null) {
                    helper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            helper.callbackInterstitialClose(base, listener, false);
                        }
                    });
                }

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipCancel() {
            }

            @Override
            public void onSkipConfirm() {
            }

            @Override
            public SkipDialogAction onSkipDialog(int source, IRewardSkipResult result) {
                // 插屏场景：直接跳过，不弹确认框
                return SkipDialogAction.DIRECT;
            }
        });
    }

    /**
     * Passes the caller's skip-enable flag and show delay through; both a finish and a skip clear
     * every child of the group 100 ms later, not just the skip view.
     */
    public void addSkipViewForVideoPatch(final ViewGroup group, final AdParam.Base base, int timeOut, final BaseHelper helper, final IAdListener.VideoPatchListener listener, boolean isSkipTextEnable, int skipTipShowTime) {
        if (base != null) {
            LogUtil.iP(base.getPlacementId(), "CountDown", () -> "addSkipViewForVideoPatch isSkipEnable:" + isSkipTextEnable + ",skipShowTime:" + skipTipShowTime);
        }
        addSkipView(group, base, timeOut, true, new SkipViewCallback() {
            @Override
            public void onFinish() {
                if (listener != null && helper != null) {
                    helper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            helper.callbackVideoPatchClose(base, listener);
                        }
                    });
                }

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (group != null) {
                            try {
                                group.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipViewClick() {
                if (listener != null && helper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(base);
                    helper.callbackVideoPatchSkip(base, listener);
                    helper.runWhenCloseNotInvokedCallback(new Runnable() {
                        @Override
                        public void run() {
                            helper.callbackVideoPatchClose(base, listener);
                        }
                    });
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (group != null) {
                            try {
                                group.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipCancel() {
            }

            @Override
            public void onSkipConfirm() {
            }

            @Override
            public SkipDialogAction onSkipDialog(int source, IRewardSkipResult result) {
                // 视频贴片场景：直接跳过，不弹确认框
                return SkipDialogAction.DIRECT;
            }
        }, isSkipTextEnable, skipTipShowTime);
    }

    public void pause() {
        LogUtil.i("SDK", () -> "CountDownManager pause");
        // Pausing only the timer; the helper is not paused here.
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    public void resume() {
        LogUtil.i("SDK", () -> "CountDownManager resume");
        // Resumes only a paused timer, including one paused during its final second.
        if (mTimer != null && mTimer.isPause()) {
            mTimer.resume();
        }
    }

    public void destroy() {
        // Clearing the dispatcher first keeps a later close-button press from reaching a destroyed
        // manager.
        clearRewardVideoSkipDispatcher();
        if (mTimer != null) {
            mTimer.stop();
            // Setting the timer to null makes later pause, resume and skip-result calls do
            // nothing.
            mTimer = null;
        }
    }

    /**
     * Lookup order: the provider-specific entry in the param's map, then the param's own skip
     * view, then a new default SkipView, which is also returned for a null param.
     */
    private static IBaseSkipView getSkipView(AdParam.Base base) {
        IBaseSkipView skipView = null;
        if (base != null && base.getBaseSkipViewMap() != null) {
            skipView = base.getBaseSkipViewMap().get(base.getAdProviderType());
        }
        if (skipView == null) {
            if (base != null && base.getBaseSkipView() != null) {
                skipView = base.getBaseSkipView();
            } else {
                skipView = new SkipView();
            }

        }
        return skipView;
    }
}
