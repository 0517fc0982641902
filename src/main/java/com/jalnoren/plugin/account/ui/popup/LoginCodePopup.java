/*
 * Email verification-code login popup. Once initPopup binds the views, one CodeLoginWatcher keeps
 * the confirm button enabled only while both fields are non-empty. The send link checks the email
 * and network before asking the shared AccountCodeUtil to send a code, and the popup receives
 * countdown updates through the CallBack methods while it is registered between show and dismiss.
 * Confirm validates again, writes any problem into the tip line, and calls
 * AccountManager.loginEmail with the code and no password, with a loading indicator for the
 * request's duration.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.util.AccountCodeUtil;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import app.account.callback.LoginObserver;
import app.widget.PopupLifecycle;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 邮箱验证码登录悬浮窗
 */
public class LoginCodePopup extends BaseXPopup implements AccountCodeUtil.CallBack {

    private ViewGroup emailLayout;
    private EditText emailEt;

    private ViewGroup codeLayout;
    private EditText codeEt;
    private TextView codeSendTv;

    private TextView confirmTv;
    private TextView tipTv;

    /**
     * Must be set before the popup is initialised, because initPopup reads it once to fill and
     * lock the email field.
     */
    private String presetEmail;
    private String presetCode;

    public LoginCodePopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // 禁止自动弹出键盘
        setAutoFocusEditText(false);

        // Registration with the AccountCodeUtil singleton is tied to the visible lifetime: it is
        // added on show and removed on dismiss, so countdown updates arrive only while the popup
        // is up.
        setXPopupCallback(new PopupLifecycle() {
            @Override
            public void onShow() {
                AccountCodeUtil.getInstance().addCallBack(LoginCodePopup.this);
            }

            @Override
            public void onDismiss() {
                AccountCodeUtil.getInstance().removeCallBack(LoginCodePopup.this);
            }

            @Override
            public boolean interceptBack() {
                return false;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows the remaining seconds as plain grey, non-underlined text on a disabled link, e.g. 42
     * becomes "42"; this method and onCodeEnable use codeSendTv, so initPopup must have run first.
     */
    @Override
    public void onCodeCounting(int secondsLeft) {
        codeSendTv.setEnabled(false);
        codeSendTv.setTextColor(0xFFAAAAAA);
        codeSendTv.setText(secondsLeft + "");
        codeSendTv.getPaint().setUnderlineText(false);
    }

    /**
     * Puts back the enabled, blue, underlined send label.
     */
    @Override
    public void onCodeEnable() {
        codeSendTv.setEnabled(true);
        codeSendTv.setTextColor(0xFF0EAFFB);
        codeSendTv.setText(R.string.account_send);
        codeSendTv.getPaint().setUnderlineText(true);
    }

    private void updateConfirmState(Editable editable) {
        String emailStr = emailEt.getText().toString();
        String codeStr = codeEt.getText().toString();

        boolean enable = !TextUtils.isEmpty(emailStr) && !TextUtils.isEmpty(codeStr);
        confirmTv.setEnabled(enable);
    }

    /**
     * Problems here are toasted, unlike loginWithEmail, which writes them to the tip line; an
     * invalid email or no connection returns before any send request.
     */
    private void requestLoginCode(String emailStr) {
        if (!StringUtil.checkEmail(emailStr)) {
            ToastUtil.toastLong(R.string.account_email_incorrect);
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            ToastUtil.toastLong(R.string.account_no_network);
            return;
        }

        AccountCodeUtil.getInstance().sendLoginCode(emailStr);
    }

    /**
     * Mirrors the field's focus onto its wrapper's selected state, which the wrapper's background
     * can use to draw the focused look.
     */
    private void onEmailFocusChanged(View v, boolean hasFocus) {
        emailLayout.setSelected(hasFocus);
    }

    private void onCodeFocusChanged(View v, boolean hasFocus) {
        codeLayout.setSelected(hasFocus);
    }

    /**
     * A fast repeat tap returns early, so rapid presses don't start a second login.
     */
    private void onConfirmClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        KidsSoundManager.getInstance().playClick();

        String emailStr = emailEt.getText().toString();
        String codeStr = codeEt.getText().toString();

        loginWithEmail(emailStr, codeStr);
    }


    private void onCloseClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        KidsSoundManager.getInstance().playClose();
        dismiss();
    }


    /**
     * Checks run in order: email format, non-empty code, network. The first failure is written to
     * tipTv and nothing is sent. Passing all three clears the tip, so an earlier error does not
     * linger while the request runs.
     */
    private void loginWithEmail(String emailStr, String codeStr) {
        if (!StringUtil.checkEmail(emailStr)) {
            tipTv.setText(R.string.account_email_incorrect);
            return;
        }

        if (TextUtils.isEmpty(codeStr)) {
            tipTv.setText(R.string.account_verification_code_error);
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            tipTv.setText(R.string.account_no_network);
            return;
        }

        tipTv.setText(null);
        // The password argument is null because this path logs in with the email and code only.
        AccountManager.getInstance().loginEmail(emailStr, null, codeStr, new LoginObserver() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                ActivityPageUtil.showLoading();
            }

            @Override
            public void loginSuccess(@NonNull @NotNull UserBean userBean) {
                super.loginSuccess(userBean);
                // On success the popup closes and AccountCodeUtil.resetTime is called.
                LoginCodePopup.this.dismiss();
                AccountCodeUtil.getInstance().resetTime();
            }

            @Override
            public void onFail(ErrorEntity e) {
                // Prefers the server's errMsg; when it is null or empty, falls back to message.
                String msg = TextUtils.isEmpty(e.errMsg) ? e.message : e.errMsg;
                tipTv.setText(msg);
            }

            @Override
            public void unRegister(String errorMsg) {
                super.unRegister(errorMsg);
                // After the base handling, the popup is closed as well.
                LoginCodePopup.this.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ActivityPageUtil.hideLoading();
            }
        });

    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        emailLayout = (ViewGroup) getView(R.id.email_layout);
        emailEt = (EditText) getView(R.id.email_et);

        codeLayout = (ViewGroup) getView(R.id.code_layout);
        codeEt = (EditText) getView(R.id.code_et);
        codeSendTv = (TextView) getView(R.id.code_send_tv);

        confirmTv = (TextView) getView(R.id.confirm_tv);
        tipTv = (TextView) getView(R.id.tip_tv);

        emailLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        codeLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        emailEt.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));
        codeEt.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(v, hasFocus));

        // Watchers are attached before the preset email is written below, so that setText already
        // updates the confirm state.
        CodeLoginWatcher sharedTextWatcher = new CodeLoginWatcher(this);
        emailEt.addTextChangedListener(sharedTextWatcher);
        codeEt.addTextChangedListener(sharedTextWatcher);

        codeSendTv.getPaint().setUnderlineText(true);
        codeSendTv.setOnClickListener((v) -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                String emailStr = emailEt.getText().toString();
                requestLoginCode(emailStr);
            }
        });

        confirmTv.setOnClickListener((v) -> onConfirmClick(v));
        getView(R.id.close_iv).setOnClickListener(v -> onCloseClick(v));

        // A preset email is shown greyed and uneditable, and a code is requested straight away
        // through the same email and network checks as a tap on the send link.
        if (!TextUtils.isEmpty(presetEmail)) {
            emailEt.setText(presetEmail);
            emailEt.setEnabled(false);
            emailEt.setTextColor(0xFF999999);
            requestLoginCode(presetEmail);
        }

    }

    /**
     * Static bridge called by CodeLoginWatcher.
     */
    public static void onInputChanged(LoginCodePopup popup, Editable editable) {
        popup.updateConfirmState(editable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_login_code;
    }

    public void setPresetEmail(String presetEmail) {
        this.presetEmail = presetEmail;
    }

    public void setPresetCode(String presetCode) {
        this.presetCode = presetCode;
    }
}
