/*
 * Base class for ad network adapters. It tracks one shared initialization state, holds back ad
 * requests that arrive before initialization has finished, and then sends each ad format's load,
 * show, loaded check, close, destroy, listener and bidding calls to a per-placement helper object.
 * Every load and bidding call goes through checkInit, which, depending on mInitStatus, starts
 * initialization through initWrapper and the subclass init, queues the request, fails it at once
 * or runs it at once. When the subclass reports the outcome through mInitCallback, the queued
 * requests are drained on the UI thread. Load calls get their helper through getBaseHelper, which
 * asks the subclass for a helper class. Later calls look the helper up in mBaseHelperProvider by
 * the same AdParam, and the destroy methods remove that entry.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFloatingBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.provider.BaseHelperProvider;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告提供者基类
 */
public abstract class BaseAdProvider {

    /**
     * 未初始化
     */
    protected static final int INIT_NOT = 1;
    /**
     * 初始化进行中
     */
    protected static final int INIT_DOING = 2;
    /**
     * 初始化成功
     */
    protected static final int INIT_SUCCESS = 3;
    /**
     * 初始化失败
     */
    protected static final int INIT_FAIL = 4;
    /**
     * Read without a lock on many paths, hence volatile. Within this class it is only moved to
     * INIT_DOING by setIniting and to INIT_SUCCESS by setInited. checkInit treats any value other
     * than the four constants as a failure.
     */
    protected volatile int mInitStatus = INIT_NOT;
    /**
     * Shown to listeners when initialization has failed. When it is empty, the CoreErrorCode text
     * for 50011 is used instead. Nothing in this class assigns it.
     */
    protected String mInitFailMessage = "";

    /**
     * App id recorded by setInited. isInited reports true only when the caller passes this same
     * id.
     */
    private String mAppId = "";
    /**
     * Holds the helper objects for ad placements. getBaseHelper reaches them through getInstance,
     * and every show, check, close, destroy, bidding and pause call looks them up with get and the
     * request's AdParam. Later calls must therefore pass the param the helper was obtained with.
     */
    protected BaseHelperProvider mBaseHelperProvider = new BaseHelperProvider();
    /**
     * Requests waiting for initialization. Every access here is inside synchronized on this
     * provider, because checkInit may add entries from any thread while the result runnables drain
     * the list on the UI thread.
     */
    protected List<InitCallbackData> mInitCallbackList = new ArrayList<>();
    /**
     * 初始化结果回调，在主线程分发给所有等待中的回调
     */
    IInitCallback mInitCallback = new IInitCallback() {
        @Override
        public void onSuccess() {
            // The subclass may report success from any thread, but the drain is posted to the UI
            // thread. Every queued request's onSuccess, and with it each format's load, therefore
            // starts there.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    List<InitCallbackData> pending;
                    // Copy and clear happen under the lock, and the callbacks run after it is
                    // released. A slow load, or one that calls checkInit again, therefore never
                    // holds up other threads trying to queue.
                    synchronized (BaseAdProvider.this) {
                        pending = new ArrayList<>(mInitCallbackList);
                        mInitCallbackList.clear();
                    }
                    Iterator<InitCallbackData> iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        InitCallbackData initCallbackData = iterator.next();
                        if (initCallbackData != null) {
                            if (initCallbackData.initCallback != null) {
                                // An entry with a null initCallback is simply dropped on success;
                                // nothing else is told.
                                initCallbackData.initCallback.onSuccess();
                            }
                        }
                        // The list is emptied before dispatch, so a queued request is answered at
                        // most once per result. Entries added before the posted task takes its
                        // copy are included in this pass; later ones wait for the next result.
                        iterator.remove();
                    }
                }
            });
        }

        // On failure every queued request is told twice: first through its listener with code
        // 50011, then through its init callback. The load methods leave their own onFail empty, so
        // the listener call is what informs the caller.
        @Override
        public void onFail() {
            // Same copy-and-clear drain as onSuccess, also posted to the UI thread.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    List<InitCallbackData> pending;
                    synchronized (BaseAdProvider.this) {
                        pending = new ArrayList<>(mInitCallbackList);
                        mInitCallbackList.clear();
                    }
                    Iterator<InitCallbackData> iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        InitCallbackData initCallbackData = iterator.next();
                        if (initCallbackData != null) {
                            if (initCallbackData.baseListener != null && initCallbackData.baseListener != null) {
                                String initFailMessage;
                                // Falls back to CoreErrorCode's text for 50011 when no message was
                                // set.
                                if (TextUtils.isEmpty(mInitFailMessage)) {
                                    initFailMessage = CoreErrorCode.getErrorMessage(50011);
                                } else {
                                    initFailMessage = mInitFailMessage;
                                }
                                // onRequestFail comes before onFail, the same order checkInit uses
                                // for an already failed state. Listeners therefore see one
                                // sequence whether the failure was immediate or queued.
                                initCallbackData.baseListener.onRequestFail(initCallbackData.baseParam.getAdProviderType(), 50011, initFailMessage);
                                initCallbackData.baseListener.onFail(initCallbackData.baseParam.getAdProviderType(), 50011, initFailMessage);

                            }
                            if (initCallbackData.initCallback != null) {
                                if (initCallbackData.initCallback != null) {
                                    initCallbackData.initCallback.onFail();
                                }
                            }
                        }
                        iterator.remove();
                    }
                }
            });
        }
    };

    /**
     * 是否初始化
     */

    public boolean isInited(String appId) {
        // The mismatch is only logged, never acted on. The message is built inside a supplier, so
        // the concatenation happens only if LogUtil evaluates it.
        if (mInitStatus == INIT_SUCCESS) {
            if (mAppId != null && !mAppId.equals(appId)) {
                LogUtil.i(() -> {
                    String errorMessage = "mAppId is not same,last appid:"
                            + mAppId
                            + ",current appid:"
                            + appId;
                    return errorMessage;
                });
            }
        }
        // True only when initialization succeeded for exactly this id. For example, after
        // setInited("a"), isInited("b") returns false even though the provider is initialized, and
        // a null appId also gives false.
        return mInitStatus == INIT_SUCCESS && mAppId.equals(appId);
    }

    /**
     * Only records state. It does not drain mInitCallbackList, so requests queued by checkInit are
     * released only when mInitCallback itself is invoked.
     */
    public void setInited(String appId) {
        // Set before the id, so the status becomes visible first.
        mInitStatus = INIT_SUCCESS;
        mAppId = appId;
    }

    /**
     * With INIT_DOING set, later checkInit calls queue instead of going to initWrapper, and
     * initWrapper returns early. While the status stays INIT_NOT, every checkInit reaches
     * initWrapper and the subclass init again.
     */
    public void setIniting() {
        mInitStatus = INIT_DOING;
    }

    /**
     * 初始化
     *
     * @param context
     * @param adConfig
     */
    public void init(Context context, AdConfig adConfig) {

    }

    /**
     * Read by compareVersionString, which rejects null and needs the parts it compares to be
     * dot-separated integers.
     */
    public abstract String getVersion();

    /**
     * 比较版本号，返回当前版本与传入版本的差值
     *
     * @param version 要比较的版本号
     * @return 大于0表示当前版本更高，小于0表示当前版本更低
     */
    public int compareVersionString(String version) throws InvalidParameterException {
        // Read once per call, so the comparison uses one consistent value.
        String currentVersion = getVersion();
        if (version == null || currentVersion == null) {
            throw new InvalidParameterException("Null version string compare is not valid.");
        }
        int currentLength;
        int otherLength;
        try {
            // split takes a regular expression, so the dot must be escaped; an unescaped dot would
            // match every character.
            String[] otherParts = version.split("\\.");
            String[] currentParts = currentVersion.split("\\.");
            // Only the shared leading parts are parsed. With current "3.2.1" and version "3.10",
            // it compares 3 with 3, then 2 with 10, and returns 2 - 10 = -8.
            int min = Math.min(otherParts.length, currentParts.length);
            for (int i = 0; i < min; i++) {
                int otherNumber = Integer.parseInt(otherParts[i]);
                int currentNumber = Integer.parseInt(currentParts[i]);
                if (otherNumber != currentNumber) {
                    // The result is the raw difference, not -1, 0 or 1, so callers should test
                    // only its sign.
                    return currentNumber - otherNumber;
                }
            }
            currentLength = currentParts.length;
            otherLength = otherParts.length;
        } catch (NumberFormatException e) {
            throw new InvalidParameterException("Version format not valid: " + e);
        }
        // When all shared parts are equal, the part counts decide. "1.2.0" against "1.2" returns 3
        // - 2 = 1, so the longer string counts as newer even with a trailing zero, and its extra
        // parts are never parsed.
        return currentLength - otherLength;
    }

    /**
     * 销毁
     *
     * @param context
     */
    public void destroy(Context context) {

    }

    /**
     * 校验初始化
     *
     * @param context
     * @param baseParam
     * @param baseListener
     */
    public void checkInit(Context context, AdParam.Base baseParam, IAdListener.BaseListener baseListener, IInitCallback initCallback) {
        // An Activity is swapped for its application context before initialization. Any other
        // context passes through unchanged and leaves activity null.
        Activity activity = null;
        Context applicationContext = context;
        if (context instanceof Activity) {
            applicationContext = context.getApplicationContext();
            activity = (Activity) context;
        }
        // First request: it is queued before initWrapper runs, so it is already in the list
        // whenever the posted result drains it.
        if (mInitStatus == INIT_NOT) {
            InitCallbackData data = new InitCallbackData(baseParam, baseListener, initCallback);
            synchronized (this) {
                mInitCallbackList.add(data);
            }
            // Always passes mInitCallback, so the result fans out to the whole queue rather than
            // going only to this initCallback. Two threads that both read INIT_NOT both queue and
            // both reach initWrapper, which runs them one after the other. Whether the second one
            // starts another init depends on the status by then.
            initWrapper(applicationContext, activity, baseParam.getAppId(), baseParam.getAppKey(), mInitCallback);
        } else if (mInitStatus == INIT_FAIL) {
            if (baseListener != null) {
                String initFailMessage;
                if (TextUtils.isEmpty(mInitFailMessage)) {
                    initFailMessage = CoreErrorCode.getErrorMessage(50011);
                } else {
                    initFailMessage = mInitFailMessage;
                }
                baseListener.onRequestFail(baseParam.getAdProviderType(), 50011, initFailMessage);
                baseListener.onFail(baseParam.getAdProviderType(), 50011, initFailMessage);
            }
            if (initCallback != null) {
                initCallback.onFail();
            }
        } else if (mInitStatus == INIT_SUCCESS) {
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } else if (mInitStatus == INIT_DOING) {
            LogUtil.i(() -> "\u521d\u59cb\u5316\u8fdb\u884c\u4e2d:".concat(getClass().getSimpleName()));
            // The entry is built outside the lock so the critical section stays short.
            InitCallbackData data = new InitCallbackData(baseParam, baseListener, initCallback);
            boolean queued;
            synchronized (this) {
                // Rechecked under the lock. A request that arrives just as the status leaves
                // INIT_DOING is then handled again under the new status by the recursive call,
                // instead of being added after the queue was drained.
                queued = mInitStatus == INIT_DOING;
                if (queued) {
                    mInitCallbackList.add(data);
                }
            }
            if (!queued) {
                checkInit(context, baseParam, baseListener, initCallback);
            }
        } else {
            // Any other status value is answered with initCallback.onFail alone.
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    /**
     * 获取广告类型对应的Helper类
     */
    public abstract Class getHelperClass(Context context, AdParam.Base baseParam);

    /**
     * Runs under the provider's monitor, so a start already in progress is not repeated and a
     * finished result goes straight to the given callback. While the subclass init runs, other
     * threads block at their synchronized blocks until it returns.
     */
    private final void initWrapper(Context context, Activity activity, String appId, String appKey, IInitCallback initCallback) {
        synchronized (this) {
            if (mInitStatus == INIT_DOING) {
                return;
            }
            if (mInitStatus == INIT_SUCCESS) {
                // Reached when the status changed between checkInit's unlocked read and this
                // locked one.
                initCallback.onSuccess();
                return;
            }
            if (mInitStatus == INIT_FAIL) {
                initCallback.onFail();
                return;
            }
            // Called with mInitCallback, so the outcome is posted to the UI thread and drains
            // mInitCallbackList rather than being delivered inside this lock.
            init(context, null, appId, appKey, mInitCallback);
        }
    }

    /**
     * Starts initialization with no ad request attached, so nothing is queued. The context is used
     * as given, with no application-context swap, and the outcome only reaches requests already
     * waiting.
     */
    public final void init(Context context, String appId, String appKey) {
        initWrapper(context, null, appId, appKey, mInitCallback);
    }

    /**
     * 提供商初始化
     *
     * @param context
     */
    public abstract void init(Context context, Activity activity, String appId, String appKey, IInitCallback initInterface);

    /**
     * 加载开屏广告
     *
     * @param context
     * @param baseParam
     * @param baseListener
     */
    public void loadSplash(Context context, AdParam.Splash baseParam, IAdListener.SplashListener baseListener) {
        // Every format's load follows this pattern: wait for initialization through checkInit,
        // then get the helper through getBaseHelper and load. A null helper is reported with
        // 50003. Init failures reach the listener through checkInit or mInitCallback, so onFail
        // has nothing more to add.
        checkInit(context, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // The cast relies on getHelperClass returning a BaseSplashHelper type for a Splash
                // param. Any other class throws ClassCastException on the thread running this
                // callback.
                BaseSplashHelper baseSplashHelper = (BaseSplashHelper) getBaseHelper(context, baseParam);
                if (baseSplashHelper != null) {
                    baseSplashHelper.load(context, baseParam, baseListener);
                } else {
                    // With a null listener, the absent helper goes unreported.
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入开屏广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     * @param bean
     * @return
     */
    public boolean showSplash(Activity activity, AdParam.Splash baseParam, BaseAdEventListener baseListener, AdNativeBean bean) {
        // Uses get, not getBaseHelper. If the provider holds no helper for this param, nothing is
        // shown, the method returns false and the listener is not called.
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseSplashHelper != null) {
            // The container comes from the param. Banner and video patch work the same way, while
            // native takes its container as an argument.
            result = baseSplashHelper.show(activity, baseParam.getContainer(), baseListener, bean);
        }
        return result;
    }

    /**
     * 开屏广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isSplashLoaded(Context context, AdParam.Splash baseParam) {
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        // Returns false both when the ad is not loaded and when no helper exists.
        if (baseSplashHelper != null) {
            result = baseSplashHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭开屏广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否删除并销毁开屏广告
     */
    public void closeSplash(Context context, AdParam.Splash baseParam, boolean destroy) {
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(baseParam);
        // The destroy flag goes to the helper, but the helper stays in the provider; only
        // destroySplash removes it.
        if (baseSplashHelper != null) {
            baseSplashHelper.close(context, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeSplash helper is null");
        }
    }

    /**
     * 关闭开屏广告
     *
     * @param context
     * @param baseParam
     */
    public void closeSplash(Context context, AdParam.Splash baseParam) {
        // A plain close keeps the ad (destroy false).
        closeSplash(context, baseParam, false);
    }

    /**
     * 销毁开屏广告
     *
     * @param context
     * @param baseParam
     */
    public void destroySplash(Context context, AdParam.Splash baseParam) {
        // Order matters. The helper is closed with destroy true, then fetched again and destroyed,
        // and only then removed, because the first two steps both find it through the provider
        // entry.
        this.closeSplash(context, baseParam, true);
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(baseParam);
        if (baseSplashHelper != null) {
            baseSplashHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroySplash helper is null");
        }
        // Runs whether or not a helper was found.
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取开屏广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.SplashListener getSplashListener(AdParam.Splash baseParam) {
        IAdListener.SplashListener result = null;
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(baseParam);
        if (baseSplashHelper != null) {
            // Returns whatever listener the helper stored, cast to the splash type; null when no
            // helper exists.
            result = (IAdListener.SplashListener) baseSplashHelper.getListener();
        }
        return result;
    }

    /**
     * 加载原生广告
     *
     * @param context
     * @param baseParam
     * @param baseListener
     */
    public void loadNative(Context context, AdParam.Native baseParam, IAdListener.NativeListener baseListener) {
        checkInit(context, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same init-then-helper flow as loadSplash, here with a BaseNativeHelper cast.
                BaseNativeHelper baseNativeHelper = (BaseNativeHelper) getBaseHelper(context, baseParam);
                if (baseNativeHelper != null) {
                    baseNativeHelper.load(context, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入原生广告
     *
     * @param activity
     * @param baseParam
     * @param container
     * @param baseListener
     * @param bean
     * @return
     */
    public boolean showNative(Activity activity, AdParam.Native baseParam, ViewGroup container, BaseAdEventListener baseListener, AdNativeBean bean) {
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseNativeHelper != null) {
            // The container is an argument here, not taken from the param, and a fresh empty list
            // fills the helper's last parameter on every call.
            result = baseNativeHelper.show(activity, baseParam, container, baseListener, bean, new ArrayList<>());
        }
        return result;
    }

    /**
     * 原生广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isNativeLoaded(Context context, AdParam.Native baseParam) {
        // Unlike the other loaded checks, this goes through getBaseHelper. It asks the subclass
        // for a helper class and calls the provider's getInstance instead of a plain get lookup.
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) getBaseHelper(context, baseParam);
        boolean result = false;
        if (baseNativeHelper != null) {
            result = baseNativeHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭原生广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeNative(Context context, AdParam.Native baseParam, boolean destroy) {
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(baseParam);
        if (baseNativeHelper != null) {
            // The native helper's close takes the param rather than a context.
            baseNativeHelper.close(baseParam, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeNative helper is null");
        }
    }

    /**
     * 关闭原生广告
     *
     * @param context
     * @param baseParam
     * @param bean
     */
    public void closeNative(Context context, AdParam.Native baseParam, AdNativeBean bean) {
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(baseParam);
        if (baseNativeHelper != null) {
            // Closes a single ad, identified by its bean, on the same helper the destroy-flag
            // overload uses.
            baseNativeHelper.close(baseParam, bean);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeNative helper is null");
        }
    }

    /**
     * 关闭原生广告
     *
     * @param context
     * @param baseParam
     */
    public void closeNative(Context context, AdParam.Native baseParam) {
        closeNative(context, baseParam, false);
    }

    /**
     * 销毁原生广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyNative(Context context, AdParam.Native baseParam) {
        // Same close, destroy, remove order as destroySplash.
        this.closeNative(context, baseParam, true);
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(baseParam);
        if (baseNativeHelper != null) {
            baseNativeHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyNative helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取原生广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.NativeListener getNativeListener(AdParam.Native baseParam) {
        IAdListener.NativeListener result = null;
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(baseParam);
        if (baseNativeHelper != null) {
            // null when the provider has no helper for the param.
            result = (IAdListener.NativeListener) baseNativeHelper.getListener();
        }
        return result;
    }

    /**
     * 加载banner广告
     *
     * @param context
     * @param baseParam
     * @param baseListener
     */
    public void loadBanner(Context context, AdParam.Banner baseParam, IAdListener.BannerListener baseListener) {
        checkInit(context, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same flow as the other loads, with a BaseBannerHelper cast.
                BaseBannerHelper baseBannerHelper = (BaseBannerHelper) getBaseHelper(context, baseParam);
                if (baseBannerHelper != null) {
                    baseBannerHelper.load(context, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入banner广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     * @param sides
     * @return
     */
    public boolean showBanner(Activity activity, AdParam.Banner baseParam, BaseAdEventListener baseListener, AdNativeBean sides) {
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseBannerHelper != null) {
            // The bean argument, named sides here, is passed on to the helper unchanged.
            result = baseBannerHelper.show(activity, baseParam.getContainer(), baseListener, sides);
        }
        return result;
    }

    /**
     * banner广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isBannerLoaded(Context context, AdParam.Banner baseParam) {
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseBannerHelper != null) {
            // Returns false when no helper exists for the param.
            result = baseBannerHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭banner广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeBanner(Context context, AdParam.Banner baseParam, boolean destroy) {
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseBannerHelper != null) {
            // Closing leaves the helper registered in the provider.
            baseBannerHelper.close(context, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeBanner helper is null");
        }
    }

    /**
     * 关闭banner广告
     *
     * @param context
     * @param baseParam
     */
    public void closeBanner(Context context, AdParam.Banner baseParam) {
        closeBanner(context, baseParam, false);
    }

    /**
     * 销毁banner广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyBanner(Context context, AdParam.Banner baseParam) {
        // Closed with destroy true first, then destroyed and removed, in that order.
        this.closeBanner(context, baseParam, true);
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseBannerHelper != null) {
            baseBannerHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyBanner helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取banner广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.BannerListener getBannerListener(AdParam.Banner baseParam) {
        IAdListener.BannerListener result = null;
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseBannerHelper != null) {
            result = (IAdListener.BannerListener) baseBannerHelper.getListener();
        }
        return result;
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public void loadInterstitial(Context activity, AdParam.Interstitial baseParam, IAdListener.InterstitialListener baseListener) {
        // Same flow, with a BaseInterstitialHelper cast; the context argument is passed to both
        // checkInit and the helper.
        checkInit(activity, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) getBaseHelper(activity, baseParam);
                if (baseInterstitialHelper != null) {
                    baseInterstitialHelper.load(activity, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入插屏广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     * @param param
     * @return
     */
    public boolean showInterstitial(Activity activity, AdParam.Interstitial baseParam, BaseAdEventListener baseListener, AdNativeBean param) {
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseInterstitialHelper != null) {
            // Full-screen formats pass no container; only the activity, listener and bean reach
            // the helper.
            result = baseInterstitialHelper.show(activity, baseListener, param);
        }
        return result;
    }

    /**
     * 插屏广告是否有效
     *
     * @param activity
     * @param baseParam
     * @return
     */
    public boolean isInterstitialLoaded(Context activity, AdParam.Interstitial baseParam) {
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseInterstitialHelper != null) {
            result = baseInterstitialHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭插屏广告
     *
     * @param activity
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeInterstitial(Context activity, AdParam.Interstitial baseParam, boolean destroy) {
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(baseParam);
        if (baseInterstitialHelper != null) {
            // The destroy flag is forwarded; removal from the provider happens only in
            // destroyInterstitial.
            baseInterstitialHelper.close(activity, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeInterstitial helper is null");
        }
    }

    /**
     * 关闭插屏广告
     *
     * @param activity
     * @param baseParam
     */
    public void closeInterstitial(Context activity, AdParam.Interstitial baseParam) {
        this.closeInterstitial(activity, baseParam, false);
    }

    /**
     * 销毁插屏广告
     *
     * @param activity
     * @param baseParam
     */
    public void destroyInterstitial(Context activity, AdParam.Interstitial baseParam) {
        // Same close, destroy, remove order as the other formats.
        this.closeInterstitial(activity, baseParam, true);
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(baseParam);
        if (baseInterstitialHelper != null) {
            baseInterstitialHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyInterstitial helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取插屏广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.InterstitialListener getInterstitialListener(AdParam.Interstitial baseParam) {
        IAdListener.InterstitialListener result = null;
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(baseParam);
        if (baseInterstitialHelper != null) {
            result = (IAdListener.InterstitialListener) baseInterstitialHelper.getListener();
        }
        return result;
    }

    /**
     * 加载激励广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public void loadRewardVideo(Context activity, AdParam.RewardVideo baseParam, IAdListener.RewardVideoListener baseListener) {
        checkInit(activity, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same flow, with a BaseRewardVideoHelper cast.
                BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) getBaseHelper(activity, baseParam);
                if (baseRewardVideoHelper != null) {
                    baseRewardVideoHelper.load(activity, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取价格
     */
    public void getBiddingPrice(IC2sGetPriceParam param) {
        // The bidding listener is handed to checkInit as a BaseListener, so init failures reach it
        // the same way they reach load listeners.
        AdParam.Base baseParam = param.getParam();
        Context context = param.getContext();
        IAdListener.IBiddingListener baseListener = param.getListener();
        checkInit(context, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // No format cast here: getBaseHelper picks the helper from the param, so bidding
                // runs on whichever helper class the subclass maps the param to.
                BaseHelper baseRewardVideoHelper = getBaseHelper(context, baseParam);
                if (baseRewardVideoHelper != null) {
                    boolean isSuccess = baseRewardVideoHelper.getBiddingPrice(param);
                    // false from the helper is reported to the listener as 50003, the same as when
                    // no helper is found.
                    if (!isSuccess) {
                        if (baseListener != null) {
                            baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                            baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        }
                    }
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 竞价结果发给SDK
     */
    public void sendBiddingPrice(Context context, AdParam.Base baseParam, float price) {
        // Uses get, so the price reaches only a helper the provider already holds for this param.
        // Otherwise it is dropped with no log and no listener call.
        BaseHelper baseRewardVideoHelper = mBaseHelperProvider.get(baseParam);
        if (baseRewardVideoHelper != null) {
            baseRewardVideoHelper.setBiddingPrice(price);
        }
    }

    /**
     * 竞价结果
     */
    public void setBiddingResult(Context context, AdParam.Base baseParam, AdBiddingResult bean) {
        // Same lookup as sendBiddingPrice. With no helper, the result is dropped silently.
        BaseHelper baseRewardVideoHelper = mBaseHelperProvider.get(baseParam);
        if (baseRewardVideoHelper != null) {
            baseRewardVideoHelper.setBiddingResult(bean);
        }
    }

    /**
     * 加入激励广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     * @param param
     * @return
     */
    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo baseParam, BaseAdEventListener baseListener, AdNativeBean param) {
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseRewardVideoHelper != null) {
            // No container is passed, as with interstitials.
            result = baseRewardVideoHelper.show(activity, baseListener, param);
        }
        return result;
    }

    /**
     * 激励广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo baseParam) {
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseRewardVideoHelper != null) {
            result = baseRewardVideoHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭激励广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeRewardVideo(Context context, AdParam.RewardVideo baseParam, boolean destroy) {
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(baseParam);
        if (baseRewardVideoHelper != null) {
            // The helper stays in the provider until destroyRewardVideo removes it.
            baseRewardVideoHelper.close(context, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeRewardVideo helper is null");
        }
    }

    /**
     * 关闭激励广告
     *
     * @param context
     * @param baseParam
     */
    public void closeRewardVideo(Context context, AdParam.RewardVideo baseParam) {
        closeRewardVideo(context, baseParam, false);
    }

    /**
     * 销毁激励广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyRewardVideo(Context context, AdParam.RewardVideo baseParam) {
        // Same close, destroy, remove order as the other formats.
        this.closeRewardVideo(context, baseParam, true);
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(baseParam);
        if (baseRewardVideoHelper != null) {
            baseRewardVideoHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyRewardVideo helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取激励广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo baseParam) {
        IAdListener.RewardVideoListener result = null;
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(baseParam);
        if (baseRewardVideoHelper != null) {
            result = (IAdListener.RewardVideoListener) baseRewardVideoHelper.getListener();
        }
        return result;
    }

    /**
     * 加载视频插播广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public void loadVideoPatch(Context activity, AdParam.VideoPatch baseParam, IAdListener.VideoPatchListener baseListener) {
        checkInit(activity, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same flow, with a BaseVideoPatchHelper cast.
                BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) getBaseHelper(activity, baseParam);
                if (baseVideoPatchHelper != null) {
                    baseVideoPatchHelper.load(activity, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入视频插播广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     * @param rect
     * @return
     */
    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch baseParam, BaseAdEventListener baseListener, AdNativeBean rect) {
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseVideoPatchHelper != null) {
            // The container comes from the param, as it does for splash and banner.
            result = baseVideoPatchHelper.show(activity, baseParam.getContainer(), baseListener, rect);
        }
        return result;
    }

    /**
     * 视频插播广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch baseParam) {
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseVideoPatchHelper != null) {
            result = baseVideoPatchHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭视频插播广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeVideoPatch(Context context, AdParam.VideoPatch baseParam, boolean destroy) {
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(baseParam);
        if (baseVideoPatchHelper != null) {
            // Closing leaves the helper registered in the provider.
            baseVideoPatchHelper.close(context, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeVideoPatch helper is null");
        }
    }

    /**
     * 关闭视频插播广告
     *
     * @param context
     * @param baseParam
     */
    public void closeVideoPatch(Context context, AdParam.VideoPatch baseParam) {
        closeVideoPatch(context, baseParam, false);
    }

    /**
     * 销毁视频插播广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyVideoPatch(Context context, AdParam.VideoPatch baseParam) {
        // Same close, destroy, remove order as the other formats.
        this.closeVideoPatch(context, baseParam, true);
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(baseParam);
        if (baseVideoPatchHelper != null) {
            baseVideoPatchHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyVideoPatch helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取视频插播广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch baseParam) {
        IAdListener.VideoPatchListener result = null;
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(baseParam);
        if (baseVideoPatchHelper != null) {
            result = (IAdListener.VideoPatchListener) baseVideoPatchHelper.getListener();
        }
        return result;
    }

    /**
     * 加载全屏视频广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public void loadFullVideo(Context activity, AdParam.FullVideo baseParam, IAdListener.FullVideoListener baseListener) {
        checkInit(activity, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same flow, with a BaseFullVideoHelper cast.
                BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) getBaseHelper(activity, baseParam);
                if (baseFullVideoHelper != null) {
                    baseFullVideoHelper.load(activity, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入全屏视频广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public boolean showFullVideo(Activity activity, AdParam.FullVideo baseParam, BaseAdEventListener baseListener) {
        BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseFullVideoHelper != null) {
            // Only the activity and listener reach the helper; this format takes no bean.
            result = baseFullVideoHelper.show(activity, baseListener);
        }
        return result;
    }

    /**
     * 全屏视频广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo baseParam) {
        BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseFullVideoHelper != null) {
            result = baseFullVideoHelper.isLoaded();
        }
        return result;
    }

    /**
     * 销毁全屏视频广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyFullVideo(Context context, AdParam.FullVideo baseParam) {
        // This format has no close step: the helper is destroyed directly and then removed from
        // the provider.
        BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(baseParam);
        if (baseFullVideoHelper != null) {
            baseFullVideoHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyFullVideo helper is null");
        }
        // Runs whether or not a helper was found.
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取全屏视频广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo baseParam) {
        IAdListener.FullVideoListener result = null;
        BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(baseParam);
        if (baseFullVideoHelper != null) {
            result = (IAdListener.FullVideoListener) baseFullVideoHelper.getListener();
        }
        return result;
    }

    /**
     * 获取浮窗广告监听
     *
     * @param baseParam
     * @return
     */
    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner baseParam) {
        IAdListener.FloatingBannerListener result = null;
        BaseFloatingBannerHelper baseHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseHelper != null) {
            // null when the provider has no helper for the param.
            result = (IAdListener.FloatingBannerListener) baseHelper.getListener();
        }
        return result;
    }

    /**
     * 加载浮窗广告
     *
     * @param activity
     * @param baseParam
     * @param baseListener
     */
    public void loadFloatBanner(Context activity, AdParam.FloatingBanner baseParam, IAdListener.FloatingBannerListener baseListener) {
        checkInit(activity, baseParam, baseListener, new IInitCallback() {
            @Override
            public void onSuccess() {
                // Same flow, with a BaseFloatingBannerHelper cast.
                BaseFloatingBannerHelper baseFloatingBannerHelper = (BaseFloatingBannerHelper) getBaseHelper(activity, baseParam);
                if (baseFloatingBannerHelper != null) {
                    baseFloatingBannerHelper.load(activity, baseParam, baseListener);
                } else {
                    if (baseListener != null) {
                        baseListener.onRequestFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                        baseListener.onFail(baseParam.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入浮窗广告
     *
     * @param context
     * @param baseParam
     * @param baseListener
     */
    public boolean showFloatingBanner(Activity context, AdParam.FloatingBanner baseParam, BaseAdEventListener baseListener, AdNativeBean bean) {
        BaseFloatingBannerHelper baseFloatingBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(baseParam);
        boolean result = false;
        if (baseFloatingBannerHelper != null) {
            // No container is passed; the helper gets the activity, listener and bean.
            result = baseFloatingBannerHelper.show(context, baseListener, bean);
        }
        return result;
    }

    /**
     * 浮窗广告是否有效
     *
     * @param context
     * @param baseParam
     * @return
     */
    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner baseParam) {
        boolean result = false;
        BaseFloatingBannerHelper baseFloatingBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseFloatingBannerHelper != null) {
            result = baseFloatingBannerHelper.isLoaded();
        }
        return result;
    }

    /**
     * 关闭浮窗广告
     *
     * @param context
     * @param baseParam
     * @param destroy   是否关闭并删除销毁
     */
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner baseParam, boolean destroy) {
        BaseFloatingBannerHelper baseFloatingBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseFloatingBannerHelper != null) {
            // The destroy flag is forwarded; the helper stays registered until
            // destroyFloatingBanner.
            baseFloatingBannerHelper.close(context, destroy);
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "closeRewardVideo helper is null");
        }
    }

    /**
     * 关闭浮窗广告
     *
     * @param context
     * @param baseParam
     */
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner baseParam) {
        closeFloatingBanner(context, baseParam, false);
    }

    /**
     * 销毁浮窗广告
     *
     * @param context
     * @param baseParam
     */
    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner baseParam) {
        // Same close, destroy, remove order as the other formats.
        closeFloatingBanner(context, baseParam, true);
        BaseFloatingBannerHelper baseFloatingBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(baseParam);
        if (baseFloatingBannerHelper != null) {
            baseFloatingBannerHelper.destroy();
        } else {
            LogUtil.iP(baseParam != null ? baseParam.getPlacementId() : "", "SDK", () -> "destroyRewardVideo helper is null");
        }
        mBaseHelperProvider.remove(baseParam);
    }

    /**
     * 获取BaseHelper
     *
     * @param context
     * @param baseParam
     * @return
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base baseParam) {
        // The subclass decides the helper class from the context and param. A null class gives a
        // null result, which the load and bidding paths report as 50003.
        Class helperClass = getHelperClass(context, baseParam);
        BaseHelper result = null;
        if (helperClass != null) {
            // Goes through getInstance, the only place in this class that uses it; every other
            // lookup uses get.
            result = mBaseHelperProvider.getInstance(context, helperClass, baseParam);
        }
        return result;
    }

    /**
     * 暂停
     */
    public void pause(Activity activity, AdParam.Base baseParam) {
        // Forwarded only when the provider holds a helper for the param; otherwise nothing
        // happens.
        BaseHelper baseHelper = mBaseHelperProvider.get(baseParam);
        if (baseHelper != null) {
            baseHelper.pause();
        }
    }

    /**
     * 恢复
     */
    public void resume(Activity activity, AdParam.Base baseParam) {
        // Same lookup as pause; nothing happens when no helper exists.
        BaseHelper baseHelper = mBaseHelperProvider.get(baseParam);
        if (baseHelper != null) {
            baseHelper.resume();
        }
    }

    /**
     * 更新个性化数据开关
     */
    public abstract void updatePersonalData(boolean personalData);

    /**
     * Used both by ad requests waiting on initialization and by mInitCallback, the instance the
     * subclass init reports its outcome to.
     */
    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * One queued request. The failure drain needs baseParam for the provider type and baseListener
     * for the error, and the success drain needs initCallback. As a non-static inner class, each
     * instance also refers to its provider.
     */
    public class InitCallbackData {
        /**
         * These fields are read directly by mInitCallback's drain. baseParam must be non-null
         * whenever baseListener is set, because the failure path calls getAdProviderType on it.
         */
        AdParam.Base baseParam;
        IAdListener.BaseListener baseListener;
        IInitCallback initCallback;

        public InitCallbackData(AdParam.Base baseParam, IAdListener.BaseListener baseListener, IInitCallback initCallback) {
            this.baseParam = baseParam;
            this.baseListener = baseListener;
            this.initCallback = initCallback;
        }
    }

}
