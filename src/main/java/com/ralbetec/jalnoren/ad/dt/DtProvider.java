/*
 * Adapts the InneractiveAdManager ad SDK to the shared provider base. Init first marks the
 * provider as initializing. It then arms a 30-second timeout on the work handler thread and starts
 * the SDK on a worker thread. Any outcome (SDK callback, thrown exception or timeout) updates the
 * inherited init state, mInitStatus and mInitFailMessage, and reports to the caller's callback.
 * The first two outcomes also cancel the timeout runnable. getHelperClass maps interstitial,
 * rewarded-video and banner parameters with hybrid type 0 to their helper classes.
 */
package com.ralbetec.jalnoren.ad.dt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.dt.helper.BannerHelper;
import com.ralbetec.jalnoren.ad.dt.helper.InterstitialHelper;
import com.ralbetec.jalnoren.ad.dt.helper.RewardVideoHelper;

/**
 * 描述  DtExchangeSdk的适配
 * <p>
 */
public class DtProvider extends BaseAdProvider {

    /**
     * Supplies the tag that LogUtil.e reads lazily when SDK initialization throws.
     */
    private static String getInitLabel() {
        return "DtProvider init";
    }

    @Override
    public String getVersion() {
        // Reports the linked SDK's own version string.
        return InneractiveAdManager.getVersion();
    }

    @Override
    public void init(@NonNull final Context context, Activity activity, @NonNull final String appId, final String mediationParam, final IInitCallback IInitCallback) {
        // Sets the base class's initializing state before the timeout and the worker task are
        // posted.
        setIniting();
        final Context applicationContext = context.getApplicationContext();

        // This same Runnable instance is passed on to initAdSdk so that the SDK callback or the
        // catch block can remove it; a newly created lambda would not match the posted one.
        final Runnable timeoutTask = () -> onInitTimeout(appId, IInitCallback);
        //初始化超时回调
        ThreadHelper.postWorkHandleThread(timeoutTask, 30000);
        // Either the local or the server-side debug flag enables verbose SDK logging; the flag is
        // read on the calling thread and handed to the worker as a plain boolean.
        final boolean isDebug = BBAdPlatform.getInstance().getAdConfig().isDebug() || BBAdPlatform.getInstance().getAdConfig().isServerDebug();

        ThreadHelper.postWorkThread(() -> initAdSdk(isDebug, applicationContext, appId, timeoutTask, IInitCallback));
    }

    /**
     * Runs after 30000 ms unless cancelled; it calls setInited(appId) but still records failure
     * status 4 and calls onFail, so the caller sees a failure.
     */
    private void onInitTimeout(String appId, IInitCallback IInitCallback) {
        setInited(appId);
        mInitStatus = 4;
        mInitFailMessage = "初始化 DT Exchange 错误: 30s超时";
        if (IInitCallback != null) {
            IInitCallback.onFail();
        }
    }

    private void initAdSdk(boolean isDebug, Context context, final String appId, final Runnable timeoutTask, final IInitCallback IInitCallback) {
        // For example, isDebug true gives Log.VERBOSE; otherwise the SDK logs only at Log.ERROR.
        int logLevel = isDebug ? Log.VERBOSE : Log.ERROR;
        try {
            InneractiveAdManager.setLogLevel(logLevel);
            // The child-audience flag, the fixed privacy string and GDPR consent false are all
            // applied before initialize is called.
            InneractiveAdManager.currentAudienceIsAChild();
            InneractiveAdManager.setUSPrivacyString("1YYN");

            InneractiveAdManager.setGdprConsent(false);
            InneractiveAdManager.initialize(context, appId, new OnFyberMarketplaceInitializedListener() {
                @Override
                public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
                    // Cancels the pending timeout first so that onInitTimeout does not also run
                    // after a result is reported.
                    ThreadHelper.removeWorkHandleThread(timeoutTask);
                    if (fyberInitStatus == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
                        setInited(appId);
                        if (IInitCallback != null) {
                            IInitCallback.onSuccess();
                            Log.i("JalnoRenAd", "DtProvider init appId:" + appId);
                        }
                    } else {
                        // Any status other than SUCCESSFULLY counts as a failure, and its enum
                        // name is kept in the fail message.
                        mInitStatus = 4;
                        mInitFailMessage = "DtProvider 初始化失败 appId:" + appId + ", reason: " + fyberInitStatus.name();
                        if (IInitCallback != null) {
                            IInitCallback.onFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously during setup or initialize: it cancels the
            // timeout, logs the error and records status 4 with the stack trace text.
            ThreadHelper.removeWorkHandleThread(timeoutTask);
            LogUtil.e(() -> DtProvider.getInitLabel(), e);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (IInitCallback != null) {
                IInitCallback.onFail();
            }
        }
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {
        // Returns early when this app id is already inited, and also when the id is null or empty,
        // because TextUtils.isEmpty treats null as empty.
        if (isInited(adConfig.getDtExchangeAppId())) {
            return;
        }

        if (TextUtils.isEmpty(adConfig.getDtExchangeAppId())) {
            return;
        }

        // Delegates to the base class's three-argument init with an empty mediation parameter.
        init(context, adConfig.getDtExchangeAppId(), "");
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Interstitial) {
            // Only hybrid type 0 gets a helper; other hybrid types and other parameter subtypes
            // fall through to null.
            if (adParam.getHybridType() == 0) {
                return InterstitialHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            if (adParam.getHybridType() == 0) {
                return RewardVideoHelper.class;
            }
        } else if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == 0) {
                return BannerHelper.class;
            }
        }

        return null;
    }

    @Override
    public void destroy(@NonNull Context context) {
        // Tears down the SDK as a whole; the context argument is not used.
        InneractiveAdManager.destroy();
    }

    @Override
    public void updatePersonalData(boolean canUsePersonalData) {
    }
}
