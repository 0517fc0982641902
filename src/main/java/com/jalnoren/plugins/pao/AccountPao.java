/*
 * Each static method looks up the provider at call time through getAccount and forwards to it.
 * Nothing is cached, so a provider that registers later is used on the next call. Queries fall
 * back to fixed values when the lookup fails: a null user, an empty string, id 0, and false for
 * every boolean. Actions are skipped in that case, so any callback passed to them is never
 * invoked.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.LoginCallBack;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.plugins.interfaces.IAccount;

import java.util.List;

/**
 * Facade over the account module at /Plugin_Account/Account. Without it the user is logged out and
 * not VIP, and actions do nothing.
 */
public class AccountPao extends BasePao {

    private static IAccount getAccount() {
        Object plugin = getPlugin("/Plugin_Account/Account");
        // The instanceof test turns both a null lookup and a provider of another type into null,
        // so each caller needs only one null check.
        return plugin instanceof IAccount ? (IAccount) plugin : null;
    }

    public static UserBean getUserBean() {
        IAccount account = getAccount();
        return account != null ? account.getUserBean() : null;
    }

    public static String getUserInfoForRoute() {
        IAccount account = getAccount();
        // A provider's own null passes through unchanged here. Only a missing provider gives "".
        return account != null ? account.getUserInfoForRoute() : "";
    }

    public static long getAccountID() {
        IAccount account = getAccount();
        // 0 is what callers see as the account id when the module is absent.
        return account != null ? account.getAccountID() : 0;
    }

    public static String getDomain() {
        IAccount account = getAccount();
        // This one guards twice: a missing provider and a provider returning null both give "", so
        // getDomain never returns null.
        String domain = account != null ? account.getDomain() : null;
        return domain != null ? domain : "";
    }

    public static boolean isLogin() {
        IAccount account = getAccount();
        // The short-circuit && skips the provider call when the lookup gave null, so every boolean
        // query here is false without a provider.
        return account != null && account.isLogin();
    }

    public static boolean isVip() {
        IAccount account = getAccount();
        return account != null && account.isVip();
    }

    /** VIP removes ads: the same state as {@link #isVip()}. */
    public static boolean isVipFromAD() {
        return isVip();
    }

    public static boolean isAccountVip() {
        IAccount account = getAccount();
        return account != null && account.isAccountVip();
    }

    public static boolean isOrderBindAccount(List<GooglePurchaseBean> purchaseList) {
        IAccount account = getAccount();
        return account != null && account.isOrderBindAccount(purchaseList);
    }

    public static boolean isOrderValid(List<GooglePurchaseBean> purchaseList) {
        IAccount account = getAccount();
        return account != null && account.isOrderValid(purchaseList);
    }

    public static void toLogin() {
        IAccount account = getAccount();
        if (account != null) {
            account.toLogin();
        }
    }

    public static void toLoginByPassword(LoginCallBack callBack) {
        IAccount account = getAccount();
        if (account != null) {
            account.toLoginByPassword(callBack);
        }
    }

    public static void toModifyPassword() {
        IAccount account = getAccount();
        if (account != null) {
            account.toModifyPassword();
        }
    }

    public static void toRegister() {
        IAccount account = getAccount();
        if (account != null) {
            account.toRegister();
        }
    }

    public static void logout() {
        IAccount account = getAccount();
        if (account != null) {
            account.logout();
        }
    }

    public static void loginAuto(boolean isForce) {
        IAccount account = getAccount();
        if (account != null) {
            account.loginAuto(isForce);
        }
    }

    public static void syncOrder(boolean pagePv) {
        IAccount account = getAccount();
        if (account != null) {
            account.syncOrder(pagePv);
        }
    }

    public static void refreshVip(String reason) {
        IAccount account = getAccount();
        if (account != null) {
            account.refreshVip(reason);
        }
    }

    public static void findAccount(boolean isForce, OrderBindCheckCallBack callBack) {
        IAccount account = getAccount();
        // Without a provider callBack is dropped, so a caller waiting on it gets no answer.
        if (account != null) {
            account.findAccount(isForce, callBack);
        }
    }
}
