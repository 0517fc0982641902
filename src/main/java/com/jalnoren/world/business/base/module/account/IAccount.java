package com.jalnoren.world.business.base.module.account;

import android.content.Context;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback;

/**
 * 账号服务
 */
public interface IAccount extends IPlugin, IAccountPurchase {

    /**
     * 获取用户信息bean
     */
    UserBean getUserBean();

    /**
     * 获取用户id
     *
     * @return id
     */
    long getAccountID();

    /**
     * 账号是否是vip
     */
    boolean isAccountVip();

    /**
     * 登录
     */
    void toLogin();

    /**
     * 登录
     */
    void toLogin(Runnable goldPlusRunnable);

    /**
     * 打开注册页
     */
    void toRegister();

    /**
     * 打开绑定邮箱页
     */
    void toBindEmail();

    /**
     * 打开修改账号密码
     */
    void toModifyPassword();

    /**
     * 是否登录
     */
    boolean isLogin();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 获取account的域名
     */
    String getDomain();

    /**
     * 同步订单
     *
     * @param context 上下文
     */
    void syncOrder(Context context);

    /**
     * 检测同步订单
     *
     * @param context  上下文
     * @param callback 回调
     */
    void findAccount(Context context, CheckSyncOrderCallback callback);

    /**
     * 刷新登录
     */
    void loginRefresh(LoginRefreshCallBack loginRefreshCallBack);

    /**
     * Account登录,用于几个渠道改变用户信息
     */
    void loginAuto();

    /**
     * 获取用户信息的json
     */
    String getUserInfoForRoute();

    /**
     * 检测同步订单是绑定其他账号
     */
    public boolean isOrderBindOtherAccount();

    /**
     * 检测同步订单是否有效
     */
    public boolean isOrderValid();
}
