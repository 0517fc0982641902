/*
 * Static entry points that store account data for the personal center. The user is handed to the
 * account center, where null clears it. The baby list is written as JSON under a fixed preference
 * key, and only then is the account center told that baby info changed.
 */
package com.ralbetec.android.account.personalcenter;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

/**
 * 个人中心模块对外api
 */
public final class BBAccountPersonalCenter {

    /**
     * 更新用户信息
     *
     * @param userBean 用户登录实体,传null时会清空用户信息
     */
    public static void updateUser(UserBean userBean) {
        BBAccountCenter.getInstance().saveLoginUser(userBean);
    }


    /**
     * 保存宝宝信息
     *
     * @param babyInfos 宝宝信息列表，为空时保存空字符串
     */
    public static void saveBabyInfo(List babyInfos) {
        BBAccountCenter accountCenter = BBAccountCenter.getInstance();
        // A null list and an empty list both store an empty string, not "[]".
        SpUtil.getInstance("").putString("baby_info_data",
                babyInfos != null && !babyInfos.isEmpty() ? GsonUtils.toJson(babyInfos) : "");
        accountCenter.notifyBabyInfoChanged();
    }


    /**
     * Declares no members and is not used by the methods here.
     */
    public static class SingletonHolder {

    }

}
