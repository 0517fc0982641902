/*
 * Decides whether the regular update prompt should appear, using the update config from BBConfig
 * and flags in the "appGlobalConfig" store. GrayReleaseDialogHelper calls it first, so this prompt
 * takes priority over the staged-rollout one. A new target version is recorded with its remind
 * flag set to true. Then the time window, the installed version and mandatory buttons are checked.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

class UpdateDialogHelper {

    /** The join point of the woven version-code call (its AjcClosure reads it). */
    static org.aspectj.lang.JoinPoint.StaticPart versionCodeCall;

    private final static String TAG = "UpdateDialogHelper";

    public boolean shouldShowUpdateDialog() {
        UpdateConfigBean updateConfigBean = BBConfig.getInstance().getUpdateConfig();
        if (updateConfigBean == null) {
            LogUtil.info(TAG, " [showUpdateDialog] update dialog bean is null");
            return false;
        }
        //比较当前最新版本，记录本次后台配置的参数版本
        if (updateConfigBean.getTargetUpdateVersion()
                != AvatarStore.getNamed("appGlobalConfig").getInt("SoftUpdateRemindVer", 0)) {

            AvatarStore.getNamed("appGlobalConfig").putInt("SoftUpdateRemindVer",
                    updateConfigBean.getTargetUpdateVersion());

            AvatarStore.getNamed("appGlobalConfig").putBoolean("SoftUpdateIsRemind", true);
        }
        //比较当前时间是否允许弹窗
        if (!TimeUtils.compareTimeCurrentStamp(updateConfigBean.getStartTime(),
                updateConfigBean.getEndTime())) {
            LogUtil.info(TAG, " [showUpdateDialog] update dialog time is out ");
            return false;
        }
        //比较当前安装的App版本提示升级
        if (updateConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            LogUtil.info(TAG, " [showUpdateDialog] update dialog version is little ");
            return false;
        }
        for (ServerButtonBean bean : updateConfigBean.getButtonList()) {
            if ("MandatoryUpdate".equals(bean.getActionCode()) && bean.getIsShow() == 1) {
                LogUtil.info(TAG, " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }

        // Defaults to true when absent. This method only ever stores true, so once the earlier
        // checks pass, the result follows whatever another writer has stored.
        return AvatarStore.getNamed("appGlobalConfig").getBoolean("SoftUpdateIsRemind", true);
    }
}
