/*
 * Static entry points into the subscription plugin, which is looked up through ARouter by its
 * provider path on every call. When no provider is found, the open calls do nothing and
 * toRewardActivity returns false. toSubscriptionsManager passes through a verification step before
 * opening the store's subscription management.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;

import app.router.ARouterManager;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.plugins.interfaces.ISubscribe;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ActivityManager;

/**
 * 描述：订阅 组件调用相关类
 */
public class SubscribeManager {
    /**
     * 订阅 标志码，
     */
    public static final int REQUEST_CODE = 21001;
    /**
     * 点击按钮返回码
     */
    public static final int RESULT_CODE = 0x1 << 12;
    /**
     * 关闭奖励的参数键
     */
    public static final String EXTRAS_KEY_CLOSE_REWARD = "extras_key_close_reward";

    /**
     * 在当前界面跳转订阅界面
     */
    public static void toSubscribeActivity(String params) {
        // Uses the current activity from ActivityManager and passes no order.
        toSubscribeActivity(ActivityManager.getDefault().getCurAct(), params, null);
    }

    /**
     * 打开订阅页面
     */
    public static void toSubscribeActivity(Activity activity, String source, String order) {
        ISubscribe subscribe = getSubscribeImpl();
        if (subscribe != null) {
            subscribe.toSubscribeActivity(activity, source, order);
        }
    }


    /**
     * 打开奖励页面
     */
    public static boolean toRewardActivity(Activity activity, BaseGameInfo gameInfo, String source) {
        boolean isActivity = false;
        ISubscribe subscribe = getSubscribeImpl();
        if (subscribe != null) {
            isActivity = subscribe.toRewardActivity(activity, gameInfo, source);
        }
        return isActivity;
    }

    /**
     * 获取订阅模块服务接口实现类
     */
    private static ISubscribe getSubscribeImpl() {
        return (ISubscribe) ARouterManager.getInstance().getProvider("/Plugin_SydeTix/Subscribe");
    }

    /**
     * 管理订阅页面
     * 验证通过后跳转 Google 订阅管理界面
     */
    public static void toSubscriptionsManager() {
        VerifyPao.showVerify(1, 8416, true, (requestCode, resultCode, data) -> {
            // Opens subscription management only when verification reports request code 8416, the
            // value passed to showVerify, together with result code 1.
            if (requestCode == 8416 && resultCode == 1) {
                GooglePayPao.toSydeTixManage();
            }
        }, null);
    }
}
