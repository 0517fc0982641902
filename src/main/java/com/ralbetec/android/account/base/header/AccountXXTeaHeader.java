/*
 * Fills request header parameters for account calls: the product ID, the signed-in user's account
 * and VIP fields, and the session ID. headerInject reads the current user as JSON through
 * IpcHelper, parses it into a UserBean and copies each field into the map. The secret key, the
 * XXTEA key and the product ID all come from ProjectHelper's business settings.
 */
package com.ralbetec.android.account.base.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.util.IpcHelper;
import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

@Keep
@HeadShot
public class AccountXXTeaHeader extends BaseHeader implements IHeaderInject {

    @Override
    public void appendOrEditParam(Map<String, String> map) {
        BBAccountCenterImpl impl = BBAccountCenter.getInstance().impl;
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
    public String getProductID() {
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public void headerInject(Map<String, String> params) {
        // A null map is ignored, so no header parameter is added at all.
        if (params == null) {
            return;
        }
        params.put("ProductID", getProductID());

        // If the user JSON is empty or does not parse to a UserBean, every user field is left out
        // and only ProductID and SessionID are written.
        String UserBeanJson = IpcHelper.getUserBeanToStringForIPC();
        if (!TextUtils.isEmpty(UserBeanJson)) {
            UserBean mUserBean = GsonUtils.fromJson(UserBeanJson, UserBean.class);
            if (mUserBean != null) {
                long accountID = mUserBean.getAccountID();
                long loginStamp = mUserBean.getLoginStamp();
                // A negative ID or stamp is written as an empty string rather than a number: an
                // account ID of -1 gives "", while 0 gives "0".
                params.put("AccountID", accountID > -1 ? String.valueOf(accountID) : "");
                params.put("AccountIDSignature", mUserBean.getAccountIDSignature());
                params.put("LoginStamp", loginStamp > -1 ? String.valueOf(loginStamp) : "");
                params.put("LoginSignature", mUserBean.getLoginSignature());
                // A null login code becomes an empty string. The other string fields are copied
                // exactly as the bean returns them.
                params.put("LoginCode", mUserBean.getLoginCode() != null ? mUserBean.getLoginCode() : "");
                params.put("VipEndTime", String.valueOf(mUserBean.getVipEndTime()));
                params.put("VipStartTime", String.valueOf(mUserBean.getVipStartTime()));
                params.put("VipType", String.valueOf(mUserBean.getVipType()));
                params.put("VipRightsID", mUserBean.getVipRightsID());
                params.put("RegisterDate", String.valueOf(mUserBean.getRegisterDate()));
                params.put("AppRegisterDate", String.valueOf(mUserBean.getAppRegisterDate()));
            }
        }
        // Written last and in every case, even when no user was found.
        params.put("SessionID", Header.getSessionID());
    }
}
