/*
 * Builds an email-and-password login popup. initPopup binds the layout views, wires the focus,
 * clear, show/hide-password, forgot-password and close handlers, renders the agreement text with
 * two clickable links, and prefills the fields. The static afterEmailChanged and afterInputChanged
 * hooks take the popup as an argument. They toggle the clear icon and enable the login button only
 * while both fields are non-empty. A login tap checks the email, the password pattern and
 * connectivity locally, showing the first failure in tipTv. It then calls
 * AccountManager.loginEmail, whose observer shows loading, records analytics and may post an
 * AccountLoginEvent on KidsRxBus before closing.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.util.AccountCodeUtil;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAccount;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

import app.account.callback.LoginObserver;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:邮箱密码登录弹框
 */
public class PasswordLoginPopup extends BaseXPopup {
    /**
     * View references are assigned in initPopup and are null before it runs; every handler and
     * hook below assumes initPopup has already run.
     */
    private ViewGroup emailLayout;
    private EditText emailEt;
    private ImageView emailClearIv;
    private ViewGroup passwordLayout;
    private EditText passwordEt;
    private ImageView passwordHideIv;
    private TextView btnTv;
    private TextView tipTv;
    private TextView forgotTv;
    private TextView privacyTv;

    /** 预置邮件地址，优先于上次登录的邮箱 */
    private String presetEmail;
    /**
     * Written into the password field in initPopup when non-empty; unlike presetEmail it has no
     * stored fallback.
     */
    private String presetPassword;

    /**
     * 关闭
     */
    private void onCloseClick(View view) {
        // A rapid second tap is ignored, so the close sound, analytics event and dismiss each
        // happen once per real tap.
        if (ClickUtils.isFastDoubleClick(view)) return;
        KidsSoundManager.getInstance().playClose();
        AioAccountPoint.loginPopupClick("关闭");
        dismiss();
    }

    @Override
    public boolean show() {
        // The show event is recorded before delegating, so it is logged even when super.show()
        // returns false.
        AioAccountPoint.loginPopupShow();
        return super.show();
    }

    public PasswordLoginPopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setAutoFocusEditText(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_login_password;
    }

    @Override
    public void initPopup(PopupWrapper pop) {
        emailLayout = (ViewGroup) getView(R.id.email_layout);
        emailEt = (EditText) getView(R.id.email_et);
        emailClearIv = (ImageView) getView(R.id.email_clear_iv);
        passwordLayout = (ViewGroup) getView(R.id.password_layout);
        passwordEt = (EditText) getView(R.id.password_et);
        passwordHideIv = (ImageView) getView(R.id.password_hide_iv);
        btnTv = (TextView) getView(R.id.btn_tv);
        tipTv = (TextView) getView(R.id.tip_tv);
        forgotTv = (TextView) getView(R.id.forgot_tv);
        privacyTv = (TextView) getView(R.id.privacy_tv);

        // Both input layouts get a background from KidsDrawableUtil, and the focus listeners set
        // each layout's selected state to mirror its field's focus.
        emailLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        passwordLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        emailEt.setOnFocusChangeListener(this::onEmailFocusChanged);
        passwordEt.setOnFocusChangeListener(this::onPasswordFocusChanged);
        passwordHideIv.setOnClickListener(v -> {
            // The icon's selected state is the single source of truth: selected means the password
            // is shown, and each tap flips it.
            boolean currentState = !passwordHideIv.isSelected();
            passwordHideIv.setSelected(currentState);
            // 先记住密码框当前的输入位置
            int selectionStart = passwordEt.getSelectionStart();
            if (currentState) {
                passwordHideIv.setImageResource(R.mipmap.account_ic_input_show);
                // 密码可见
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordHideIv.setImageResource(R.mipmap.account_ic_input_hide);
                // 密码不可见
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // （必须在设置输入类型之后执行，否则光标会跑到初始位置）
            if (selectionStart >= 0) {
                // 恢复密码框上一次输入位置
                passwordEt.setSelection(selectionStart);
            }
        });
        forgotTv.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            // Whatever is typed, even an empty string, is carried in a page type 6 event for
            // KidsRxBus subscribers, and then this popup closes.
            String email = emailEt.getText().toString();
            AccountLoginEvent accountLoginEvent = new AccountLoginEvent();
            accountLoginEvent.setPageType(6);
            accountLoginEvent.setEmail(email);
            KidsRxBus.post(accountLoginEvent);
            dismiss();
            AioAccountPoint.loginPopupClick("找回密码");
        });
        btnTv.setOnClickListener(this::onLoginClick);
        getView(R.id.close_iv).setOnClickListener(this::onCloseClick);

        // One PopupTextWatcher instance is shared by both fields, while the email field also gets
        // its own PopupTextWatcherSecond, so an email edit triggers two watchers.
        PopupTextWatcher textWatcher = new PopupTextWatcher(this);
        emailEt.addTextChangedListener(textWatcher);
        emailEt.addTextChangedListener(new PopupTextWatcherSecond(this));
        passwordEt.addTextChangedListener(textWatcher);

        emailClearIv.setOnClickListener(this::clearEmail);
        //隐私协议和服务协议
        String privacyfirst = getContext().getString(R.string.account_login_tip);
        String privacysecond = getContext().getString(R.string.account_login_tip_privacy);

        String serviceSecond = getContext().getString(R.string.account_login_tip_service);

        // If a link phrase is missing from the full tip text, indexOf gives -1 and setSpan below
        // throws, so every translation of account_login_tip must contain both phrases verbatim.
        // For example, a phrase found at 10 with length 8 gets the span 10 to 18.
        int privacyStart = privacyfirst.indexOf(privacysecond);
        int privacyEnd = privacyStart + privacysecond.length();
        int serviceStart = privacyfirst.indexOf(serviceSecond);
        int serviceEnd = serviceStart + serviceSecond.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyfirst);

        // Both spans override the default link look with white underlined text; tapping one opens
        // the matching agreement through WebAgreementManager and records which link was tapped.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebAgreementManager.INSTANCE.showPrivacyPolicyFolder();
                AioAccountPoint.loginPopupClick("隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.WHITE);
            }
        };

        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebAgreementManager.INSTANCE.showServiceFolder();
                AioAccountPoint.loginPopupClick("服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.WHITE);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its edges.
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(serviceSpan, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the links are drawn
        // but do nothing.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setText(spannableString);

        // 预填充用户信息
        if (!TextUtils.isEmpty(presetEmail)) {
            // 优先使用预置邮件
            emailEt.setText(presetEmail);
        } else {
            // 使用上次登录的邮箱
            String loginEmail = (String) KidsSpUtil.get(SpKeyAccount.LoginEmailLast);
            // The stored value is cast to String; an absent or empty value leaves the email field
            // blank.
            if (!TextUtils.isEmpty(loginEmail)) {
                emailEt.setText(loginEmail);
            }
        }
        // 预置密码
        if (!TextUtils.isEmpty(presetPassword)) {
            // setText fires the text watchers added above, just like typing, so prefilled values
            // go through the same change handling.
            passwordEt.setText(presetPassword);
        }
    }

    /** 邮箱输入变化时由文本监听回调 */
    public static void afterEmailChanged(PasswordLoginPopup popup, Editable editable) {
        // Called with the popup explicitly, so one static entry point can update the instance that
        // owns the watcher.
        popup.updateEmailClearVisibility(editable);
    }

    private void updateEmailClearVisibility(@Nullable Editable text) {
        // INVISIBLE rather than GONE keeps the icon's space, so the email field does not shift as
        // the icon appears and disappears.
        emailClearIv.setVisibility(text == null || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onEmailFocusChanged(View view, boolean focus) {
        emailLayout.setSelected(focus);
    }

    /** 邮箱或密码输入变化时由文本监听回调 */
    public static void afterInputChanged(PasswordLoginPopup popup, Editable editable) {
        // The editable argument is ignored downstream; both fields are re-read, so an edit in
        // either one re-evaluates the pair.
        popup.updateLoginButton(editable);
    }

    private void updateLoginButton(Editable editable) {
        String email = emailEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            btnTv.setEnabled(false);
        } else {
            btnTv.setEnabled(true);
        }
    }

    private void clearEmail(View view) {
        // Clearing through setText fires the email watchers like any other edit, and focus then
        // returns to the email field.
        emailEt.setText(null);
        emailEt.requestFocus();
    }

    private void onPasswordFocusChanged(View view, boolean focus) {
        passwordLayout.setSelected(focus);
    }

    /**
     * 邮箱密码登录
     */
    private void loginWithEmail(String email, @NonNull String password) {
        // Checks run in order: email, then password, then network. Only the first failure is
        // shown, and no request is sent.
        if (!StringUtil.checkEmail(email)) {
            tipTv.setText(R.string.account_email_incorrect);
            return;
        }
        if (!StringUtil.checkPassword(password, false)) {
            tipTv.setText(R.string.account_password_no_pattern);
            return;
        }
        //如未联网，显示网络未连接并return
        if (!KidsNetUtil.isConnect()) {
            tipTv.setText(R.string.account_no_network);
            return;
        }

        // Clears any earlier message before the request so that a stale error does not sit beside
        // the new attempt.
        tipTv.setText(null);
        // The third argument is passed as null. Loading is shown when the request is subscribed
        // and hidden in onAfter, and each callback below either keeps the popup open with a
        // message or closes it.
        AccountManager.getInstance().loginEmail(email, password, null, new LoginObserver() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                ActivityPageUtil.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ActivityPageUtil.hideLoading();
            }

            @Override
            public void unRegister(String message) {
                super.unRegister(message);
                AioAccountPoint.loginResult("提示未注册", "提示未注册");
                tipTv.setText(message);
            }

            @Override
            public void loginSuccess(@NonNull @NotNull UserBean userBean) {
                // On success the popup closes, AccountCodeUtil.resetTime is called, and the result
                // is recorded.
                super.loginSuccess(userBean);
                PasswordLoginPopup.this.dismiss();
                AccountCodeUtil.getInstance().resetTime();
                AioAccountPoint.loginResult("登录成功", "登录成功");
            }

            @Override
            public void onFail(ErrorEntity errorInfo) {
                //请求异常后的错误回调
                String errorMsg = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                tipTv.setText(errorMsg);
                AioAccountPoint.loginResult("登录失败", errorMsg);
            }

            @Override
            public void needCaptchaLogin() {
                super.needCaptchaLogin();
                // Passes the typed email and password in a page type 3 event on KidsRxBus, then
                // closes this popup.
                AccountLoginEvent accountLoginEvent = new AccountLoginEvent();
                accountLoginEvent.setPageType(3);
                accountLoginEvent.setEmail(email);
                accountLoginEvent.setPassword(password);
                KidsRxBus.post(accountLoginEvent);
                PasswordLoginPopup.this.dismiss();
                AioAccountPoint.loginResult("验证登录踢设备", "验证登录踢设备");
            }
        });
    }

    private void onLoginClick(View view) {
        // Fast repeat taps are dropped, so at most one login request starts per real tap.
        if (ClickUtils.isFastDoubleClick(view)) return;
        KidsSoundManager.getInstance().playClick();
        // The raw field text is passed untrimmed, and the login analytics event is recorded even
        // when validation stops the request.
        loginWithEmail(emailEt.getText().toString(), passwordEt.getText().toString());
        AioAccountPoint.loginPopupClick("登录");
    }

    /**
     * Must be called before initPopup; a non-empty value takes priority over the last-login email
     * stored under SpKeyAccount.LoginEmailLast.
     */
    public void setPresetEmail(String presetEmail) {
        this.presetEmail = presetEmail;
    }

    /**
     * Must be called before initPopup; an empty or null value leaves the password field blank.
     */
    public void setPresetPassword(String presetPassword) {
        this.presetPassword = presetPassword;
    }
}
