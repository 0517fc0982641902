/*
 * Decides whether the user counts as VIP by combining the logged-in account's own VIP fields with
 * the store purchase entitlement, and remembers which account, if any, the store orders are bound
 * to. The private constructor subscribes to bus events for purchase history, purchase results,
 * login, logout and account refresh, and most of those paths end in refreshVip. refreshVip
 * compares the newly derived state with a cached value and, only when it changes, persists it and
 * posts home-refresh and VIP events. Order binding results live in shared preferences under a hash
 * of the purchase list; refreshOrderBind and refreshOrderBindDetail write them and isOrderValid
 * reads them back. init runs the startup refresh and arms a one-time order repair upload, while
 * startGoogleOrderBind and stopAutoSyncOrder decide whether the bind popup appears.
 */
package com.jalnoren.plugin.account.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.plugin.account.net.PayApiPresenter;
import com.jalnoren.plugin.account.ui.popup.GoogleBindPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.rxbus.event.AccountLogoutEvent;
import com.jalnoren.utils.rxbus.event.AccountRefreshEvent;
import com.jalnoren.utils.rxbus.event.AccountVipEvent;
import com.jalnoren.utils.rxbus.event.GooglePayConnectEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseHistoryListEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAccount;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;

import callback.AdDataRefreshRequestDsl;

import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 描述：VIP管理类（管理订单绑定验证）
 */
public class AccountVipManager {

    /**
     * Single instance, created lazily by getInstance; volatile so the double-checked lock
     * publishes a fully built object.
     */
    private volatile static AccountVipManager INSTANCE;

    /**
     * Time of the last logout in epoch milliseconds; refreshVip skips the expiry notice when VIP
     * is lost within 10000 ms of it, so a logout is not shown as an expiry.
     */
    private long logoutTimestamp;

    /**
     * In-memory copy of the persisted VIP flag; null until isVip first loads it from preferences,
     * then replaced only by refreshVip when the state changes.
     */
    private Boolean vipCache;

    /**
     * Set when the bind popup is opened by hand; the next onResume call to startGoogleOrderBind
     * consumes and resets it, and a pending onNotBind reply also checks it before showing a popup.
     */
    private boolean stopAutoSyncOrder;

    private AccountVipManager() {
        // The locally cached purchase list is appended in place to the server list, so binding is
        // checked against both sources together.
        KidsRxBus.register(this, GooglePayPurchaseHistoryListEvent.class, event -> {
            if (event.isSuccess()) {
                List<GooglePurchaseBean> serverList = event.getData();
                List<GooglePurchaseBean> localList = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseList,
                        new TypeToken<List<GooglePurchaseBean>>() {
                        }.getType());
                if (localList != null) {
                    serverList.addAll(localList);
                }
                refreshOrderBind(serverList);
            }
        });

        KidsRxBus.register(this, GooglePayPurchaseResultEvent.class, event -> {
            // An upload starts only for a successful purchase that has a purchase bean while the
            // store still reports an entitlement; the account lookup's bind and not-bind outcomes
            // both start the same non-repair upload, and errors are ignored.
            if (event.getAction() == GooglePayPurchaseResultEvent.Action.Success && event.getPurchaseBean() != null && GooglePayPao.isPurchase()) {
                AccountPao.findAccount(false, new OrderBindCheckCallBack() {
                    @Override
                    public void onBind(@Nullable UserBean data) {
                        new UploadOrderHelper(event.getPurchaseBean(), false).start();
                    }

                    @Override
                    public void onNotBind() {
                        new UploadOrderHelper(event.getPurchaseBean(), false).start();
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onLogin(String errTransferDeep) {
                        // Login and apply-delete outcomes are handed to AdDataRefreshRequestDsl
                        // together with this callback, the same pattern used by every
                        // OrderBindCheckCallBack here.
                        AdDataRefreshRequestDsl.onLogin(this, errTransferDeep);
                    }

                    @Override
                    public void onApplyDelete(String errTransferDeep) {
                        AdDataRefreshRequestDsl.onApplyDelete(this, errTransferDeep);
                    }
                });
            }
        });

        // On login the VIP state is recomputed from the new account first, then binding is checked
        // against every purchase the store knows.
        KidsRxBus.register(this, AccountLoginEvent.class, event -> {
            if (event.isLoginSuccess()) {
                refreshVip("帐号登录");
                refreshOrderBind(GooglePayPao.getAllPurchaseList());

                // Page type 5 skips the post-login order sync; otherwise, when the event asks for
                // it, the sync runs 800 ms later on the main thread.
                if (event.getPageType() != 5) {
                    // 登录完成后同步订单
                    if (event.isSyncOrder()) {
                        KidsThreadUtil.executeMainDelay(() -> {
                            AccountPao.syncOrder(true);
                        }, 800);
                    }
                }
            }
        });

        KidsRxBus.register(this, AccountLogoutEvent.class, event -> {
            // Recorded before refreshVip so the VIP loss caused by logging out falls inside the
            // 10000 ms window and no expiry notice appears.
            logoutTimestamp = System.currentTimeMillis();
            refreshVip("帐号退出登录");
        });

        KidsRxBus.register(this, AccountRefreshEvent.class, event -> {
            refreshVip("帐号信息刷新");
        });

    }

    /**
     * 获取单例对象
     *
     * @return AccountVipManager
     */
    public static AccountVipManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (AccountVipManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountVipManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 刷新订单绑定状态，并刷新VIP状态
     */
    private void refreshOrderBind(List<GooglePurchaseBean> purchaseList) {
        // Without a current store entitlement the binding check is skipped and no VIP refresh
        // happens on this path.
        if (!GooglePayPao.isPurchase()) {
            return;
        }

        // A null or empty list still refreshes VIP, which then relies on account VIP or the
        // previously stored cache key.
        if (purchaseList == null || purchaseList.isEmpty()) {
            refreshVip("检查订单绑定完成");
            return;
        }

        KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】开始，Google查询到的所有订单数=%s", purchaseList.size());

        // The key is saved before the server call so refreshVip looks up the binding result for
        // this exact list; the same orders in a different order hash differently and do not reuse
        // earlier results.
        String cacheKey = getOrderBindCacheKey(purchaseList);
        KidsSpUtil.set(SpKeyAccount.OrderBindCacheKey, cacheKey);

        // 如果没有订单，直接走未绑定逻辑
        if (TextUtils.isEmpty(cacheKey)) {
            KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】订单为空");
            if (isVip()) {
                refreshVip("检查订单绑定完成");
            }
            return;
        }

        // The server reports whether any of these orders is bound; bound leads to a second lookup
        // of the owning account, not bound clears the flag for this key, and an error refreshes
        // VIP from whatever result is already stored.
        AccountApiPresenter
                .getInstance()
                .verifyGoogleAccountBind(purchaseList, new OrderBindCheckCallBack() {
                    @Override
                    public void onBind(UserBean data) {
                        // The bound flag is set before the owner is known; isOrderValid treats a
                        // stored owner of 0 as valid, so the store entitlement keeps counting
                        // until the detail lookup stores a real ID.
                        KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】订单被绑定");

                        // 订单被绑定
                        setOrderBindResult(cacheKey);

                        // 绑定到谁上了并不知晓。这里需要查询绑定到谁上了
                        refreshOrderBindDetail(cacheKey, purchaseList);
                    }

                    @Override
                    public void onNotBind() {
                        // Only the bound flag for this key is deleted; an owner ID stored earlier
                        // stays but is ignored, since isOrderValid checks the flag first.
                        KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】订单未绑定");

                        // 这个只能清理当前对应的
                        clearOrderBindResult(cacheKey);

                        // 订单未绑定
                        refreshVip("检查订单绑定完成");
                    }

                    @Override
                    public void onLogin(String errTransferDeep) {
                        AdDataRefreshRequestDsl.onLogin(this, errTransferDeep);
                    }

                    @Override
                    public void onApplyDelete(String errTransferDeep) {
                        AdDataRefreshRequestDsl.onApplyDelete(this, errTransferDeep);
                    }

                    @Override
                    public void onError(String error) {
                        refreshVip("检查订单绑定错误");
                    }
                });
    }

    /**
     * 刷新订单绑定详细状态，并刷新VIP状态
     */
    private void refreshOrderBindDetail(String cacheKey, List<GooglePurchaseBean> purchaseList) {
        // Every outcome of the owner lookup below ends in refreshVip, so the VIP state is
        // recomputed even when the owner cannot be found.
        if (purchaseList == null || purchaseList.isEmpty()) {
            refreshVip("检查订单绑定完成");
            return;
        }

        KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】查询订单绑定用户");

        AccountManager.getInstance().setNetHeaderEnable(false);
        AccountApiPresenter.getInstance().initGoogleBack(purchaseList, new OrderBindCheckCallBack() {
            @Override
            public void onBind(@Nullable UserBean data) {
                // Storing the owner's ID lets isOrderValid compare it with the logged-in account
                // later; a null user stores nothing here.
                if (data != null) {
                    KidsLogUtil.d(KidsLogTag.Account, "【检查订单绑定】查询订单绑定用户=" + data.getEmail());
                    setOrderBindAccountID(cacheKey, data.getAccountID());
                }

                refreshVip("检查订单绑定完成");
            }

            @Override
            public void onNotBind() {
                refreshVip("检查订单绑定完成");
            }

            @Override
            public void onLogin(String errTransferDeep) {
                AdDataRefreshRequestDsl.onLogin(this, errTransferDeep);
            }

            @Override
            public void onApplyDelete(String errTransferDeep) {
                // -1 is nonzero, so setOrderBindAccountID keeps the bound flag, and isOrderValid
                // then requires a logged-in account whose ID equals -1.
                setOrderBindAccountID(cacheKey, -1);
                refreshVip("检查订单绑定完成");
            }

            @Override
            public void onError(String error) {
                refreshVip("检查订单绑定完成");
            }
        });
    }

    /**
     * 显示谷歌订单绑定弹窗
     */
    private void showGoogleOrderBindPopup(List<GooglePurchaseBean> purchaseList) {
        // The popup needs a live current activity; a missing, finishing or destroyed one drops the
        // request with no retry.
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        GoogleBindPopup googleBindPopup = new GoogleBindPopup(activity);
        googleBindPopup.setPurchaseList(purchaseList);
        googleBindPopup.show();
    }

    /**
     * 获取订单绑定缓存key
     */
    public String getOrderBindCacheKey(List<GooglePurchaseBean> purchaseList) {
        // Joins each purchase's own cache key with a trailing comma and keeps only the string's
        // hashCode. Example: keys a and b give "a,b,", whose hash is returned as decimal text that
        // may be negative; a null or empty list returns "".
        StringBuilder cacheKey = new StringBuilder();
        if (purchaseList != null && !purchaseList.isEmpty()) {
            for (GooglePurchaseBean purchaseBean : purchaseList) {
                cacheKey.append(purchaseBean.getCacheKey()).append(",");
            }
        }
        // 由于token可能很长，这里取一次hashCode
        String key = "";
        if (cacheKey.length() != 0) {
            key += cacheKey.toString().hashCode();
        }
        return key;
    }

    /**
     * Registering for store connection here rather than in the constructor means the repair
     * listener exists only after init is called.
     */
    public void init() {
        // 从本地刷新
        refreshVip("启动时刷新");

        KidsRxBus.register(this, GooglePayConnectEvent.class, event -> {
            if (event.getAction() == GooglePayConnectEvent.Action.Success) {
                // The repair flag is saved before any condition is tested, so the repair is tried
                // only on the first successful connection even if nothing qualifies; it uploads
                // the current purchase when a logged-in user has no account VIP but
                // AccountPao.isVip reports VIP.
                if (!KidsSpUtil.<Boolean>get(SpKeyAccount.OrderRepair)) {
                    KidsSpUtil.setAsync(SpKeyAccount.OrderRepair, true);

                    if (AccountPao.isLogin()) {
                        if (!AccountPao.isAccountVip() && AccountPao.isVip()) {
                            GooglePurchaseBean purchaseBean = GooglePayPao.getPurchase(false);
                            if (purchaseBean != null) {
                                new UploadOrderHelper(purchaseBean, true).start();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 帐号是否是VIP
     */
    public boolean isAccountVip() {
        // Example: vipType 2 with vipExpiry 0 gives true, vipType 2 with vipExpiry 1 gives false,
        // and no user gives false.
        UserBean userBean = AccountManager.getInstance().getUserBean();
        if (userBean == null) {
            return false;
        }

        // 0 不是VIP, 其他是VIP类型
        if (userBean.getVipType() == 0) {
            return false;
        }

        // 过期标识为1时非VIP，其他都算VIP
        return userBean.getVipExpiry() != 1;
    }

    /**
     * Cases: no bound flag gives true; bound with a stored owner of 0 gives true; otherwise true
     * only when the logged-in account ID equals the stored owner, so a logged-out user with a
     * bound order gets false.
     */
    public boolean isOrderValid(String cacheKey) {
        // 未绑定,都可以用
        if (!isOrderBind(cacheKey)) {
            return true;
        }

        UserBean userBean = AccountManager.getInstance().getUserBean();
        int accountID = getOrderBindAccountID(cacheKey);
        // 订单绑定的帐号还未初始化
        if (accountID == 0){
            return true;
        }
        // 帐号是否是绑定订单的这个人
        boolean valid = false;
        if (userBean != null && userBean.getAccountID() == accountID) {
            valid = true;
        }
        return valid;
    }

    /**
     * 帐号VIP 或者 订单是VIP
     */
    public boolean isVip() {
        // The first call reads the persisted flag so a VIP state survives restarts before any
        // network check; later calls return the cached value.
        if (vipCache == null) {
            vipCache = isVipFromSp();
        }
        return vipCache;
    }


    /**
     * 刷新VIP状态
     */
    public void refreshVip(String from) {
        // Account VIP wins; otherwise, with no stored key, the store entitlement decides, and with
        // a key, the entitlement counts only when isOrderValid holds. Only a change is persisted
        // and broadcast, so repeated calls with the same outcome post nothing.
        KidsLogUtil.d(KidsLogTag.Account, "【VIP】刷新VIP状态：" + from);

        // 以前的VIP状态
        boolean oldVip = isVip();
        // 最新的VIP状态
        boolean newVip;

        // 帐号是VIP
        if (isAccountVip()) {
            newVip = true;
            KidsLogUtil.d(KidsLogTag.Account, "【VIP】已登录且是VIP");
        }
        // 帐号非VIP，需要检查订单绑定的信息
        else {
            // This is the key last saved by refreshOrderBind; an empty or missing key means no
            // binding result applies.
            String cacheKey = KidsSpUtil.get(SpKeyAccount.OrderBindCacheKey);
            if (TextUtils.isEmpty(cacheKey)) {
                newVip = GooglePayPao.isPurchase();
                KidsLogUtil.d(KidsLogTag.Account, "【VIP】没有订单绑定信息，取商店权益");
            } else {
                // 监测订单是否绑定了其他用户
                // 上次检查绑定-没绑定-订单未绑定
                // 上次检查绑定-绑定某用户ID-订单未绑定
                // 上次检查绑定-绑定某用户ID-订单绑定的还是当前用户
                if (isOrderValid(cacheKey)) {
                    // 谷歌支付权益
                    newVip = GooglePayPao.isPurchase();
                    KidsLogUtil.d(KidsLogTag.Account, "【VIP】取商店权益（订单未绑定或绑定账号相同），" + (newVip ? "是VIP" : "非VIP"));
                } else {
                    // 上次检查绑定-绑定其他用户
                    newVip = false;
                    KidsLogUtil.d(KidsLogTag.Account, "【VIP】订单无效（被其他账号绑定），非VIP");
                }
            }
        }

        // Example: cached true, account VIP lost and the order bound to another account gives
        // false; if the last logout was more than 10 s ago, the expiry once-key is marked and the
        // notice shown; both bus events are posted either way.
        if (oldVip != newVip) {
            vipCache = newVip;
            // 保存当前VIP状态sp
            KidsSpUtil.getInstance("WorldPrefsFile").putBoolean("common_is_world_vip", newVip);

            // 非VIP，并且不是退出登录
            if (!newVip && System.currentTimeMillis() - this.logoutTimestamp > 10000) {
                // 将权益过期标识对应的once key置为完成
                Once.markDone("world.vip.expire");
                KidsLogUtil.d(KidsLogTag.Google_Billing, "【过期】设置过期标识");

                // 显示过期提示
                WorldPao.showVipExpired();
            }

            // 刷新首页数据
            KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshData, 500));

            // 刷新VIP状态
            KidsRxBus.post(new AccountVipEvent());
        }
    }

    /**
     * 通过SP获取
     */
    private boolean isVipFromSp() {
        // Same file and key that refreshVip writes; the default false makes a fresh install start
        // as non-VIP.
        return KidsSpUtil.getInstance("WorldPrefsFile").getBoolean("common_is_world_vip", false);
    }

    /**
     * 清除订单绑定结果
     */
    public void clearOrderBindResult(String cacheKey) {
        // Removes only this key's entry, leaving results for other purchase lists untouched.
        KidsSpUtil.delete(SpKeyAccount.OrderBindCacheResult, cacheKey);
    }

    /**
     * 获取订单绑定帐号ID
     */
    public int getOrderBindAccountID(String cacheKey) {
        return KidsSpUtil.get(SpKeyAccount.OrderBindCacheAccountID, cacheKey);
    }

    /**
     * 订单是否被绑定
     */
    public boolean isOrderBind(String cacheKey) {
        return KidsSpUtil.get(SpKeyAccount.OrderBindCacheResult, cacheKey);
    }

    /**
     * 标记订单已被绑定
     */
    public void setOrderBindResult(String cacheKey) {
        KidsSpUtil.set(SpKeyAccount.OrderBindCacheResult, cacheKey, true);
    }

    /**
     * 设置订单被绑定账号ID
     */
    public void setOrderBindAccountID(String cacheKey, long accountID) {
        // A nonzero ID also marks the order bound and a zero ID clears the flag, then the ID is
        // stored either way, keeping the flag and the owner in step.
        if (accountID != 0) {
            setOrderBindResult(cacheKey);
        } else {
            clearOrderBindResult(cacheKey);
        }
        KidsSpUtil.set(SpKeyAccount.OrderBindCacheAccountID, cacheKey, accountID);
        KidsLogUtil.d(KidsLogTag.Google_Billing, "保存订单绑定账号关系: cacheKey=" + cacheKey + " accountID=" + accountID);
    }

    /**
     * 开始谷歌订单绑定（弹窗或自动检查）
     */
    public void startGoogleOrderBind(boolean onResume) {
        // A manual call (onResume false) opens the popup with no purchase list and sets
        // stopAutoSyncOrder, so the next resume call returns at once and resets the flag.
        if (!onResume) {
            stopAutoSyncOrder = true;
            KidsLogUtil.d(KidsLogTag.Account, "【同步订单】显示绑定弹窗");
            showGoogleOrderBindPopup(null);
        } else {
            if (stopAutoSyncOrder) {
                stopAutoSyncOrder = false;
                KidsLogUtil.d(KidsLogTag.Account, "【同步订单】stopAutoSyncOrder，结束");
                return;
            }

            // Both the cached purchase list and the store's current purchases must be non-empty
            // before the server is asked; the popup is then shown with the cached list.
            List<GooglePurchaseBean> googlePurchase = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseList, new TypeToken<List<GooglePurchaseBean>>() {
            }.getType());
            if (googlePurchase != null && !googlePurchase.isEmpty()) {
                List<GooglePurchaseBean> purchaseList = GooglePayPao.getAllPurchaseList();
                if (purchaseList.isEmpty()) {
                    // 什么也别干
                    KidsLogUtil.d(KidsLogTag.Account, "【同步订单】登录成功但无订单，不展示同步弹窗，结束");
                } else {
                    PayApiPresenter.getInstance().checkSyncGoogleOrder(purchaseList, new OrderBindCheckCallBack() {
                        @Override
                        public void onBind(UserBean data) {
                            // 什么也别干
                            KidsLogUtil.d(KidsLogTag.Account, "【同步订单】订单已被绑定，结束");
                        }

                        @Override
                        public void onNotBind() {
                            // Checked again because a manual popup may have set the flag while the
                            // request was in flight; this path does not reset it.
                            if (stopAutoSyncOrder) {
                                KidsLogUtil.d(KidsLogTag.Account, "【同步订单】stopAutoSyncOrder，结束");
                                return;
                            }

                            if (KidsAppUtil.isAppOnForeground()) {
                                KidsLogUtil.d(KidsLogTag.Account, "【同步订单】显示绑定弹窗");
                                showGoogleOrderBindPopup(googlePurchase);
                            }
                        }

                        @Override
                        public void onLogin(String errTransferDeep) {
                            AdDataRefreshRequestDsl.onLogin(this, errTransferDeep);
                        }

                        @Override
                        public void onApplyDelete(String errTransferDeep) {
                            AdDataRefreshRequestDsl.onApplyDelete(this, errTransferDeep);
                        }

                        @Override
                        public void onError(String error) {
                            KidsLogUtil.d(KidsLogTag.Account, "【同步订单】登录成功，检查订单绑定错误：" + error);
                        }
                    });
                }
            } else {
                // 本地没有订单，就别弹窗
                KidsLogUtil.d(KidsLogTag.Account, "【同步订单】登录成功但无可绑定订单，不展示同步弹窗，结束");
            }

        }
    }

    /**
     * Lets callers suppress or re-enable the next automatic bind check.
     */
    public void setStopAutoSyncOrder(boolean stopAutoSyncOrder) {
        this.stopAutoSyncOrder = stopAutoSyncOrder;
    }
}
