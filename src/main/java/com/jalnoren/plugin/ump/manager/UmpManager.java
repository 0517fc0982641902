/*
 * Drives the consent flow around a parental age-verification popup and the UMP consent form.
 * requestConsentInfoUpdate asks UMP for fresh consent data; its success callback caches the
 * consent status, and both success and failure start the ad SDK. shouldShowUmp then checks the
 * configured show limit and whether the cached status is REQUIRED. showVerifyPopup registers
 * handleVerifyResult in VerifyCallbackHolder and shows the popup. The popup result comes back
 * through dispatchVerifyResult, and a success loads the consent form on the main thread, after
 * which the launch process continues and the activity is finished.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.analytics.point.ad.AioAdCmpPoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.matrix.MatrixUmpVerifyConfigBean;
import com.jalnoren.gamecore.manager.ProcessController;
import com.jalnoren.plugin.ad.ump.R;
import com.jalnoren.plugin.ump.RawSoundPlayer;
import com.jalnoren.plugin.ump.ui.UmpVerifyPopup;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.verify.base.VerifyParams;

/**
 * UMP管理类
 */
public class UmpManager {

    /**
     * 类实例
     */
    private static volatile UmpManager instance;

    /**
     * 初始状态
     */
    public static final int STATUS_INITIAL = 0;

    /**
     * 未设置
     */
    public static final int STATUS_UNSET = -1;

    /**
     * 配置
     */
    private MatrixUmpVerifyConfigBean verifyConfig = MatrixUmpVerifyConfigBean.createDefault();

    /**
     * 验证音效
     */
    public final RawSoundPlayer verifyPlayer = new RawSoundPlayer(R.raw.ump_verify_show);

    private UmpManager() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; all consent state
     * below lives on it.
     */
    public static UmpManager getInstance() {
        if (instance == null) {
            synchronized (UmpManager.class) {
                if (instance == null) {
                    instance = new UmpManager();
                }
            }
        }
        return instance;
    }

    /**
     * ConsentInformation
     */
    private ConsentInformation consentInformation;

    /**
     * 当前CMP弹窗状态，-1无状态
     */
    private int consentStatus = STATUS_UNSET;

    /**
     * 刷新ump状态
     */
    private void refreshConsentStatus() {
        if (consentInformation != null) {
            // This is the only place consentStatus is written, so until an update succeeds it
            // stays STATUS_UNSET and isConsentFormRequired answers false.
            consentStatus = consentInformation.getConsentStatus();
            String statusName = consentStatusName(consentStatus);
            logUmp("更新ump的值：%s(%s)", consentStatus, statusName);
            AioAdCmpPoint.consentInfoStatus(statusName);
        }
    }

    /**
     * 是否同意广告
     */
    private boolean hasPurposeOneConsent() {
        try {
            SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(BBModuleManager.getContext());
            String consentString = preferences.getString("IABTCF_PurposeConsents", "");
            logUmp("hasConsentForPurposeOne:" + consentString);
            if (!TextUtils.isEmpty(consentString)) {
                return TextUtils.equals(String.valueOf(consentString.charAt(0)), "1");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 弹窗显示回调
     *
     * @param formError 错误回调
     */
    private void onConsentFormShown(Activity activity, FormError formError) {
        if (formError == null) {
            logUmp("展示Cmp内容:Success");
        } else {
            logUmp("展示Cmp内容:失败, code = %s, msg = %s", formError.getErrorCode(), formError.getMessage());
        }
        logUmp("展示Cmp内容#canRequestAd = %s", canRequestAd());

        try {
            // This runs whether or not the form reported an error, so a form failure still lets
            // the launch continue and closes the verification activity.
            continueAfterVerify(activity);
            activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 展示Cmp弹窗
     */
    private void loadAndShowConsentForm(Activity activity) {
        AioAdCmpPoint.cmpShow();
        // resume only restarts a player that play has already created; if none exists it does
        // nothing.
        verifyPlayer.resume();
        // 展示Cmp弹窗
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> onConsentFormShown(activity, formError));
    }

    /**
     * Verification 回调之后的非UMP、广告逻辑
     */
    private void continueAfterVerify(Activity activity) {
        // 继续启动流程
        ProcessController.continueProcess(1, activity);
        // The ad SDK is also started from both consent-update callbacks, so this can be one of
        // several such calls.
        AdBasePao.initAdSdk("UMP结束");
    }

    /**
     * 验证回调处理
     *
     * @param activity              当前Activity
     * @param isVerifySuccess       是否验证成功
     * @param isVerifyPopupCanclose 验证弹窗是否可关闭
     */
    private void handleVerifyResult(Activity activity, boolean isVerifySuccess,
                                    boolean isVerifyPopupCanclose) {
        // 清除监听
        VerifyCallbackHolder.getInstance().setCallback(null);
        // The callback was just cleared, so one popup yields at most one result. The consent form
        // is shown only if the activity is still alive; otherwise the closable flag decides, and
        // only a failed verification shows the popup again.
        if (isVerifySuccess && ActivityUtils.isActivityAlive(activity)) {
            // The consent form is loaded through the main thread, not on whatever thread delivered
            // the verification result.
            showVerifyPopupOnMain(activity);
        } else {
            if (isVerifyPopupCanclose) {
                logUmp("关闭验证框，走下一流程");
                continueAfterVerify(activity);
                activity.finish();
            } else if (!isVerifySuccess) {
                logUmp("验证失败");
                // Showing the popup again registers this handler again and, with a positive show
                // limit, counts one more showing.
                showVerifyPopup(activity);
            }
        }
    }

    /**
     * 是否需要显示验证框
     */
    private boolean isConsentFormRequired() {
        if (consentInformation == null) {
            logUmp("consentInformation is null:unknown error");
            return false;
        }
        logUmp("状态值 = %s(%s), available = %s", consentStatus, consentStatusName(consentStatus), consentInformation.isConsentFormAvailable());
        // This uses the status cached by the last successful update, not a fresh read;
        // isConsentFormAvailable is only logged.
        return consentStatus == ConsentInformation.ConsentStatus.REQUIRED;
    }

    /**
     * 是否可请求广告
     */
    public boolean canRequestAd() {
        // With no consent object yet, for example before initConsentInformation runs, this answers
        // true.
        return consentInformation == null || consentInformation.canRequestAds();
    }

    /**
     * 初始化ConsentInformation
     */
    public void initConsentInformation() {
        // Only the first call fetches the consent object; every later call reuses it.
        if (consentInformation == null) {
            logUmp("初始化UMP");
            consentInformation = UserMessagingPlatform.getConsentInformation(BBModuleManager.getContext());
        }
    }

    /**
     * 是否应该展示UMP弹窗
     * 展示次数是否达到上限、同意状态
     *
     * @return true表示应该展示ump
     */
    public boolean shouldShowUmp() {
        // 确保consentInformation已初始化
        initConsentInformation();
        // shouldShowVerify runs first and also reloads verifyConfig for showVerifyPopup; if it
        // answers false, the consent status is not checked.
        return shouldShowVerify() && isConsentFormRequired();
    }

    /**
     * 启动Activity需要展示Verify
     */
    private boolean shouldShowVerify() {
        // 查看是否有设置
        verifyConfig = ConfigInitHelper.getInstance().getUmpVerifyConfigBean();
        // verifyConfig is reloaded from ConfigInitHelper on every call, replacing the default, and
        // showVerifyPopup later uses whatever was loaded last.
        String json = KidsGsonUtil.toJson(verifyConfig);
        logUmp(json);
        // 判断年龄是否正确
        if (verifyConfig.age > 200 || verifyConfig.age < 0) {
            // Ages out of range fall back to 16; for example 250 or -3 becomes 16, while 0 and 200
            // are kept.
            verifyConfig.age = 16;
        }
        // 判断展示次数是否超上限
        if (verifyConfig.showLimit == 0) {
            // 先不限制弹出次数
            logUmp("验证框展示次数不限");
            return true;
        } else if (verifyConfig.showLimit > -1) {
            int has = (int) KidsSpUtil.get(SpKey.UmpParentVerifyShowTimes);
            logUmp("展示次数是否超上限：" + "已展示次数：" + has + "，展示上限是：" + verifyConfig.showLimit);
            // Any positive limit is compared with the stored count: with a limit of 3, counts 0 to
            // 2 allow a showing and a count of 3 blocks it.
            return has < verifyConfig.showLimit;
        }
        logUmp("验证框不展示");
        // Only negative limits reach this point, so they turn the popup off.
        return false;
    }

    /**
     * Consent Info Update成功
     */
    private void onConsentInfoUpdated() {
        AioAdCmpPoint.consentInfoUpdateEnd();
        // 请求提供用户意见征求信息成功
        logUmp("requestConsentInfoUpdate_Success");
        // 刷新状态，区分状态一起上传
        refreshConsentStatus();

        AdBasePao.initAdSdk("UMP更新成功");
    }

    /**
     * Consent Info Update失败
     *
     * @param formError 错误
     */
    private void onConsentInfoUpdateFailed(FormError formError) {
        AioAdCmpPoint.consentInfoUpdateEnd();
        AioAdCmpPoint.consentInfoFail(formError.getErrorCode() + "");
        // 请求提供用户意见征求信息失败
        logUmp("requestConsentInfoUpdate_Fail,errorCode =" + formError.getErrorCode() + ",errorMessage =" + formError.getMessage());
        // A failed update still starts the ad SDK and leaves consentStatus at its previous value.
        AdBasePao.initAdSdk("UMP更新失败");
    }

    /**
     * 展示验证框
     *
     * @param activity
     */
    public boolean showVerifyPopup(Activity activity) {
        // 配置不存在或者未设置继续走流程
        if (verifyConfig == null) {
            // A missing config skips the popup and continues the launch process at once, but
            // unlike the closable path it does not finish the activity.
            continueAfterVerify(activity);
            return false;
        }
        // 监听回调
        VerifyCallbackHolder.getInstance().setCallback(this::handleVerifyResult);
        // The count is stored only for positive limits; the stored value becomes the previous
        // count plus one, so 2 becomes 3.
        if (verifyConfig.showLimit > 0) {
            // 保存展示次数 + 1
            int has = (int) KidsSpUtil.get(SpKey.UmpParentVerifyShowTimes);
            KidsSpUtil.set(SpKey.UmpParentVerifyShowTimes, has + 1);
            logUmp("已验证次数 = " + has);
        }
        logUmp("展示年龄验证 age = %s, showClose = %s", verifyConfig.age, verifyConfig.showClose);
        // The popup gets the mapped verify type, the checked age and the close-button flag from
        // the config that is current at this point.
        UmpVerifyPopup umpVerifyPopup = new UmpVerifyPopup(activity, new VerifyParams.Builder()
            .setVerifyType(mapVerifyType(verifyConfig.type))
            .setLimitAge(verifyConfig.age)
            .setShowClose(verifyConfig.showClose)
            .build());
        umpVerifyPopup.show();
        // Returns true as soon as the popup is shown; the verification result arrives later
        // through dispatchVerifyResult.
        return true;
    }

    /**
     * 非UMP、广告逻辑结束，回调验证结果
     *
     * @param activity              当前Activity
     * @param isVerifySuccess       是否验证成功
     * @param isVerifyPopupCanclose 验证弹窗是否可关闭
     */
    public void dispatchVerifyResult(Activity activity, boolean isVerifySuccess,
                                     boolean isVerifyPopupCanclose) {
        // The only callback registered in this code is handleVerifyResult, which clears the slot,
        // so a second result for the same showing is logged and dropped.
        VerifyResultCallback verifyResultCallback = VerifyCallbackHolder.getInstance().getCallback();
        if (verifyResultCallback == null) {
            logUmp("onVerifyResult callback == null");
            return;
        }

        verifyResultCallback.onVerifyResult(activity, isVerifySuccess, isVerifyPopupCanclose);
    }

    /**
     * 是否显示用户同意入口
     */
    public boolean isPrivacyOptionsRequired() {
        if (consentInformation != null) {
            logUmp("是否展示用户同意：" + consentInformation.getPrivacyOptionsRequirementStatus());
            // Returns false until initConsentInformation has created the consent object.
            return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        } else {
            return false;
        }
    }

    /**
     * 请求更新consent信息
     *
     * @param activity
     */
    public void requestConsentInfoUpdate(Activity activity) {
        AioAdCmpPoint.consentInfoUpdateStart();
        // 确保consentInformation已初始化
        initConsentInformation();
        logUmp("请求提供用户意见征求信息");

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();
        logUmp("setTagForUnderAgeOfConsent:false");
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParameters,
            this::onConsentInfoUpdated,
            this::onConsentInfoUpdateFailed
        );
    }

    /**
     * 重置状态
     */
    public void reset() {
        if (consentInformation != null) {
            // Clears the stored consent in UMP; the cached consentStatus keeps its old value until
            // the next successful update.
            consentInformation.reset();
            ToastUtil.showToastShort("重置成功");
            KidsLogUtil.d(KidsLogTag.Ump, "重置成功");
        } else {
            KidsLogUtil.d(KidsLogTag.Ump, "重置失败 consentInformation == null");
        }
    }

    /**
     * 将UMP状态转换为名称
     *
     * @param status UMP状态
     */
    private String consentStatusName(int status) {
        if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            return "NotRequired";
        } else if (status == ConsentInformation.ConsentStatus.REQUIRED) {
            return "Required";
        } else if (status == ConsentInformation.ConsentStatus.OBTAINED) {
            return "Obtained";
        } else {
            // Any other value, including STATUS_UNSET, is reported as Unknown.
            return "Unknown";
        }
    }

    /**
     * 映射验证类型
     */
    private int mapVerifyType(int type) {
        // Config type 1 maps to 2, and every other value, including 0 or negatives, maps to 3.
        if (type == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 主线程展示Cmp弹窗
     *
     * @param activity
     */
    private void showVerifyPopupOnMain(Activity activity) {
        // Schedules the consent-form step through KidsThreadUtil.executeMain.
        KidsThreadUtil.executeMain(() -> loadAndShowConsentForm(activity));
    }

    /**
     * Ump 日志打印统一
     *
     * @param pattern
     * @param arguments
     */
    private void logUmp(String pattern, Object... arguments) {
        // Patterns are passed to KidsLogUtil together with their arguments; callers that build the
        // whole message by concatenation pass no arguments.
        KidsLogUtil.d(KidsLogTag.Ump, pattern, arguments);
    }

    /**
     * 展示隐私选项表单
     */
    public void showPrivacyOptions(Activity activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(@Nullable FormError formError) {
                // The dismiss listener only logs; it does not refresh consentStatus, so later
                // isConsentFormRequired checks still use the value from the previous update.
                if (formError != null) {
                    logUmp("更新用户同意情况:Error, code = %s, msg = %s", formError.getErrorCode(), formError.getMessage());

                }
                logUmp("更新用户同意情况#canRequestAd = %s", canRequestAd());
            }
        });
    }

}
