/*
 * The account provider that AccountPao looks up: queries for the current user, id, domain, login
 * and VIP state, checks of purchase lists against the account, and actions that open login,
 * password or register screens or sync state.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.LoginCallBack;
import com.jalnoren.interfaces.OrderBindCheckCallBack;

import java.util.List;

/** Account module: user, login state, VIP state, orders bound to the account. */
public interface IAccount extends IARouteBaseProvider {

    UserBean getUserBean();

    String getUserInfoForRoute();

    long getAccountID();

    boolean isLogin();

    boolean isVip();

    boolean isAccountVip();

    /**
     * AccountPao answers false to both purchase checks when no provider is registered.
     */
    boolean isOrderBindAccount(List<GooglePurchaseBean> purchaseList);

    boolean isOrderValid(List<GooglePurchaseBean> purchaseList);

    void toLogin();

    void toLogin(LoginCallBack callBack);

    void toLoginByPassword(LoginCallBack callBack);

    void toModifyPassword();

    void toRegister();

    void logout();

    void loginAuto(boolean isForce);

    void syncOrder(boolean pagePv);

    void refreshVip(String reason);

    void findAccount(boolean isForce, OrderBindCheckCallBack callBack);

    /**
     * AccountPao turns a null domain into "".
     */
    String getDomain();
}
