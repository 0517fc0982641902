/*
 * Decides whether the staged-rollout upgrade prompt should appear, from the server config in
 * BBConfig and counters kept in the "appGlobalConfig" store. shouldShowGrayDialog asks
 * UpdateDialogHelper first, and any pending update prompt suppresses this one. When the configured
 * target version changes, the stored count, remind flag and percentage draw are reset. The checks
 * then run in order: time window, installed version, a percentage draw made once per target,
 * mandatory buttons, remind flag and remind count. The remind count only grows through
 * incrementRemindTimes, so without those calls the count limit is never reached.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.Random;

class GrayReleaseDialogHelper {

    /** The join point of the woven version-code call (its AjcClosure reads it). */
    static org.aspectj.lang.JoinPoint.StaticPart versionCodeCall;

    private final static String TAG = "GrayReleaseDialogHelper";

    /**
     * May be null when passed to the constructor; shouldShowGrayDialog replaces null with a new
     * instance before using it.
     */
    private UpdateDialogHelper mUpdateDialogHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper) {
        mUpdateDialogHelper = updateDialogHelper;
    }

    /**
     * Returns true to block the prompt. The random draw is made once per stored target version:
     * the first call stores grayReleasePercent=true and saves the outcome in
     * grayReleasePercentValue. Later calls replay that outcome until shouldShowGrayDialog clears
     * it for a new target. For example, with showPersent 30 and a draw of 42, false is stored and
     * every later call is intercepted.
     */
    private boolean isInterceptedByPercent(GrayReleaseConfigBean grayReleaseConfigBean) {

        if (AvatarStore.getNamed("appGlobalConfig").getBoolean("grayReleasePercent", false)) {
            if (AvatarStore.getNamed("appGlobalConfig").getBoolean("grayReleasePercentValue", true)) {
                LogUtil.info(TAG, " [calculateGrayDialog] has calculate percent value show");
                return false;
            } else {
                LogUtil.info(TAG, " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        } else {
            if (isShowByPercent(grayReleaseConfigBean.getShowPersent())) {
                LogUtil.info(TAG, " [calculateGrayDialog] random number is low persent ");
                AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercent", true);
                AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
                return false;
            } else {
                LogUtil.info(TAG, " [calculateGrayDialog] random number is big persent ");
                AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercent", true);
                AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercentValue", false);
                return true;
            }
        }
    }

    /**
     * 随机数小于 show 时显示
     */
    public static boolean isShowByPercent(int show) {
        Random random = new Random();
        // nextInt(100) yields 0..99, so show of 100 values pass. For example, show=0 never
        // passes, show=30 passes 30%, show>=100 always passes, and a negative value never does.
        int n2 = random.nextInt(100);
        LogUtil.info("isShowByPercent", " n2 = " + n2);
        if (n2 < show) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each failing check returns false at once, so the order decides which rules apply. The
     * percentage check comes before the mandatory-button loop, so even a mandatory prompt is
     * subject to the draw. The remind flag and count checks come after it, so a mandatory prompt
     * ignores both.
     */
    public boolean shouldShowGrayDialog() {
        GrayReleaseConfigBean grayReleaseConfigBean =
                BBConfig.getInstance().getGrayReleaseConfig();
        if (grayReleaseConfigBean == null) {
            LogUtil.info(TAG, " [showGrayDialog] gray dialog bean is null ");
            return false;
        }

        if (mUpdateDialogHelper == null) {
            mUpdateDialogHelper = new UpdateDialogHelper();
        }
        //如果有硬性更新，灰度混合版本不提示
        if (mUpdateDialogHelper.shouldShowUpdateDialog()) {
            return false;
        }
        //比较当前最新版本，记录本次后台配置的参数版本
        if (grayReleaseConfigBean.getTargetUpdateVersion()
                != AvatarStore.getNamed("appGlobalConfig").getInt("grayReleaseRemindVer", 0)) {

            AvatarStore.getNamed("appGlobalConfig").putInt("grayReleaseRemindVer",
                    grayReleaseConfigBean.getTargetUpdateVersion());
            //计数清零
            AvatarStore.getNamed("appGlobalConfig").putInt("grayReleaseRemindTimes", 0);
            //强行提示
            AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleaseIsRemind", true);
            //百分比
            AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercent", false);
            AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
        }
        //比较当前时间是否允许弹窗
        if (!TimeUtils.compareTimeCurrentStamp(grayReleaseConfigBean.getStartTime(),
                grayReleaseConfigBean.getEndTime())) {
            LogUtil.info(TAG, " [showGrayDialog] gray dialog time is out ");
            return false;
        }
        //比较当前安装的App版本提示升级
        if (grayReleaseConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            LogUtil.info(TAG, " [showGrayDialog] gray dialog version is little ");
            return false;
        }
        //判断是否要根据百分点显示当前弹窗
        if (isInterceptedByPercent(grayReleaseConfigBean)) {
            LogUtil.info(TAG, " [showGrayDialog] calculate dialog percent is no allow");
            return false;
        }
        // The first button with action code "MandatoryUpdate" and isShow 1 forces the prompt.
        for (ServerButtonBean bean : grayReleaseConfigBean.getButtonList()) {
            if ("MandatoryUpdate".equals(bean.getActionCode()) && bean.getIsShow() == 1) {
                LogUtil.info(TAG, " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }
        //当前服务器配置是否需要提示
        if (!AvatarStore.getNamed("appGlobalConfig").getBoolean("grayReleaseIsRemind", false)) {
            LogUtil.info(TAG, " [showGrayDialog] has set no remind ");
            return false;
        }
        //比较当前提示次数是否大于配置的提示次数
        if (AvatarStore.getNamed("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) >=
                grayReleaseConfigBean.getNotifyCount()) {
            LogUtil.info(TAG, " [showGrayDialog] dialog remind count has limited ");
            return false;
        }

        return true;
    }

    /**
     * 增加提示次数
     */
    protected void incrementRemindTimes() {
        // Adds one to the stored count, starting from 0 when absent. The reset in
        // shouldShowGrayDialog puts it back to 0 for a new target.
        AvatarStore.getNamed("appGlobalConfig").putInt("grayReleaseRemindTimes",
                AvatarStore.getNamed("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) + 1);
    }
}
