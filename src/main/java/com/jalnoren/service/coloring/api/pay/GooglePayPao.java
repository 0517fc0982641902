/*
 * Decides whether the user has paid. Inside an available graft process it asks the account module
 * for VIP status; otherwise it asks the Google Pay module for purchase state. Both modules come
 * from the route manager, and a null module counts as not paid.
 */
package com.jalnoren.service.coloring.api.pay;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.service.coloring.api.account.AccountPao;
import com.jalnoren.plugins.interfaces.IAccount;
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.ralbetec.jalnoren.graft.BBGraftManager;

public class GooglePayPao {

    public static IGooglePay getGooglePay() {
        return (IGooglePay) ARouteModuleManager.getInstance().getProvider("/Color_GooglePay/GooglePay");
    }

    public static boolean isPaid() {
        if (BBGraftManager.isAvailableProcess()) {
            try {
                // Uses the graft account route when this is not the princess app and caches the
                // result in AccountPao.account, so later calls skip the lookup unless it returned
                // null.
                if (AccountPao.account == null) {
                    String provider = GraftColoringPao.isNotPrincessApp() ? "/Color_Graft/Account" : "/Color_Account/Account";
                    AccountPao.account = (IAccount) ARouteModuleManager.getInstance().getProvider(provider);
                }
                IAccount account = AccountPao.account;
                return account != null ? account.isVip() : false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        IGooglePay googlePay = getGooglePay();
        return googlePay != null ? googlePay.isPurchase() : false;
    }
}
