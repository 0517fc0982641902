/*
 * Turns a server ErrorEntity into calls on a UI callback, choosing the branch by comparing errType
 * with fixed strings. Branches that need login-only actions run them only when the callback is an
 * ILoginCallBack, and otherwise do nothing or fall back to a toast. Message text prefers errMsg,
 * then a local string resource where there is one, then message. After any branch, fullErrorInfo
 * receives the raw error.
 */
package com.ralbetec.android.account.personalcenter.mvp;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 错误处理Represent处理
 */
public class BasePersonalCenterPresenter extends BasePresenter {

    @Override
    public final void handleError(ErrorEntity error, ICallBack callback) {
        // With a null callback or error, nothing is reported, not even fullErrorInfo.
        if (callback == null || error == null) {
            return;
        }
        String errType = error.errType;
        // Each comparison puts the literal first, so a null errType matches no branch and reaches
        // fail.
        if ("Login".equals(errType)) {
            //重新登录
            BBAccountPersonalCenter.updateUser(null);
            callback.reLogin();
        } else if ("Register".equals(errType)) {
            //需要绑定手机
            if (callback instanceof ILoginCallBack) {
                ((ILoginCallBack) callback).needBindPhone(error.message);
            }
        } else if ("ApplyDelete".equals(errType)) {
            //账户已申请注销待生效
            if (callback instanceof ILoginCallBack) {
                String errMsg = error.message;

                // A non-empty errMsg replaces message; otherwise message is passed on even if it
                // is empty.
                if (!TextUtils.isEmpty(error.errMsg)) {
                    errMsg = error.errMsg;
                }
                ((ILoginCallBack) callback).accountApplyDelete(errMsg);
            }
        } else if ("CaptchaLogin".equals(errType)) {
            //短信验证码登录
            callback.needSmsCodeCheckLogin();
        } else if ("Phone_Exists".equals(errType)) {
            //手机号已存在
            String msg = BBModuleManager
                    .getContext()
                    .getString(R.string.personal_center_phone_exists_tip);
            // errMsg wins when it is non-empty. Otherwise the local resource is kept, and message
            // is used only if that resource is empty. With errMsg empty, the tip string is shown
            // even when message has text.
            if (!TextUtils.isEmpty(error.errMsg)) {
                msg = error.errMsg;
            } else if (TextUtils.isEmpty(msg)) {
                msg = error.message;
            }
            callback.showToast(msg);
        } else if ("Account_NoPhone".equals(errType)) {
            //未注册
            String msg = BBModuleManager
                    .getContext()
                    .getString(R.string.personal_center_no_register_tip);
            if (!TextUtils.isEmpty(error.errMsg)) {
                msg = error.errMsg;
            } else if (TextUtils.isEmpty(msg)) {
                msg = error.message;
            }
            // Login screens get unRegister with the text; any other callback gets a toast.
            if (callback instanceof ILoginCallBack) {
                ((ILoginCallBack) callback).unRegister(msg);
            } else {
                callback.showToast(msg);
            }
        } else if ("Email_Not_Registered".equals(errType)) {
            //邮箱未注册
            String msg = BBModuleManager
                    .getContext()
                    .getString(R.string.personal_center_no_register_email_tip);
            if (!TextUtils.isEmpty(error.errMsg)) {
                msg = error.errMsg;
            } else if (TextUtils.isEmpty(msg)) {
                msg = error.message;
            }
            if (callback instanceof ILoginCallBack) {
                ((ILoginCallBack) callback).unRegister(msg);
            } else {
                callback.showToast(msg);
            }
        } else if ("Password_Failure".equals(errType)) {
            //密码错误
            String msg = BBModuleManager
                    .getContext()
                    .getString(R.string.personal_center_pwd_failure_tip);
            if (!TextUtils.isEmpty(error.errMsg)) {
                msg = error.errMsg;
            } else if (TextUtils.isEmpty(msg)) {
                msg = error.message;
            }
            callback.showToast(msg);
        } else if ("RestrictUser".equals(errType)) {
            //账户被拉入黑名单，需要toast提示错误信息
            String msg = "";
            // There is no local default, so when both fields are empty the toast gets an empty
            // string.
            if (!TextUtils.isEmpty(error.errMsg)) {
                msg = error.errMsg;
            } else if (!TextUtils.isEmpty(error.message)) {
                msg = error.message;
            }
            callback.showToast(msg);
        } else if ("RedirectDomain".equals(errType)) {
            //账号跨区跳转了
            if (callback instanceof ILoginCallBack) {
                String domain = "";
                // domain stays empty if message is not valid UserBean JSON or parses to null; the
                // exception is printed and not rethrown.
                try {
                    UserBean userBean = GsonUtils
                            .fromJson(error.message, UserBean.class);
                    if (userBean != null) {
                        domain = userBean.getDomain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ILoginCallBack) callback).redirectDomain(domain);
            }
        } else if ("ServiceDeleting".equals(errType)) {
            //注销账户重新登录，需要提示跳转登录注销页提交注销
            if (callback instanceof ILoginCallBack) {
                String errMsg = error.message;

                if (!TextUtils.isEmpty(error.errMsg)) {
                    errMsg = error.errMsg;
                }
                ((ILoginCallBack) callback).seviceDeleting(errMsg);
            }
        } else {
            // Unmatched types, including a null errType, reach fail.
            callback.fail(error);
        }
        // Runs for every type, including branches that did nothing because the callback was not an
        // ILoginCallBack.
        callback.fullErrorInfo(error);
    }
}
