/*
 * Exposes the signed-in account, VIP state and store-order binding to other modules through two
 * account interfaces, mostly by passing calls on to the AccountManager and AccountVipManager
 * singletons. Reads such as getAccountID, isOrderBindAccount and toModifyPassword first fetch the
 * current UserBean and fall back to 0, false or doing nothing when nobody is logged in.
 * Store-order checks turn a purchase list into a cache key with getOrderBindCacheKey and then ask
 * the VIP manager about that key. The overloads added by the second interface adapt their
 * arguments and callbacks and then call the original methods here.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.bean.account.UserInfoBean;
import com.jalnoren.bean.account.VipInfoBean;
import com.ralbetec.android.account.base.bean.VipTypeInfoBean;
import com.jalnoren.interfaces.LoginCallBack;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.plugin.account.net.DomainManager;
import com.jalnoren.plugin.account.ui.popup.ForgotPasswordPopup;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.plugin.account.util.AccountVipManager;
import com.jalnoren.plugins.interfaces.IAccount;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.world.business.base.module.account.LoginRefreshCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback;

import app.routing.ProviderHooks;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Routed provider for account features. init does nothing; account setup runs only through
 * permissionAgreeInit. It is also the world base's IAccount (its AccountPao): the members that
 * interface adds hand on to the ones here doing the same job.
 */
@Route(path = "/Plugin_Account/Account")
public class AccountPlugin implements IAccount, com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider,
        com.jalnoren.world.business.base.module.account.IAccount {

    @Override
    public void init(Context context) {
    }

    /**
     * Sets up the domain manager before the VIP manager, in that order; it is reached only through
     * permissionAgreeInit.
     */
    private static void initAccount() {
        DomainManager.getInstance().initDomainIfNeeded();
        AccountVipManager.getInstance().init();
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    @Override
    public UserBean getUserBean() {
        return AccountManager.getInstance().getUserBean();
    }

    /**
     * 获取用户信息（JSON）
     *
     * @return 用户信息的JSON，未登录时为空字符串
     */
    @Override
    public String getUserInfoForRoute() {
        // Reads the user through AccountPao rather than getUserBean; with no user the result is an
        // empty string, not a JSON object.
        UserBean userBean = AccountPao.getUserBean();
        if (userBean != null) {
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setAvatar(userBean.getAvatarUrl());
            userInfo.setUserName(userBean.getUserName());
            // 是否vip
            if (isVip()) {
                // The pay flag is a string code, "1" for VIP and "2" otherwise, so a logged-in VIP
                // with account ID 42 serializes with _pay "1" and account_id "42".
                userInfo.set_pay("1");
            } else {
                userInfo.set_pay("2");
            }
            userInfo.setAccount_id(String.valueOf(userBean.getAccountID()));
            List<VipInfoBean> vipInfoList = new ArrayList<>();
            List<VipTypeInfoBean> vipTypeList = userBean.getVipTypeList();
            if (vipTypeList != null && !vipTypeList.isEmpty()) {
                for (VipTypeInfoBean vipTypeInfoBean : vipTypeList) {
                    // Each numeric VIP field becomes a string with String.valueOf, so an expiry of
                    // 0 is written as "0" rather than left out.
                    String type = String.valueOf(vipTypeInfoBean.getVipType());
                    String expire = String.valueOf(vipTypeInfoBean.getVipExpiry());
                    String startTime = String.valueOf(vipTypeInfoBean.getVipStartTime());
                    String endTime = String.valueOf(vipTypeInfoBean.getVipEndTime());
                    vipInfoList.add(new VipInfoBean(type, expire, startTime, endTime));
                }
                // vip_list is set only when the user has at least one VIP type; with a null or
                // empty list the field stays unset on the bean.
                userInfo.setVip_list(vipInfoList);
            }
            userInfo.setPhone(userBean.getPhone());
            return KidsGsonUtil.toJson(userInfo);
        } else {
            return "";
        }
    }

    /**
     * 获取账号ID
     *
     * @return 账号ID
     */
    @Override
    public long getAccountID() {
        UserBean userBean = getUserBean();
        if (userBean == null) {
            // 0 stands for "no account" whenever no user is loaded.
            return 0;
        }
        return userBean.getAccountID();
    }

    /**
     * 是否登录
     *
     * @return 是否登录
     */
    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    /**
     * 是否VIP
     *
     * @return true:是VIP, false:不是VIP
     */
    @Override
    public boolean isVip() {
        return AccountVipManager.getInstance().isVip();
    }

    /**
     * 账号是否VIP
     *
     * @return true:是VIP, false:不是VIP
     */
    @Override
    public boolean isAccountVip() {
        return AccountVipManager.getInstance().isAccountVip();
    }

    /**
     * 谷歌订单是否已绑定当前账号
     *
     * @param purchaseList 谷歌订单
     * @return true:已绑定当前账号, false:未绑定或未登录
     */
    @Override
    public boolean isOrderBindAccount(List<GooglePurchaseBean> purchaseList) {
        UserBean userBean = getUserBean();
        if (userBean == null) {
            // Returns early when logged out, before any cache key is built.
            return false;
        }
        String orderCacheKey = AccountVipManager.getInstance().getOrderBindCacheKey(purchaseList);
        // Both checks must pass: the order key must be marked bound, and the account ID stored for
        // that key must equal the current user's ID, so an order bound to another account gives
        // false.
        return AccountVipManager.getInstance().isOrderBind(orderCacheKey) && AccountVipManager.getInstance().getOrderBindAccountID(orderCacheKey) == userBean.getAccountID();
    }

    /**
     * 谷歌订单是否有效
     *
     * @param purchaseList 谷歌订单
     * @return true:有效, false:无效
     */
    @Override
    public boolean isOrderValid(List<GooglePurchaseBean> purchaseList) {
        String orderCacheKey = AccountVipManager.getInstance().getOrderBindCacheKey(purchaseList);
        return AccountVipManager.getInstance().isOrderValid(orderCacheKey);
    }

    /**
     * 跳转到登录
     */
    @Override
    public void toLogin() {
        AccountManager.getInstance().toLogin();
    }

    /**
     * 跳转到修改密码
     */
    @Override
    public void toModifyPassword() {
        Activity curAct = ActivityManager.getDefault().getCurAct();
        // The popup needs an activity that is neither finishing nor destroyed; otherwise, or when
        // no user is loaded, the call does nothing.
        if (curAct != null && !curAct.isFinishing() && !curAct.isDestroyed()) {
            UserBean userBean = getUserBean();
            if (userBean != null) {
                ForgotPasswordPopup popup = new ForgotPasswordPopup(curAct);
                popup.setPresetEmail(userBean.getEmail());
                // The forgot-password popup is reused here, with the current user's e-mail filled
                // in and forgot mode turned off.
                popup.setForgotMode(false);
                popup.show();
            }
        }
    }

    /**
     * 跳转到注册
     */
    @Override
    public void toRegister() {
        AccountManager.getInstance().toRegister();
    }

    /**
     * 跳转到登录
     *
     * @param callBack 回调
     */
    @Override
    public void toLogin(LoginCallBack callBack) {
        AccountManager.getInstance().toLogin(callBack);
    }

    /**
     * 跳转到密码登录
     *
     * @param callBack 回调
     */
    @Override
    public void toLoginByPassword(@Nullable LoginCallBack callBack) {
        // Only the callback is passed on; the first argument to the manager is always null here.
        AccountManager.getInstance().toLoginByPassword(null, callBack);
    }

    /**
     * 登出账号
     */
    @Override
    public void logout() {
        AccountManager.getInstance().logout(null);
    }

    /**
     * 自动登录
     *
     * @param isForce 是否强制
     */
    @Override
    public void loginAuto(boolean isForce) {
        AccountManager.getInstance().loginAuto(isForce);
    }

    /**
     * 同步订单
     */
    @Override
    public void syncOrder(boolean pagePv) {
        AccountVipManager.getInstance().startGoogleOrderBind(pagePv);
    }

    /**
     * 刷新VIP
     *
     * @param reason 刷新原因
     */
    @Override
    public void refreshVip(String reason) {
        AccountVipManager.getInstance().refreshVip(reason);
    }

    /**
     * 查找账号
     */
    @Override
    public void findAccount(boolean isForce, OrderBindCheckCallBack callBack) {

        AccountManager.getInstance().findAccount(isForce, callBack);
    }

    /**
     * 获取当前账号的服务域名
     */
    @Override
    public String getDomain() {
        String domain = DomainManager.getInstance().getDomain();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the area domain,
        // which may itself be empty.
        if (TextUtils.isEmpty(domain)) {
            domain = DomainManager.getInstance().getAreaDomain();
        }
        return domain;
    }

    @Override
    public void permissionAgreeInit() {
        /**
         * 账号初始化
         */
        KidsThreadUtil.executeMore(AccountPlugin::initAccount, "PluginAccount#permissionAgreeInit");
    }

    @Override
    public void release() {
        // Hands this instance to the shared provider hooks for release.
        ProviderHooks.releaseProvider(this);
    }

    /**
     * Logs in; goldPlusRunnable runs once the login succeeds.
     */
    @Override
    public void toLogin(Runnable goldPlusRunnable) {
        // The lambda ignores the event and runs the runnable each time the manager invokes the
        // callback; a null runnable throws only at that moment.
        AccountManager.getInstance().toLogin(event -> goldPlusRunnable.run());
    }

    /**
     * The account part has no bind page: its accounts are made with an e-mail (register, code
     * login), so each already has one and nothing opens.
     */
    @Override
    public void toBindEmail() {
    }

    /**
     * Syncs the store orders: shows the order-bind popup.
     */
    @Override
    public void syncOrder(Context context) {
        // The context is not used; this always takes the sync path with pagePv set to false.
        syncOrder(false);
    }

    /**
     * Finds the account the store order is bound to.
     */
    @Override
    public void findAccount(Context context, CheckSyncOrderCallback callback) {
        // Always searches with isForce set to true and ignores the context, translating each
        // OrderBindCheckCallBack event into the matching CheckSyncOrderCallback call.
        findAccount(true, new OrderBindCheckCallBack() {
            @Override
            public void onBind(@Nullable UserBean userBean) {
                // The bound UserBean is dropped; the target callback only learns that a binding
                // exists.
                callback.onBind();
            }

            @Override
            public void onError(String orderId) {
                // An order ID error is wrapped in an ErrorEntity with code "1001" and the order ID
                // as its second argument.
                callback.onError(new ErrorEntity("1001", orderId));
            }

            @Override
            public void onNotBind() {
                callback.onNotBind();
            }

            @Override
            public void onLogin(String orderId) {
                callback.onLogin(orderId);
            }

            @Override
            public void onApplyDelete(String orderId) {
                callback.onApplyDelete(orderId);
            }
        });
    }

    /**
     * Refreshes the login (user info and VIP), then calls back.
     */
    @Override
    public void loginRefresh(LoginRefreshCallBack loginRefreshCallBack) {
        // The method reference is bound when this line runs, so a null callback throws at once
        // instead of when the refresh completes.
        AccountManager.getInstance().loginRefresh(loginRefreshCallBack::onRefresh);
    }

    @Override
    public void loginAuto() {
        // The no-argument form is the non-forced auto login.
        loginAuto(false);
    }

    /**
     * Whether the store order is bound to another account.
     */
    @Override
    public boolean isOrderBindOtherAccount() {
        // Simply the negation of isOrderValid() over all store purchases, so it is true exactly
        // when that check fails.
        return !isOrderValid();
    }

    /**
     * Whether the store order counts for this account (unbound, or bound to it).
     */
    @Override
    public boolean isOrderValid() {
        // Checks every purchase GooglePayPao reports, as one list, through the list overload
        // above.
        return isOrderValid(GooglePayPao.getAllPurchaseList());
    }
}
