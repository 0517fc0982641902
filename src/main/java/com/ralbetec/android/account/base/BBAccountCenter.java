/*
 * Keeps one process-wide account center whose state lives in a BBAccountCenterImpl and is mirrored
 * as JSON strings in SpUtil storage. The singleton holder creates the impl first, then loads the
 * stored user and baby list, so the instance is populated before getInstance returns it.
 * saveLoginUser writes the user JSON and immediately reloads it, so impl.userBean matches what was
 * just stored.
 */
package com.ralbetec.android.account.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

public class BBAccountCenter implements IAccountPersonal {
    public BBAccountCenterImpl impl;

    public static BBAccountCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The static block runs once, on the first getInstance call, under JVM class-initialization
     * locking. impl is set before the loads because both return early while it is null.
     */
    public static class SingletonHolder {
        public static final BBAccountCenter INSTANCE;

        static {
            BBAccountCenter center = new BBAccountCenter();
            center.impl = new BBAccountCenterImpl();
            center.loadLoginUser();
            center.loadBabyInfo();
            INSTANCE = center;
        }
    }

    public final void loadLoginUser() {
        if (impl == null) {
            return;
        }
        String loginData = SpUtil.getInstance("").getString("login_user_data", "");
        // An empty stored string means no user, so userBean is cleared rather than parsed.
        if (!TextUtils.isEmpty(loginData)) {
            impl.userBean = GsonUtils.fromJson(loginData, UserBean.class);
        } else {
            impl.userBean = null;
        }
    }
    public final void saveLoginUser(UserBean userBean) {
        // Captured before the write, since loadLoginUser below replaces impl.userBean.
        UserBean oldUserBean = impl != null ? impl.userBean : null;

        String loginData = "";
        //转成json
        if (userBean != null) {
            loginData = GsonUtils.toJson(userBean);
        }

        // A null user stores an empty string, which the reload turns into a null userBean.
        SpUtil.getInstance("").putString("login_user_data", loginData);
        loadLoginUser();

        if (oldUserBean != null && userBean != null) {
            if (oldUserBean.getVipType() != userBean.getVipType()
                    || oldUserBean.getVipExpiry() != userBean.getVipExpiry()
                    || oldUserBean.getVipStartTime() != userBean.getVipStartTime()
                    || oldUserBean.getVipEndTime() != userBean.getVipEndTime()) {
            }

        }
    }
    public final long getPersonalCheckInterval() {

        // Fallback of 15 * 1000 = 15000, used when impl is null or nothing is stored under the
        // key.
        long personalCheckInterval = 15 * 1000;

        if (impl != null)

            personalCheckInterval = SpUtil.getInstance("").getLong("spf_personal_check_only_device_interval",
                    personalCheckInterval);
        return personalCheckInterval;
    }
    public final void loadBabyInfo() {
        if (impl == null) {
            return;
        }
        String babyInfoData = SpUtil.getInstance("").getString("baby_info_data", "");
        if (!TextUtils.isEmpty(babyInfoData)) {
            // TypeToken keeps the List<BabyInfo> element type that List.class would lose to
            // erasure.
            impl.babyInfoList = GsonUtils.fromJson(babyInfoData, new TypeToken<List<BabyInfo>>() {
            }.getType());
        } else {
            impl.babyInfoList = null;
        }
    }

    /** Reloads the stored baby list after saveBabyInfo wrote it. */
    public final void notifyBabyInfoChanged() {
        loadBabyInfo();
    }
}
