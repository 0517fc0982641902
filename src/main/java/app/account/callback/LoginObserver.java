/*
 * Turns a login response into AccountListener callbacks. onData saves the returned UserBean
 * through AccountManager and reports success, or clears the stored user and asks for re-login.
 * onError picks a callback by the error's errType string and clears login state for some types.
 * The callback methods here do nothing, except accountApplyDelete, which shows a long toast, so
 * subclasses override only the outcomes they handle.
 */
package app.account.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class LoginObserver extends BaseObserver<UserBean> implements AccountListener {
    @Override
    public void onData(BaseResponse<UserBean> response) {
        UserBean dataBean = response.getData();
        // A null bean, or an isCodeCreate value of 1, counts as not logged in; for example,
        // isCodeCreate 0 saves the bean and calls loginSuccess.
        if (dataBean != null && dataBean.getIsCodeCreate() != 1) {
            AccountManager.getInstance().saveUserBean(dataBean);
            loginSuccess(dataBean);
        } else {
            // The previous user is read before the stored one is cleared, so reLogin still
            // receives it, and it may be null.
            UserBean lastUserBean = AccountManager.getInstance().getUserBean();
            AccountManager.getInstance().saveUserBean(null);
            reLogin(lastUserBean);
        }
    }

    @Override
    public void onError(ErrorEntity result) {
        // A null error produces no callback at all, not even onFail.
        if (result == null) {
            return;
        }
        String errType = result.errType;
        if ("Login".equals(errType)) {
            // As in onData, the old user is captured before onLogoutSuccess so reLogin can be
            // given it.
            UserBean lastUserBean = AccountManager.getInstance().getUserBean();
            AccountManager.getInstance().onLogoutSuccess();
            reLogin(lastUserBean);
        } else if ("CaptchaLogin".equals(errType)) {
            needCaptchaLogin();
        } else if ("ApplyDelete".equals(errType)) {
            AccountManager.getInstance().onLogoutSuccess();
            String showMsg = result.errMsg;
            // errMsg is preferred, and the general message is the fallback when errMsg is null or
            // empty.
            if (TextUtils.isEmpty(showMsg)) {
                showMsg = result.message;
            }
            accountApplyDelete(showMsg);
        } else if ("Email_Not_Registered".equals(errType)) {
            String showMsg = result.errMsg;
            if (TextUtils.isEmpty(showMsg)) {
                showMsg = result.message;
            }
            unRegister(showMsg);
        } else if ("RedirectDomain".equals(errType)) {
            // For RedirectDomain, the message field holds JSON for a UserBean; if parsing throws
            // or yields null, redirectDomain still runs with an empty string.
            String domainStr = "";
            try {
                UserBean dataBean = KidsGsonUtil.fromJson(result.message, UserBean.class);
                if (dataBean != null) {
                    domainStr = dataBean.getDomain();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            redirectDomain(domainStr);
        } else {
            // Any errType not matched above, including null, ends up in onFail.
            onFail(result);
        }
    }

    @Override
    public void loginSuccess(@NonNull UserBean userBean) {
    }

    @Override
    public void reLogin(UserBean userBean) {
    }

    @Override
    public void needCaptchaLogin() {
    }

    @Override
    public void onFail(ErrorEntity result) {
    }

    @Override
    public void accountApplyDelete(String message) {
        ToastUtil.toastLong(message);
    }

    @Override
    public void unRegister(String message) {
    }

    @Override
    public void redirectDomain(String domain) {
    }

    @Override
    public void onAfter() {
    }
}
