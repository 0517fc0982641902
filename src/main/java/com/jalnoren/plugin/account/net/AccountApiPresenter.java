/*
 * Issues the account HTTP calls through a lazily created AccountApi and BasePresenter.subscribe:
 * auto login, email login and registration, email captchas, password reset, logout, profile
 * refresh, VIP packages and orders, and Google purchase binding. Each built URL is a user-center
 * host from UrlUtil plus a fixed endpoint path. Several calls take the host from DomainManager's
 * current domain. The email login, registration, captcha and password-reset entry points first
 * call DomainManager.selectDomain with the email address and a callback object; the captcha
 * callbacks then call back through the static invoke* bridges, using the string they receive as
 * the host key. The two Google binding checks turn server error types into OrderBindCheckCallBack
 * events.
 */
package com.jalnoren.plugin.account.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.bean.pay.OrderBean;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.plugin.account.bean.DomainBean;
import com.jalnoren.plugin.account.bean.request.DomainReq;
import com.jalnoren.plugin.account.bean.request.ForgetPasswordByEmailReq;
import com.jalnoren.plugin.account.bean.request.LoginEmailReq;
import com.jalnoren.plugin.account.bean.request.RegisterEmailReq;
import com.jalnoren.plugin.account.bean.resp.ForgotPasswordResp;
import com.jalnoren.plugin.account.bean.resp.GetVipPackageResp;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import app.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册、登录、登出、绑定相关网络请求
 */
public class AccountApiPresenter extends BasePresenter {

    /**
     * Created on first use by getApi, not in a constructor.
     */
    private AccountApi api;
    /**
     * The shared instance, created on the first getInstance call.
     */
    private static AccountApiPresenter instance;

    @NonNull
    private AccountApi getApi() {
        if (api == null) {
            api = KidsNetwork.getInstance().create(AccountApi.class);
        }
        return api;
    }

    public static AccountApiPresenter getInstance() {
        if (instance == null) {
            instance = new AccountApiPresenter();
        }
        return instance;
    }

    /**
     * 获取用户账号关联的域名
     */
    public void getDomainList(@Nullable BaseObserver<DomainBean> observer) {
        // No URL is built here; the endpoint comes entirely from the AccountApi declaration.
        subscribe(getApi().getDomain(), observer);
    }

    /**
     * 请求获取域名信息
     */
    public void getDomain(String key, int product, String url, @NonNull BaseObserver<DomainBean> observer) {
        // The host comes from the caller's key rather than from DomainManager's current domain.
        String fullUrl = UrlUtil.getUserCenterHost(key) + "OAuthApi/Domain";
        DomainReq req = new DomainReq(key, product, url);
        subscribe(getApi().postDomain(fullUrl, req), observer);
    }

    //region 游客登录接口

    /**
     * 自动登录
     */
    public void loginAuto(@NonNull BaseObserver<UserBean> observer) {
        // Uses whatever domain DomainManager holds at the time of the call, so the host depends on
        // an earlier domain selection.
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "OAuthApi/LoginAuto";
        subscribe(getApi().getUserInfo(url), observer);
    }

    /**
     * 游客邮箱登录用户信息
     */
    private void loginEmail(String OldPassword, String Email, String Captcha, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/LoginEmail";
        // An empty or null password is sent as null rather than hashed; otherwise the request
        // carries its MD5 hash instead of the plain text.
        String encryptPwd = TextUtils.isEmpty(OldPassword) ? null : MD5.md5(OldPassword);
        LoginEmailReq req = new LoginEmailReq(Email, encryptPwd, Captcha);
        subscribe(getApi().loginByEmail(url, req), observer);
    }

    /**
     * A static bridge that lets callback classes reach the private loginEmail; the key argument
     * becomes the host key.
     */
    public static void invokeLoginEmail(AccountApiPresenter presenter, String OldPassword, String Email, String Captcha, BaseObserver observer, String key) {
        presenter.loginEmail(OldPassword, Email, Captcha, observer, key);
    }

    /**
     * 游客邮箱登录用户信息 《验证码模式》
     *
     * @param email 邮箱
     * @param pwd   密码
     */
    public void loginEmailWithCaptcha(String email, String pwd, String captcha, @NonNull BaseObserver<UserBean> observer) {
        // Email login first resolves a domain for the address through selectDomain;
        // LoginEmailCallback holds the password, email, captcha and observer for the request that
        // follows.
        DomainManager.getInstance().selectDomain(1, email, new LoginEmailCallback(this, pwd, email, captcha, observer));
    }

    //endregion 游客登录接口

    //region 游客注册接口

    /**
     * 游客邮箱注册用户信息
     */
    private void registerEmail(String password, String email, String verifyCode, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/RegisterEmail";
        // The same rule as in loginEmail: an empty password is sent as null, otherwise as its MD5
        // hash.
        String encryptPwd = TextUtils.isEmpty(password) ? null : MD5.md5(password);
        RegisterEmailReq req = new RegisterEmailReq(email, encryptPwd, verifyCode);
        subscribe(getApi().registerByEmail(url, req), observer);
    }

    /**
     * A static bridge to the private registerEmail; key selects the user-center host.
     */
    public static void invokeRegisterEmail(AccountApiPresenter presenter, String password, String email, String verifyCode, BaseObserver observer, String key) {
        presenter.registerEmail(password, email, verifyCode, observer, key);
    }

    /**
     * 游客邮箱注册用户信息（验证码模式）
     *
     * @param email 邮箱
     * @param pwd   密码
     */
    public void registerEmailWithCaptcha(String email, String pwd, String verifyCode, @NonNull BaseObserver<UserBean> observer) {
        // The same two-step flow as loginEmailWithCaptcha, with RegisterEmailCallback holding the
        // arguments.
        DomainManager.getInstance().selectDomain(1, email, new RegisterEmailCallback(this, pwd, email, verifyCode, observer));
    }

    /**
     * 忘记密码-验证验证码
     *
     * @param email    邮箱地址
     * @param NewPass  新密码
     * @param Captchan 验证码
     * @param observer 回调
     */
    private void forgetPasswordByEmail(String email, String NewPass, String Captchan, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/ForgetPasswordByEmail";
        // Unlike login and registration, there is no empty check here; NewPass is passed to
        // MD5.md5 in every case.
        String pwd = MD5.md5(NewPass);
        ForgetPasswordByEmailReq req = new ForgetPasswordByEmailReq(email, pwd, Captchan);
        subscribe(getApi().forgotPasswordByEmail(url, req), observer);
    }

    public static void invokeForgetPasswordByEmail(AccountApiPresenter presenter, String email, String NewPass, String Captchan, BaseObserver observer, String key) {
        presenter.forgetPasswordByEmail(email, NewPass, Captchan, observer, key);
    }

    //endregion 游客注册接口

    //region 游客验证码接口

    /**
     * 发送邮箱验证码
     * 注册请求验证码
     */
    private void sendRegisterEmailCaptcha(String email, int method, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/SendRegisterEmailCaptchaClient";
        // The email and method go to AccountApi as separate arguments rather than as a request
        // object.
        subscribe(getApi().requestEmailCaptchaForRegister(url, email, method), observer);
    }

    /**
     * Called from RegisterCaptchaCallback.onSuccess, with the string from domain selection as key.
     */
    public static void invokeSendRegisterEmailCaptcha(AccountApiPresenter presenter, String email, int method, BaseObserver observer, String key) {
        presenter.sendRegisterEmailCaptcha(email, method, observer, key);
    }

    /**
     * 发送登录验证码
     * 登录请求验证码
     */
    private void sendLoginEmailCaptcha(String email, int method, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/SendLoginEmailCaptchaClient";
        subscribe(getApi().requestEmailCaptcha(url, email, method), observer);
    }

    /**
     * Called from LoginCaptchaCallback.onSuccess, with the string from domain selection as key.
     */
    public static void invokeSendLoginEmailCaptcha(AccountApiPresenter presenter, String email, int method, BaseObserver observer, String key) {
        presenter.sendLoginEmailCaptcha(email, method, observer, key);
    }

    /**
     * 发送邮箱验证码（忘记密码）
     */
    private void sendForgetPasswordEmailCaptcha(String email, int method, BaseObserver observer, String key) {
        String url = UrlUtil.getUserCenterHost(key) + "OAuthApi/ForgetPasswordEmailCaptchaClient";
        subscribe(getApi().requestEmailCaptchaForReset(url, email, method), observer);
    }

    /**
     * Called from ForgetPasswordCaptchaCallback.onSuccess, with the string from domain selection
     * as key.
     */
    public static void invokeSendForgetPasswordEmailCaptcha(AccountApiPresenter presenter, String email, int method, BaseObserver observer, String key) {
        presenter.sendForgetPasswordEmailCaptcha(email, method, observer, key);
    }

    /**
     * 登录验证码
     *
     * @param commandName 邮箱地址（用户中心）
     * @param observer    回调
     */
    public void sendLoginCaptcha(String commandName, int type, @NonNull BaseObserver<Object> observer) {
        // The address is passed both to selectDomain and to LoginCaptchaCallback, whose onSuccess
        // then sends the captcha request to the selected host.
        DomainManager.getInstance().selectDomain(1, commandName, new LoginCaptchaCallback(this, commandName, type, observer));
    }

    /**
     * 注册验证码
     *
     * @param email    邮箱地址（用户中心）
     * @param observer 回调
     */
    public void sendRegisterCaptcha(String email, int type, @NonNull BaseObserver<Object> observer) {
        // The same flow as sendLoginCaptcha, but RegisterCaptchaCallback sends the request to the
        // registration captcha endpoint.
        DomainManager.getInstance().selectDomain(1, email, new RegisterCaptchaCallback(this, email, type, observer));
    }

    /**
     * 发送邮箱验证码
     *
     * @param Email    邮箱地址
     * @param Type     验证码类型
     * @param observer 回调
     */
    public void sendForgetPasswordCaptcha(String Email, int Type, @NonNull BaseObserver<Object> observer) {
        // The same flow again; ForgetPasswordCaptchaCallback sends the request to the
        // forgot-password captcha endpoint.
        DomainManager.getInstance().selectDomain(1, Email, new ForgetPasswordCaptchaCallback(this, Email, Type, observer));
    }


    /**
     * 忘记密码-验证验证码
     *
     * @param email    邮箱地址
     * @param NewPass  新密码
     * @param Captchan 验证码
     * @param observer 回调
     */
    public void forgetPassword(String email, String NewPass, String Captchan, @NonNull BaseObserver<ForgotPasswordResp> observer) {
        // The reset request waits for domain selection; ForgetPasswordByEmailCallback holds the
        // email, new password, captcha and observer.
        DomainManager.getInstance().selectDomain(1, email, new ForgetPasswordByEmailCallback(this, email, NewPass, Captchan, observer));
    }
    //endregion 游客验证码接口

    //region 注销接口

    /**
     * 注销
     */
    public void logout(@NonNull BaseObserver observer) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "OAuthApi/Loginout";
        subscribe(getApi().requestRaw(url), observer);
    }

    //endregion 注销接口

    //region 绑定接口

    /**
     * 登录刷新
     */
    public void refreshLogin(@NonNull BaseObserver<UserBean> observer) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "OAuthApi/LoginRefresh";
        subscribe(getApi().getUserProfile(url), observer);
    }

    /**
     * 校验订单是否绑定用户
     *
     * @param orders   全部购买记录
     * @param callBack 回调
     */
    public void verifyGoogleAccountBind(List<GooglePurchaseBean> orders, @NonNull OrderBindCheckCallBack callBack) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "OAuthApi/GoogleVerifyAccountBind";
        // Asks the server whether the purchases are bound to an account; the outcome goes to
        // OrderBindCheckCallBack instead of a caller-supplied observer.
        JsonObject body = buildVerifyBody(orders);
        subscribe(getApi().postJson(url, body), new BaseObserver<Object>() {

            @Override
            public void onError(ErrorEntity errorInfo) {
                // The error type "No_Account" means no bound account and becomes onNotBind; any
                // other error is reported with errMsg, falling back to message when errMsg is
                // empty.
                if (TextUtils.equals(errorInfo.errType, "No_Account")) {
                    callBack.onNotBind();
                } else {
                    String message = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                    callBack.onError(message);
                }
            }

            // Left empty, so nothing runs after the call completes.
            @Override
            public void onAfter() {

            }

            @Override
            public void onData(BaseResponse<Object> response) {
                // Any successful response counts as bound; no user data is passed on here, unlike
                // in initGoogleBack.
                callBack.onBind(null);
            }
        });
    }

    /**
     * 获取VIP价格信息
     */
    public void getVipPackage(@NonNull BaseObserver<GetVipPackageResp> observer) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "VipApi/GetVipPackage";
        subscribe(getApi().getVipPackage(url), observer);
    }

    //endregion 绑定接口

    //region 支付接口

    /**
     * 创建订单
     *
     * @param packageID 包ID
     * @param channelID 渠道ID
     * @param observer  回调
     */
    public void createVipPackageOrder(int packageID, int channelID, @NonNull BaseObserver<OrderBean> observer) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "VipApi/CreateVipPackageOrder";
        JsonObject body = new JsonObject();
        body.addProperty("PackageID", packageID);
        body.addProperty("ChannelID", channelID);
        subscribe(getApi().createOrder(url, body), observer);
    }
    //endregion 支付接口

    /**
     * 校验谷歌订单并获取绑定的用户
     */
    public void initGoogleBack(List<GooglePurchaseBean> list, @NonNull OrderBindCheckCallBack callBack) {
        String url = UrlUtil.getUserCenterHost(DomainManager.getInstance().getDomain()) + "OAuthApi/backInitGoogle";
        // Sends the same verification body as verifyGoogleAccountBind, but expects a UserBean
        // back.
        JsonObject body = buildVerifyBody(list);
        subscribe(getApi().loginWithJson(url, body), new BaseObserver<UserBean>() {

            @Override
            public void onError(ErrorEntity errorInfo) {
                // Error types map to callbacks: "No_Account" to onNotBind, "ApplyDelete" to
                // onApplyDelete, "Login" to onLogin, and anything else to onError. The last three
                // pass errMsg or, if it is empty, message.
                if (TextUtils.equals(errorInfo.errType, "No_Account")) {
                    callBack.onNotBind();
                } else if (TextUtils.equals(errorInfo.errType, "ApplyDelete")) {
                    String message = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                    callBack.onApplyDelete(message);
                } else if (TextUtils.equals(errorInfo.errType, "Login")) {
                    String message = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                    callBack.onLogin(message);
                } else {
                    String message = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                    callBack.onError(message);
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onData(BaseResponse<UserBean> response) {
                // On success, the bound user from the response data is handed to onBind.
                callBack.onBind(response.getData());
            }
        });
    }

    /**
     * 组装校验参数，兼容两种订单校验方式
     */
    private JsonObject buildVerifyBody(List<GooglePurchaseBean> list) {
        // Each purchase adds its original JSON, order id and purchase token to separate lists,
        // skipping empty values; a null list leaves all three lists empty.
        List<String> orderList = new ArrayList<>();
        List<String> tokenList = new ArrayList<>();
        List<String> receiptList = new ArrayList<>();
        if (list != null) {
            for (GooglePurchaseBean bean : list) {
                if (!TextUtils.isEmpty(bean.getOriginalJson())) {
                    receiptList.add(bean.getOriginalJson());
                }
                if (!TextUtils.isEmpty(bean.getOrderId())) {
                    orderList.add(bean.getOrderId());
                }
                if (!TextUtils.isEmpty(bean.getPurchaseToken())) {
                    tokenList.add(bean.getPurchaseToken());
                }
            }
        }

        JsonObject body = new JsonObject();
        StringBuilder orderIds = new StringBuilder();
        StringBuilder purchaseTokens = new StringBuilder();
        // Ids are joined with commas and the trailing comma is removed, so "A" and "B" give "A,B";
        // the isEmpty check keeps deleteCharAt from running on an empty builder.
        if (!orderList.isEmpty()) {
            for (String orderId : orderList) {
                orderIds.append(orderId).append(",");
            }
            orderIds.deleteCharAt(orderIds.length() - 1);
        }
        if (!tokenList.isEmpty()) {
            for (String tokenId : tokenList) {
                purchaseTokens.append(tokenId).append(",");
            }
            purchaseTokens.deleteCharAt(purchaseTokens.length() - 1);
        }
        // Tokens take precedence. When at least one token exists, only VerifyToken is sent;
        // otherwise OrderID is sent, as an empty string if there were no order ids either.
        if (purchaseTokens.length() > 0) {
            body.addProperty("VerifyToken", purchaseTokens.toString());
        } else {
            body.addProperty("OrderID", orderIds.toString());
        }
        JSONArray gpReceiptData = new JSONArray();
        // Each receipt is parsed back into a JSONObject so that ReceiptData holds a JSON array; a
        // receipt that fails to parse is logged and dropped.
        for (String receipt : receiptList) {
            try {
                gpReceiptData.put(new JSONObject(receipt));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The array is added as its string form, so ReceiptData is a string property holding JSON
        // text, "[]" when there are no receipts.
        body.addProperty("ReceiptData", gpReceiptData.toString());
        return body;
    }

    /**
     * Delegates to BasePresenter.releaseObserver; the shared instance and its AccountApi are kept.
     */
    public void release() {
        releaseObserver();
    }
}
