/*
 * Shows a reward video whose ad is loaded and rendered by a native helper that the subclass
 * supplies, drawn into a new full-screen FrameLayout over the activity's content view. Load
 * converts the reward param to a native one and maps the native helper's request, failure and load
 * events to reward callbacks. Show picks a bean and calls addRewardVideoView, which lets the
 * native helper render into the container, attaches it, and only then starts a CountDownManager
 * with the reward time from AdTimeRulesUtil. mRewardVideoView and mCountDownManager hold the state
 * that close, pause, resume and destroyAd act on.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;

import java.util.List;

/**
 * Hybrid reward video: a native helper of the network loads the ad; this helper shows its view
 * full-screen over the activity with the reward countdown (CountDownManager). The reward is given
 * only when the countdown ends; a skip or a close before that closes without reward.
 */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {

    /** The network's native helper, created anew on each load. */
    protected BaseNativeHelper mHelper;
    protected AdParam.Native mNativeParam;
    /**
     * The countdown of the latest successful show; replaced on each one and released by destroyAd.
     */
    protected CountDownManager mCountDownManager;
    /**
     * The attached container, or null when none is shown; show derives its result from it.
     */
    private ViewGroup mRewardVideoView;

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        // An empty ad unit id fails the request with code 50001 and returns before a native helper
        // is created.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mHelper = NativeHybrid.newHelper(this, getNativeHelper(context));
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        mHelper.load(context, mNativeParam, new NativeHybrid.Listener(AdFormat.REWARDED_VIDEO) {
            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String msg) {
                callbackRequestFail(param, listener, errorCode, msg);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                callbackRewardVideoLoad(param, listener);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    /**
     * Bidding values reach the native helper only once a load has created it; otherwise they are
     * dropped.
     */
    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(biddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean info) {
        if (checkShowLimit(activity, mParam, mListener, info) || mHelper == null) {
            return false;
        }
        List<AdNativeBean> list = mHelper.getAdNativeBeanList();
        AdNativeBean bean = info != null ? info : (list != null && !list.isEmpty() ? list.get(0) : null);
        // A missing bean stops here with a render fail that carries Integer.MIN_VALUE and no bean,
        // instead of reaching the native helper.
        if (bean == null) {
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper show: no ad");
            return false;
        }
        addRewardVideoView(activity, bean);
        // addRewardVideoView first clears mRewardVideoView and sets it only after a successful
        // attach, so a refused render yields false here.
        return mRewardVideoView != null;
    }

    /** Puts the ad's view over the activity and starts the reward countdown. */
    public void addRewardVideoView(Activity activity, AdNativeBean adNativeBean) {
        // Removing the old container first keeps one overlay and leaves the field null if this
        // render is refused.
        removeRewardVideoView();
        final AdParam.RewardVideo param = mParam;
        final IAdListener.RewardVideoListener listener = mListener;
        final FrameLayout container = new FrameLayout(activity);
        container.setClickable(true);
        // Needs a loaded native helper, since mHelper is used here without a null check; the bean
        // list is read afresh rather than taken from show.
        boolean shown = mHelper.show(activity, mNativeParam, container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onEventCallBack(int eventType) {
                // Mute events toggle sound through muteSwitch; a video completion is reported as
                // reward-video complete.
                if (eventType == MUTE) {
                    muteSwitch();
                } else if (eventType == VIDEO_COMPLETE) {
                    callbackRewardVideoComplete(param, listener);
                }
            }

            @Override
            public void onAdClose() {
                // Before the reward the close button asks through the countdown's skip path.
                if (param.getSkipByCloseButtonDispatcher() != null) {
                    param.getSkipByCloseButtonDispatcher().dispatchByCloseButton();
                } else {
                    close(activity, false);
                }
            }

            @Override
            public void onAdShow() {
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(param, listener, adNativeBean);
            }

            @Override
            public void onAdClick() {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                // The container is taken off before the failure is reported.
                removeRewardVideoView();
                callbackRenderFail(param, listener, errorCode, errorMessage, adNativeBean);
            }
        });
        // On refusal nothing is attached and no new countdown is started; the render fail carries
        // Integer.MIN_VALUE as code.
        if (!shown) {
            callbackRenderFail(param, listener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper show: no native view", adNativeBean);
            return;
        }
        mRewardVideoView = container;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An earlier countdown is destroyed before the new one replaces it, so only the latest
        // show's countdown is held.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        // The countdown gets the reward time from AdTimeRulesUtil for this param and bean, the
        // bean's reward-skip value, and removeRewardVideoView as a callback that takes the
        // container off.
        mCountDownManager.addSkipViewForRewardVideo(container, param,
                AdTimeRulesUtil.INSTANCE.getRewardVideoGiveRewardTime(mNativeParam, adNativeBean), this, mHelper,
                mNativeParam, listener, adNativeBean.getRewardSkip(), this::removeRewardVideoView, null);
    }

    /** Takes the ad off the activity and reports the close once. */
    @Override
    public void close(Context context, boolean isTimeout) {
        // The base close runs first, then the container is removed, then the close callback is
        // handed to runWhenCloseNotInvokedCallback with the current param and listener.
        super.close(context, isTimeout);
        removeRewardVideoView();
        final AdParam.RewardVideo param = mParam;
        final IAdListener.RewardVideoListener listener = mListener;
        runWhenCloseNotInvokedCallback(() -> callbackRewardVideoClose(param, listener, true));
    }

    private void removeRewardVideoView() {
        // The field is cleared before removal, so a second call finds null and does nothing; a
        // view with no ViewGroup parent is skipped.
        ViewGroup view = mRewardVideoView;
        mRewardVideoView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The countdown is paused before the native helper; each is skipped when absent.
     */
    @Override
    public void pause() {
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    /**
     * Resume mirrors pause: countdown first, then the native helper.
     */
    @Override
    public void resume() {
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    public void destroyAd() {
        // Teardown removes the container, destroys and nulls the countdown and the native helper,
        // then clears mListener; later pause and resume calls then do nothing.
        removeRewardVideoView();
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
    }
}
