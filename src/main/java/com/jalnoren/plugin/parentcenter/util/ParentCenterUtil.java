/*
 * Builds the plain-text error report from the purchase, account, device, app language, network and
 * analytics state. It opens with a localised tip string, then one underscore-joined errorCode
 * line, then network type and operator in parentheses. Each value is read when the method is
 * called, so the report reflects the state at that moment.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.os.Build;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.world.business.base.module.account.AccountPao;
import com.jalnoren.world.business.base.module.account.IAccount;
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import kotlin.text.StringsKt;

/**
 * 家长中心的工具类
 */
public class ParentCenterUtil {

    /**
     * 构建拼接举报的内容
     */
    public static String buildErrorReport() {
        StringBuilder errorText = new StringBuilder();
        // A null purchase leaves the order id in the report as "0".
        PurchaseBean purchaseBean = GooglePayPao.getPurchase(false);
        String account = "0";
        // The account id is filled in only for a logged-in user and is "0" otherwise. A null
        // account value also gives "0", because 0L + "" is "0".
        if (AccountPao.isLogin()) {
            IAccount loginAccount = (IAccount) AccountPao.instance.account.getValue();
            account = (loginAccount != null ? loginAccount.getAccountID() : 0L) + "";
        }
        String orderId = "0";
        if (purchaseBean != null) {
            orderId = purchaseBean.getOrderId();
        }
        // errorCode fields are separated by underscores: the version code joined directly to
        // "A005", the model with its spaces removed, app language, SDK level, account
        // id, domain, account VIP flag, order id, member VIP flag, connected flag and open ID.
        // Network type and operator follow in parentheses. Each flag is "1" or "0".
        errorText.append(BBModuleManager.getContext().getString(R.string.mail_error_code_tip))
                .append("\nerrorCode: ")
                .append(BBHelper.getVersionCode())
                .append("A005_")
                .append(StringsKt.replace(Build.MODEL, " ", "", false))
                .append("_")
                .append(LanguageUtil.getAppLanguage())
                .append("_")
                .append(Build.VERSION.SDK_INT)
                .append("_")
                .append(account)
                .append("_")
                .append(AccountPao.getDomain())
                .append("_");
        // The account is read again here without a login check, so the VIP flag is "0" whenever
        // the account value is null, logged in or not.
        IAccount currentAccount = (IAccount) AccountPao.instance.account.getValue();
        errorText.append(currentAccount != null && currentAccount.isAccountVip() ? "1" : "0")
                .append("_")
                .append(orderId)
                .append("_")
                .append(MemberPao.isVip() ? "1" : "0")
                .append("_")
                .append(KidsNetUtil.isConnected(true) ? "1" : "0")
                .append("_")
                .append(AiolosAssistHelper.getOpenID())
                .append("(" + KidsNetUtil.getNetTypeName() + ")")
                .append("(" + KidsNetUtil.operatorName + ")")
                .append("\n\n\n");
        // The report ends with three newlines after the operator name.
        return errorText.toString();
    }
}
