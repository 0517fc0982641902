/*
 * Screen that hosts account popups. The intent extras choose the first popup, and
 * AccountLoginEvent posts on the bus open further ones while the activity lives. Each popup
 * reports showing and dismissal back here, and these reports keep a list of open popups. Shortly
 * after that list becomes empty, the activity finishes. It also shows a reusable loading view on
 * request.
 */
package com.jalnoren.plugin.account.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.plugin.account.ui.popup.LoginChoosePopup;
import com.jalnoren.plugin.account.ui.popup.LoginCodePopup;
import com.jalnoren.plugin.account.ui.popup.RegisterPopup;
import com.jalnoren.plugin.account.ui.popup.ForgotPasswordPopup;
import com.jalnoren.plugin.account.ui.popup.PasswordLoginPopup;
import com.jalnoren.plugin.account.ui.popup.LoginSuccessPopup;
import com.jalnoren.plugin.account.util.AccountCodeUtil;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import popup.PopupHelper;

public class LoginActivity extends BaseAppActivity implements PopupCallback<BaseXPopup>, IPageStatus, IPageIdentify.IPageLogin {

    /**
     * Values read from EXTRA_PAGE_TYPE and from AccountLoginEvent; any other value opens no popup.
     */
    public @interface PageType {
        /**
         * 默认是多种方式登录页面。
         */
        int DEFAULT_LOGIN = 1;
        /**
         * 邮箱注册页面。
         */
        int REGISTER = 2;
        /**
         * 邮箱密码登录页面。
         */
        int PASSWORD_LOGIN = 3;
        /**
         * 邮箱验证码登录页面。
         */
        int VERIFICATION_CODE = 4;
        /**
         * 忘记密码页面。
         */
        int FORGOT_PASSWORD = 5;
        /**
         * 邮箱账号找回页面。
         */
        int EMAIL_ACCOUNT = 6;
    }

    /**
     * Popups reported by onShow and not yet dismissed; its emptiness decides when the activity
     * finishes.
     */
    private final List<BaseXPopup> openPopups = new CopyOnWriteArrayList<>();

    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE";

    public static final String EXTRA_EMAIL = "Email";

    private PopupHelper loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra falls back to DEFAULT_LOGIN; the email may be null.
        int pageType = intent == null ? PageType.DEFAULT_LOGIN : intent.getIntExtra(EXTRA_PAGE_TYPE, PageType.DEFAULT_LOGIN);
        String email = intent == null ? null : intent.getStringExtra(EXTRA_EMAIL);
        // Registered before the first popup is shown and released in onDestroy.
        KidsRxBus.register(this, AccountLoginEvent.class, this::onAccountLoginEvent);
        showPopupByType(pageType, email, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KidsRxBus.unregisterAll(this);
    }

    private void onAccountLoginEvent(AccountLoginEvent event) throws Exception {
        // Events carrying no positive page type are ignored, so they do not open a popup.
        if (event.getPageType() <= 0) {
            return;
        }
        showPopupByType(event.getPageType(), event.getEmail(), event.getPassword());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    // region Popup Manager

    private void showPopupByType(int pageType, String email, String password) {
        switch (pageType) {
            case PageType.DEFAULT_LOGIN:
                showDefaultLoginPopup();
                break;
            case PageType.REGISTER:
                showRegisterPopup(email, password);
                break;
            case PageType.PASSWORD_LOGIN:
                showPasswordLoginPopup(email, password);
                break;
            case PageType.VERIFICATION_CODE:
                showVerificationCodePopup(email, password);
                break;
            case PageType.FORGOT_PASSWORD:
                showForgotPasswordPopup(email);
                break;
            case PageType.EMAIL_ACCOUNT:
                showEmailAccountPopup(email);
                break;
        }
    }

    /**
     * 显示默认界面，多种方式登录。
     */
    private void showDefaultLoginPopup() {
        LoginChoosePopup popup = new LoginChoosePopup(this);
        popup.setCallBack(this);
        popup.show();
    }

    /**
     * 显示邮箱注册界面
     */
    private void showRegisterPopup(String email, String password) {
        PasswordLoginPopup popup = new PasswordLoginPopup(this);
        popup.setCallBack(this);
        popup.setPresetEmail(email);
        popup.setPresetPassword(password);
        popup.show();
    }

    /**
     * 显示邮箱密码登录界面。
     */
    private void showPasswordLoginPopup(String email, String password) {
        LoginCodePopup popup = new LoginCodePopup(this);
        popup.setCallBack(this);
        popup.setPresetEmail(email);
        popup.setPresetCode(password);
        popup.show();
    }

    /**
     * 显示邮箱验证码登录界面。
     */
    private void showVerificationCodePopup(String email, String password) {
        // The code timer is reset only when the email differs from the last one used; the same
        // happens before the email-account popup.
        AccountCodeUtil.getInstance().resetTimeIfDiffEmail(email);
        RegisterPopup popup = new RegisterPopup(this);
        popup.setCallBack(this);
        popup.setPresetEmail(email);
        popup.setPresetPassword(password);
        popup.show();
    }

    /**
     * 显示找回邮箱界面。
     */
    private void showEmailAccountPopup(String email) {
        AccountCodeUtil.getInstance().resetTimeIfDiffEmail(email);
        ForgotPasswordPopup popup = new ForgotPasswordPopup(this);
        popup.setCallBack(this);
        popup.setPresetEmail(email);
        // Forgot mode is turned on here, which distinguishes this popup from other uses of the
        // same class.
        popup.setForgotMode(true);
        popup.show();
    }

    /**
     * 显示忘记密码界面。
     */
    private void showForgotPasswordPopup(String email) {
        LoginSuccessPopup popup = new LoginSuccessPopup(this);
        popup.setCallBack(this);
        popup.setEmail(email);
        popup.show();
    }

    @Override
    public void onShow(BaseXPopup popup) {
        openPopups.add(popup);
    }

    @Override
    public void onDismiss(BaseXPopup popup) {
        // Removing a popup that is not in the list does nothing.
        openPopups.remove(popup);
        if (openPopups.isEmpty()) {
            // The activity finishes 300 ms after the last popup closes. A popup that opens during
            // that delay keeps the activity open.
            KidsThreadUtil.executeMainDelay(() -> {
                // Checked again after the delay, because a popup opened in the meantime must keep
                // the activity open.
                if (openPopups.isEmpty()) {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void showPageLoadingView(String tip) {
        // Created on first use and reused afterwards; the message is replaced on each call.
        if (loadingView == null) {
            loadingView = new PopupHelper();
        }
        loadingView.setMessage(tip);
        loadingView.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        // Does nothing if the loading view was never shown.
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    // endregion
}
