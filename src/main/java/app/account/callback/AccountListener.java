package app.account.callback;

import com.jalnoren.bean.account.UserBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 描述： 登录监听
 * <p>
 */
public interface AccountListener {

    /**
     * 登录成功
     */
    void loginSuccess(UserBean userBean);

    /**
     * 准备重新登录
     */
    void reLogin(UserBean userBean);

    /**
     * 需要验证码登录
     */
    void needCaptchaLogin();

    /**
     * 登录失败
     */
    void onFail(ErrorEntity result);

    /**
     * 账号已申请注销
     */
    void accountApplyDelete(String message);

    /**
     * 邮箱未注册
     */
    void unRegister(String message);

    /**
     * 切换域名
     */
    void redirectDomain(String domain);

}
