/*
 * Builds the text placed in a support email: a localized tip, then an errorCode line packing app
 * version, channel, device, language, SDK level, account, VIP and order state, network status and
 * analytics open ID into one underscore-separated string.
 */
package app.support;

import android.os.Build;

import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 邮件错误码相关工具类：把账号/设备/渠道/支付订单等信息拼装成错误码文本。
 */
public class ErrorReportBuilder {

    /**
     * 拼装完整的邮件错误码文本。
     */
    public static String buildErrorReport() {
        StringBuilder sb = new StringBuilder();
        // Account and order default to "0" so that logged-out users and users without a stored
        // purchase still produce a full-length code.
        String accountId = "0";
        String orderId = "0";
        GooglePurchaseBean mTheGooglePurchaseBean = GooglePayPao.getPurchase(false);
        if (AccountPao.isLogin()) {
            accountId = "" + AccountPao.getAccountID();
        }
        if (mTheGooglePurchaseBean == null) {
            orderId = "0";
        } else {
            // A null order ID from the purchase is appended by StringBuilder as the text null.
            orderId = mTheGooglePurchaseBean.getOrderId();
        }
        // Shape of the line: errorCode:
        // VERSIONCHANNEL_MODEL_LANG_SDK_ACCOUNT_DOMAIN_ACCOUNTVIP_ORDER_VIP_ONLINE_OPENID(CONNTYPE)(MOBILETYPE);
        // version and channel have no separator between them, and the three flags are written as 1
        // or 0.
        sb.append(BBModuleManager.getContext().getString(R.string.mail_error_code_tip))
                .append("\n" + "errorCode: ")
                .append(KidsAppUtil.getAppVersionCode())
                .append(ChannelUtil.getModificationChannel()).append("_")
                .append(UIUtil.getDeviceModel()).append("_")
                .append(LanguageUtil.getLanguageCode()).append("_")
                .append(Build.VERSION.SDK_INT).append("_")
                .append(accountId).append("_")
                .append(AccountPao.getDomain()).append("_")
                .append(AccountPao.isAccountVip() ? "1" : "0").append("_")
                .append(orderId).append("_")
                .append(AccountPao.isVip() ? "1" : "0").append("_")
                .append(KidsNetUtil.isConnect() ? "1" : "0").append("_")
                .append(AiolosAnalysisManager.getInstance().getOpenID())
                .append("(" + KidsNetUtil.getConnectTypeAnalysis() + ")")
                .append("(" + KidsNetUtil.getMobileTypeName() + ")")
                .append("\n\n\n");
        return sb.toString();
    }
}
