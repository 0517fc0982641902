/*
 * Keeps the signed-in account in two in-memory caches backed by shared-preference keys, opens the
 * login screens and runs the account network requests. Reads and writes of the user bean pass
 * through IPCIntercept's around advice, and its closures call the static _aroundBody methods that
 * hold the real logic. saveUserBean writes the bean cache, the login flag and storage together;
 * logout goes through onLogoutSuccess, which calls saveUserBean(null). Results reach other code as
 * KidsRxBus events and through the shared AccountLoginCallBackInstance, which keeps the callback
 * handed to toLogin or toLoginByPassword.
 */
package com.jalnoren.plugin.account.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.OverseasDeleteAccountConfigBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.CallBack;
import com.jalnoren.interfaces.LoginCallBack;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.plugin.account.net.DomainManager;
import com.jalnoren.plugin.account.ui.activity.LoginActivity;
import com.jalnoren.plugin.account.ui.popup.AccountFrozenPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.rxbus.event.AccountLogoutEvent;
import com.jalnoren.utils.rxbus.event.AccountRefreshEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAccount;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import app.annotation.RouteMethod;

import app.account.callback.LoginObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import popup.PopupHelper;

/**
 * Description:账号类
 */
public class AccountManager {

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AccountManager INSTANCE;

    /**
     * Static join point descriptions built once in ajc$preClinit; each call then only adds its own
     * dynamic join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    /**
     * Starts enabled and is only read or changed through the two accessors below.
     */
    private boolean netHeaderEnable = true;

    /** 是否已登录缓存，只进行一次SP读取 */
    private Boolean loginCache;

    /** 用户信息缓存，只进行一次SP读取 */
    private UserBean userBeanCache;

    /** 最后一次自动登录时间，防止频繁自动登录校验 */
    private long loginAutoTime;

    static {
        // Runs when the class loads, so both join point descriptions exist before getUserBean or
        // saveUserBean can first run.
        ajc$preClinit();
    }

    /** 单例 */
    public static AccountManager getInstance() {
        // The first check skips the lock once an instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    /** 初始化切面连接点 */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AccountManager.java", AccountManager.class);
        // The method name, parameter and return types given here must match the real getUserBean
        // and saveUserBean, or the aspect sees a wrong signature.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getUserBean", "com.jalnoren.plugin.account.util.AccountManager", "", "", "",
                        "com.jalnoren.bean.account.UserBean"), 555);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveUserBean", "com.jalnoren.plugin.account.util.AccountManager",
                        "com.jalnoren.bean.account.UserBean", "userBean", "", "void"), 571);
    }

    /**
     * 获取用户信息
     * <p>
     * 在账号登录时只进行一次SP读取，后续只获取缓存的数据，
     * 在退出登录时再进行SP删除和缓存删除。
     *
     * @return 用户信息
     */
    @RouteMethod
    public @Nullable
    UserBean getUserBean() {
        // Packs this and the join point into a closure and hands it to the aspect's around advice;
        // the advice's result is cast back to UserBean.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, point};
        return (UserBean) intercept.around(new AccountManager$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /** 获取用户信息的实际逻辑，由IPC切面环绕调用 */
    static final UserBean getUserBean_aroundBody0(AccountManager manager, JoinPoint point) {
        // When logged out this returns null without touching storage, even if userBeanCache still
        // holds a value.
        if (!manager.isLogin()) return null;
        // Lazy read: storage is read only while the cache is empty, and saveUserBean replaces the
        // cached bean later.
        if (manager.userBeanCache == null) {
            manager.userBeanCache = KidsSpUtil.get(SpKeyAccount.UserBean, UserBean.class);
        }
        return manager.userBeanCache;
    }

    /**
     * 保存用户信息
     *
     * @param userBean 需要保存的用户信息
     */
    @RouteMethod
    public void saveUserBean(@Nullable UserBean userBean) {
        // The argument order {this, userBean, point} must match the indices 0, 1, 2 that
        // AccountManager$AjcClosure3.run casts.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, userBean);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, userBean, point};
        intercept.around(new AccountManager$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /** 保存用户信息的实际逻辑，由IPC切面环绕调用 */
    static final void saveUserBean_aroundBody2(AccountManager manager, UserBean userBean, JoinPoint point) {
        // 判断登录状态
        manager.loginCache = userBean != null;
        // 保存用户信息
        manager.userBeanCache = userBean;
        // A null bean means logout: removing the UserBean key makes isLogin's key check report
        // false even after the cache is lost on restart.
        if (userBean == null) {
            KidsSpUtil.delete(SpKeyAccount.UserBean);
            KidsSpUtil.delete(SpKeyAccount.LoginTimestamp);
        } else {
            // The bean and the current time are stored together; loginAuto's failure handler
            // compares that time with its 30-day limit.
            KidsSpUtil.set(SpKeyAccount.UserBean, userBean);
            // 记录最近一次的登录时间戳，用于限制未登录超过1个月时的逻辑
            KidsSpUtil.set(SpKeyAccount.LoginTimestamp, System.currentTimeMillis());
        }
    }

    /**
     * 获取网络头Header是否启用
     */
    public boolean isNetHeaderEnable() {
        return netHeaderEnable;
    }

    /**
     * 设置网络头Header
     */
    public void setNetHeaderEnable(boolean netHeaderEnable) {
        this.netHeaderEnable = netHeaderEnable;
    }

    /**
     * 只从本地SP判断是否已登录
     *
     * @return true，已登录；false，未登录
     */
    public boolean isLogin() {
        // A null Boolean means storage has not been checked yet; the check only asks whether the
        // key exists, not whether the stored bean can be read.
        if (loginCache == null) {
            loginCache = KidsSpUtil.has(SpKeyAccount.UserBean);
        }
        return loginCache;
    }

    public void toLogin() {
        // Opens page type 1 with no email and hands a null callback to
        // AccountLoginCallBackInstance.
        toLogin(null, null);
    }

    public void toLogin(@Nullable LoginCallBack callBack) {
        toLogin(null, callBack);
    }

    public void toLogin(@Nullable String email, @Nullable LoginCallBack callBack) {
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an Activity.
        Intent mIntent = new Intent(ModuleManager.getContext(), LoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int type;
        if (!TextUtils.isEmpty(email)) {
            type = 2;
        } else {
            type = 1;
        }
        mIntent.putExtra("PAGE_TYPE", type);
        mIntent.putExtra("Email", email);
        ModuleManager.getContext().startActivity(mIntent);
        // The callback is kept by the shared AccountLoginCallBackInstance, and onLoginSuccess
        // later passes it the login event.
        AccountLoginCallBackInstance.getInstance().setCallBack(callBack);
    }

    /**
     * 去注册页面
     */
    public void toRegister() {
        Intent mIntent = new Intent(ModuleManager.getContext(), LoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Registration page type 4; no email extra and no callback are set.
        mIntent.putExtra("PAGE_TYPE", 4);
        ModuleManager.getContext().startActivity(mIntent);
    }

    /**
     * 去登录页面(通过邮箱+验证码页面)
     */
    public void toLoginByCode(@Nullable String email) {
        Intent mIntent = new Intent(ModuleManager.getContext(), LoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Page type 3 is the code page; unlike toLoginByPassword, no callback is registered here.
        mIntent.putExtra("PAGE_TYPE", 3);
        mIntent.putExtra("Email", email);
        ModuleManager.getContext().startActivity(mIntent);
    }

    /**
     * 去登录页面(通过邮箱+密码页面)
     */
    public void toLoginByPassword(@Nullable String email, @Nullable LoginCallBack callBack) {
        Intent mIntent = new Intent(ModuleManager.getContext(), LoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("PAGE_TYPE", 2);
        mIntent.putExtra("Email", email);
        ModuleManager.getContext().startActivity(mIntent);
        AccountLoginCallBackInstance.getInstance().setCallBack(callBack);
    }

    /**
     * 刷新登录状态
     * 1、请求失败则不处理
     * 2、返回用户信息则更新用户信息
     */
    public void loginRefresh() {
        loginRefresh(null);
    }

    /**
     * Refreshes the login; after runs when it ends (also when no one is logged in or the request fails).
     */
    public void loginRefresh(@Nullable Runnable after) {
        // No request is sent while logged out, but after still runs, so callers get their
        // continuation on every path.
        if (!isLogin()) {
            if (after != null) after.run();
            return;
        }

        AccountApiPresenter.getInstance().refreshLogin(new BaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse<UserBean> response) {
                // A response with null data keeps the stored bean, but the refresh event is still
                // posted.
                UserBean userBean = response.getData();
                // 更新用户信息
                if (userBean != null) {
                    saveUserBean(userBean);
                }
                // 发送广播
                KidsRxBus.post(new AccountRefreshEvent());
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
            }

            @Override
            public void onAfter() {
                if (after != null) after.run();
            }
        });
    }

    /**
     * 自动登录校验
     *
     * @param showLoading 为true时忽略30秒内不重复校验的限制
     */
    public void loginAuto(boolean showLoading) {
        // Example: if the last attempt was 10 s ago and showLoading is false, 10,000 < 30,000 ms
        // and the call returns; being logged out or offline also returns, even with showLoading
        // true.
        if (!isLogin() || (!showLoading && System.currentTimeMillis() - loginAutoTime < 30 * 1000) || !KidsNetUtil.isConnect()) {
            return;
        }
        // The time is stamped before the request, so calls in the next 30 s are dropped even while
        // this request is still running.
        loginAutoTime = System.currentTimeMillis();
        AccountApiPresenter.getInstance().loginAuto(new LoginObserver() {
            @Override
            public void loginSuccess(@NonNull UserBean userBean) {
                super.loginSuccess(userBean);
                KidsRxBus.post(new AccountRefreshEvent());
                AccountVipManager.getInstance().refreshVip("自动登录校验成功");
            }

            @Override
            public void onFail(ErrorEntity errorEntity) {
                super.onFail(errorEntity);
                long loginTimeStamp = (long) KidsSpUtil.get(SpKeyAccount.LoginTimestamp);
                // 30*24*60*60 = 2,592,000 fits in an int; multiplying by 1000L gives a long
                // 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
                long loginMonth = 30 * 24 * 60 * 60 * 1000L;
                // 若距上次登录超过1个月，则直接退出登录并跳转登录页
                if (System.currentTimeMillis() - loginTimeStamp > loginMonth) {
                    onLogoutSuccess();
                    toLogin();
                }
            }

            @Override
            public void reLogin(UserBean userBean) {
                super.reLogin(userBean);
                // A null bean opens the default page type 1; otherwise the password page (type 2)
                // opens with the email filled in. No callback is registered.
                String email = userBean == null ? null : userBean.getEmail();
                toLogin(email, null);
            }

            @Override
            public void redirectDomain(String redirectDomain) {
                super.redirectDomain(redirectDomain);
                // 有返回值则需要重新梳理域名
                if (!TextUtils.isEmpty(redirectDomain)) {
                    DomainManager.getInstance().setDomain(redirectDomain);
                    // Passing true skips the 30-second throttle, which would otherwise block this
                    // retry because loginAutoTime was set moments ago.
                    loginAuto(true);
                } else {
                    // 没有-域名返回，返回登录页
                    onLogoutSuccess();
                    toLogin();
                }
            }
        });
    }

    /**
     * 用户登录
     *
     * @param email      邮箱
     * @param token      token
     * @param code       验证码
     * @param callBack   登录回调
     */
    public void loginEmail(String email, String token, String code, @Nullable LoginObserver callBack) {
        AccountApiPresenter.getInstance().loginEmailWithCaptcha(email, token, code, new LoginObserver() {
            @Override
            public void loginSuccess(@NonNull UserBean userBean) {
                super.loginSuccess(userBean);
                // 登录成功后尝试进行数据同步
                onLoginSuccess(userBean, false, true);
                // The caller is told only after the login event has been posted and the email
                // saved.
                if (callBack != null) {
                    callBack.loginSuccess(userBean);
                }

            }

            @Override
            public void unRegister(String msg) {
                super.unRegister(msg);
                if (callBack != null) {
                    callBack.unRegister(msg);
                }
                KidsLogUtil.e(KidsLogTag.Account, "登录失败: 帐号未注册");
            }

            @Override
            public void onFail(ErrorEntity entity) {
                super.onFail(entity);
                // Example: if errMsg is empty or null, the toast and the log use entity.message
                // instead.
                String msg = TextUtils.isEmpty(entity.errMsg) ? entity.message : entity.errMsg;
                ToastUtil.toastShort(msg);
                if (callBack != null) {
                    callBack.onFail(entity);
                }
                KidsLogUtil.e(KidsLogTag.Account, "登录失败: %s", msg);
            }

            @Override
            public void accountApplyDelete(String msg) {
                // Switched to the main thread because the popup and the toasts below touch the UI.
                KidsThreadUtil.executeMain(() -> {
                    // 撤销账号注销中，弹出提示框告知用户重新激活
                    if (!TextUtils.isEmpty(email)) {
                        // 配置账号冻结弹窗，并设置撤回点击事件
                        new AccountFrozenPopup(ActivityManager.getDefault().getCurAct())
                                .configureWithdraw(email)
                                .setConfirmListener(dialog -> {
                                    // When offline, only a toast is shown and the browser is not
                                    // opened.
                                    if (!KidsNetUtil.isConnect()) {
                                        ToastUtil.showToastShort(R.string.setting_net);
                                        return true;
                                    }
                                    AioAccountPoint.accountFrozenClick("撤回");
                                    // 构建撤销注销账号地址
                                    String url = UrlUtil.getDefaultWithdrawDeleteAccount() + "?email=" + Uri.encode(email, "@");
                                    // OOS配置域名填充
                                    OverseasDeleteAccountConfigBean overseasDeleteAccountConfigBean = ConfigInitHelper.getInstance().getDeleteAccountConfig();
                                    // A non-empty URL from the delete-account config replaces the
                                    // default base; the same email query is appended.
                                    if (overseasDeleteAccountConfigBean != null && !TextUtils.isEmpty(overseasDeleteAccountConfigBean.getWithdrawDeleteAcccountUrl())) {
                                        url = overseasDeleteAccountConfigBean.getWithdrawDeleteAcccountUrl() + "?email=" + Uri.encode(email, "@");
                                    }
                                    // 打开撤销注销H5界面
                                    WebViewManager.get().openPbcBrowser(
                                            url,
                                            "ExampleKids",
                                            true,
                                            true
                                    );
                                    return true;
                                }).show();
                        return;
                    }
                    // Reached only when the email is empty: the base handling runs and the case is
                    // logged. The caller's callBack is not notified on this path.
                    super.accountApplyDelete(msg);
                    KidsLogUtil.e(KidsLogTag.Account, "撤销账号注销中，邮箱为空");
                });
            }

            @Override
            public void needCaptchaLogin() {
                super.needCaptchaLogin();
                if (callBack != null) {
                    callBack.needCaptchaLogin();
                }
            }
        });
    }

    /**
     * 登录成功
     *
     * @param userBean 用户信息
     */
    private void onLoginSuccess(UserBean userBean, boolean isRegister, boolean syncOrder) {
        // A null bean posts no event and stores nothing; this method does not save the bean
        // itself, so findAccount calls saveUserBean before it.
        if (userBean != null) {
            AccountLoginEvent loginEvent = new AccountLoginEvent();
            loginEvent.setLoginSuccess(true);
            if (isRegister) {
                // Page type 5 is set only for registrations; otherwise the event keeps its own
                // default.
                loginEvent.setPageType(5);
            }
            loginEvent.setEmail(userBean.getEmail());
            loginEvent.setSyncOrder(syncOrder);
            // The same event goes to bus subscribers and to the callback kept by
            // AccountLoginCallBackInstance.
            KidsRxBus.post(loginEvent);
            AccountLoginCallBackInstance.getInstance().onLoginSuccess(loginEvent);
            KidsLogUtil.d(KidsLogTag.Account, "登录成功");

            // 写入Sp
            KidsSpUtil.set(SpKeyAccount.LoginEmailLast, userBean.getEmail());
        }
    }

    /**
     * 邮箱注册
     *
     * @param email    邮箱
     * @param token    token
     * @param code     验证码
     * @param callBack 注册回调
     */
    public void registerEmail(String email, String token, String code, @Nullable LoginObserver callBack) {
        AccountApiPresenter.getInstance().registerEmailWithCaptcha(email, token, code, new LoginObserver() {
            @Override
            public void loginSuccess(@NonNull UserBean userBean) {
                super.loginSuccess(userBean);
                // isRegister true makes the event carry page type 5, and syncOrder true asks for
                // order sync.
                onLoginSuccess(userBean, true, true);
                if (callBack != null) {
                    callBack.loginSuccess(userBean);
                }
            }

            @Override
            public void onFail(ErrorEntity entity) {
                super.onFail(entity);
                if (callBack != null) {
                    callBack.onFail(entity);
                }
            }

            @Override
            public void onAfter() {
                // Each override runs the base handling first, then forwards the same call to the
                // caller's observer when one was given.
                super.onAfter();
                if (callBack != null) {
                    callBack.onAfter();
                }
            }

            @Override
            public void accountApplyDelete(String msg) {
                super.accountApplyDelete(msg);
                if (callBack != null) {
                    callBack.accountApplyDelete(msg);
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                if (callBack != null) {
                    callBack.onSubscribe(d);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(@Nullable CallBack<Boolean> callback) {
        AccountApiPresenter.getInstance().logout(new BaseObserver<Object>() {
            @Override
            public void onData(BaseResponse<Object> response) {
                // The local session is cleared on success and on error alike, so the user always
                // ends up logged out; the boolean only tells the caller whether the server call
                // succeeded.
                onLogoutSuccess();

                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                onLogoutSuccess();

                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                // The loading shown at subscribe is hidden in onAfter.
                ActivityPageUtil.showLoading();
            }

            @Override
            public void onAfter() {
                ActivityPageUtil.hideLoading();
            }
        });
    }

    /**
     * 退出登陆
     */
    public void onLogoutSuccess() {
        // Caches and stored keys are cleared before the event is posted, so listeners calling
        // isLogin already see false.
        saveUserBean(null);
        KidsLogUtil.d(KidsLogTag.Account, "退出登录成功");

        KidsRxBus.post(new AccountLogoutEvent());
    }

    /**
     * 查询已购买订单绑定的账号，未登录时自动登录该账号
     */
    public void findAccount(boolean finding, OrderBindCheckCallBack callBack) {
        // 非主动查询并且已登录，则直接回调未绑定
        if (!finding && isLogin()) {
            // Not a user-started lookup and already logged in: the purchase check is skipped and
            // reported as not bound.
            if (callBack != null) {
                callBack.onNotBind();
            }
            return;
        }

        // The raw list from GooglePayPao is passed unchanged to the request and to
        // getOrderBindCacheKey, so the binding key follows the same purchases.
        List allList = GooglePayPao.getAllPurchaseList();
        // No purchases means nothing can be bound, so no request is sent and no popup is shown.
        if (allList.isEmpty()) {
            if (callBack != null) {
                callBack.onNotBind();
            }
            return;
        }

        // A popup is shown on the current activity while the request runs; each of the five
        // callbacks below dismisses it before doing anything else.
        PopupHelper popupHelper = new PopupHelper();
        popupHelper.show(ActivityManager.getDefault().getCurAct());
        Runnable hideLoadingRun = popupHelper::dismiss;
        AccountApiPresenter.getInstance().initGoogleBack(allList, new OrderBindCheckCallBack() {
            @Override
            public void onNotBind() {
                hideLoadingRun.run();
                KidsLogUtil.d(KidsLogTag.Account, "恢复购买-无绑定账号");
                if (callBack != null) {
                    callBack.onNotBind();
                }
            }

            @Override
            public void onBind(UserBean userBean) {
                hideLoadingRun.run();
                if (userBean != null) {
                    // 记录订单关联账户
                    String cacheKey = AccountVipManager.getInstance().getOrderBindCacheKey(allList);
                    AccountVipManager.getInstance().setOrderBindAccountID(cacheKey, userBean.getAccountID());

                    // 关联账号自动登录
                    if (!AccountPao.isLogin()) {
                        // This block runs only when AccountPao reports no login: the bean is saved
                        // first so isLogin turns true, then the login event is posted with
                        // syncOrder false.
                        KidsLogUtil.d(KidsLogTag.Account, "恢复购买-账号自动登录成功");
                        saveUserBean(userBean);
                        onLoginSuccess(userBean, false, false);
                    }
                    if (callBack != null) {
                        callBack.onBind(userBean);
                    }
                    return;
                }
                if (callBack != null) {
                    // A bound result without a user bean reaches the caller as an error, not as
                    // onBind.
                    callBack.onError("userBean is null");
                }
            }

            @Override
            public void onApplyDelete(String msg) {
                hideLoadingRun.run();
                KidsLogUtil.d(KidsLogTag.Account, "恢复购买-账号注销中");
                if (callBack != null) {
                    callBack.onApplyDelete(msg);
                }
            }

            @Override
            public void onLogin(String msg) {
                hideLoadingRun.run();
                KidsLogUtil.d(KidsLogTag.Account, "恢复购买-账号异常");
                if (callBack != null) {
                    callBack.onLogin(msg);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoadingRun.run();
                KidsLogUtil.e(KidsLogTag.Account, "恢复购买-错误:" + msg);
                if (callBack != null) {
                    callBack.onError(msg);
                }
            }
        });
    }
}
