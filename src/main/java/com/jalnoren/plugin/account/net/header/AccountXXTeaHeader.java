/*
 * Supplies the business product ID and keys from ProjectHelper to the base header, and fills a
 * request-parameter map with product, account, login, VIP, registration and session values. The
 * account values are read from AccountManager's current user bean. A flag on AccountManager can
 * suppress a single injection.
 */
package com.jalnoren.plugin.account.net.header;

import androidx.annotation.Keep;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.util.AccountManager;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

import annotation.HeaderRegistered;

/**
 * Describe: XXTea 签名 Header
 */
@Keep
@HeaderRegistered
public class AccountXXTeaHeader extends BaseHeader implements IHeaderInject {

    @Override
    public String getProductID() {
        // The numeric product ID is sent as its decimal string.
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public void headerInject(Map<String, String> param) {
        if (param == null) {
            return;
        }
        // When headers are disabled, this call adds nothing and turns the flag back on, so only
        // this one injection is skipped.
        if (!AccountManager.getInstance().isNetHeaderEnable()) {
            AccountManager.getInstance().setNetHeaderEnable(true);
            return;
        }
        // ProductID and SessionID are added even without a logged-in user; user fields are added
        // only when a bean exists.
        param.put("ProductID", getProductID());
        UserBean userBean = AccountManager.getInstance().getUserBean();
        if (userBean != null) {
            long accountId = userBean.getAccountID();
            long loginStamp = userBean.getLoginStamp();
            // Negative values are sent as an empty string: an accountId of -1 gives "", while 0
            // gives "0". LoginStamp follows the same rule.
            param.put("AccountID", accountId > -1 ? String.valueOf(accountId) : "");
            param.put("AccountIDSignature", userBean.getAccountIDSignature());
            param.put("LoginStamp", loginStamp > -1 ? String.valueOf(loginStamp) : "");
            param.put("LoginSignature", userBean.getLoginSignature());
            param.put(
                    "LoginCode",
                    userBean.getLoginCode() == null ? "" : userBean.getLoginCode()
            );
            param.put("VipEndTime", String.valueOf(userBean.getVipEndTime()));
            param.put("VipStartTime", String.valueOf(userBean.getVipStartTime()));
            param.put("VipType", String.valueOf(userBean.getVipType()));
            param.put("VipRightsID", userBean.getVipRightsID());
            param.put("RegisterDate", String.valueOf(userBean.getRegisterDate()));
            param.put("AppRegisterDate", String.valueOf(userBean.getAppRegisterDate()));
        }
        param.put("SessionID", Header.getSessionID());
    }

    @Override
    public void appendOrEditParam(Map<String, String> param) {
    }
}
