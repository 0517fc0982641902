/*
 * Email registration popup with email, code, password and confirmation fields. initPopup binds the
 * views and listeners, and typing in the email field toggles its clear icon. onInputChanged
 * recomputes whether confirm is enabled. The send link asks the shared AccountCodeUtil for a
 * registration code after email and network checks, and countdown updates arrive through the
 * CallBack methods while the popup is registered between show and dismiss. Confirm validates all
 * four inputs, writes the first problem to the tip line, then calls AccountManager.registerEmail
 * and reports the outcome to analytics.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.account.AioAccountPoint;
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
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import app.account.callback.LoginObserver;
import app.widget.PopupLifecycle;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 邮箱注册悬浮窗
 *
 * @des 用于添加输入框样式判定方法，注册按钮状态判定
 */
public class RegisterPopup extends BaseXPopup implements AccountCodeUtil.CallBack {

    private ViewGroup emailLayout;
    private EditText emailEt;
    private ImageView emailClearIv;

    private ViewGroup codeLayout;
    private EditText codeEt;
    private TextView codeSendTv;

    private ViewGroup passwordLayout;
    private EditText passwordEt;
    private ImageView passwordHideIv;

    private ViewGroup passwordConfirmLayout;
    private EditText passwordConfirmEt;
    private ImageView passwordConfirmHideIv;

    private TextView confirmTv;
    private TextView backTv;
    private TextView tipTv;

    /**
     * Both presets are read only in initPopup, so they must be set before the popup is initialised
     * to have any effect.
     */
    private String presetEmail;
    private String presetPassword;

    public RegisterPopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // 禁止自动弹出键盘
        setAutoFocusEditText(false);

        // Registration with the AccountCodeUtil singleton is added on show and removed on dismiss,
        // so countdown updates reach this popup only while it is visible.
        setXPopupCallback(new PopupLifecycle() {
            @Override
            public void onShow() {
                AccountCodeUtil.getInstance().addCallBack(RegisterPopup.this);
            }

            @Override
            public void onDismiss() {
                AccountCodeUtil.getInstance().removeCallBack(RegisterPopup.this);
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
     * While counting, the link is disabled and shows the bare number of seconds in grey without
     * underline, e.g. 30 shows "30"; this needs codeSendTv, which initPopup binds.
     */
    @Override
    public void onCodeCounting(int secondsLeft) {
        codeSendTv.setEnabled(false);
        codeSendTv.setTextColor(0xFFAAAAAA);
        codeSendTv.setText(secondsLeft + "");
        codeSendTv.getPaint().setUnderlineText(false);
    }

    /**
     * Restores the enabled, blue, underlined send label.
     */
    @Override
    public void onCodeEnable() {
        codeSendTv.setEnabled(true);
        codeSendTv.setTextColor(0xFF0EAFFB);
        codeSendTv.setText(R.string.account_send);
        codeSendTv.getPaint().setUnderlineText(true);
    }

    /**
     * Exposure is recorded before super.show() and whatever it returns, so a show the base class
     * refuses is still counted.
     */
    @Override
    public boolean show() {
        AioAccountPoint.registerPopupShow();
        return super.show();
    }

    /**
     * Validation runs in order: email format, non-empty code, password pattern, matching
     * confirmation, then network. The first failure writes its message to tipTv and returns, so at
     * most one error shows. For example, a valid email with an empty code reports the code error
     * and never reaches the password checks.
     */
    private void registerWithEmail(String emailStr, String codeStr, String passwordStr, String passwordConfirmStr) {
        if (!StringUtil.checkEmail(emailStr)) {
            tipTv.setText(R.string.account_email_incorrect);
            return;
        }

        if (TextUtils.isEmpty(codeStr)) {
            tipTv.setText(R.string.account_verification_code_error);
            return;
        }


        if (!StringUtil.checkPassword(passwordStr, true)) {
            tipTv.setText(R.string.account_password_no_pattern);
            return;
        }

        if (!TextUtils.equals(passwordStr, passwordConfirmStr)) {
            tipTv.setText(R.string.account_password_inconsistent);
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            tipTv.setText(R.string.account_no_network);
            return;
        }

        // Clearing the tip before the request stops an earlier error from staying on screen while
        // the request runs.
        tipTv.setText(null);
        AccountManager.getInstance().registerEmail(emailStr, passwordStr, codeStr, new LoginObserver() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                // The loading indicator shown on subscription is hidden in onAfter.
                ActivityPageUtil.showLoading();
            }

            @Override
            public void loginSuccess(@NonNull UserBean userBean) {
                super.loginSuccess(userBean);
                // 登录成功
                RegisterPopup.this.dismiss();
                // Success is reported with a null message, after the popup is closed.
                AioAccountPoint.registerResult(true, null);
            }

            @Override
            public void accountApplyDelete(String msg) {
                // The popup stays open here, so the message can be read in tipTv.
                super.accountApplyDelete(msg);
                //正在注销中
                tipTv.setText(msg);
            }

            @Override
            public void onFail(ErrorEntity e) {
                super.onFail(e);
                // errMsg is used when it is non-empty, otherwise message; the same text goes to
                // the tip line and to the failure analytics event.
                String msg = TextUtils.isEmpty(e.errMsg) ? e.message : e.errMsg;
                tipTv.setText(msg);
                AioAccountPoint.registerResult(false, msg);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ActivityPageUtil.hideLoading();
            }
        });

    }


    /**
     * Uses toasts rather than tipTv for its checks; on an invalid email or no connection, nothing
     * is sent.
     */
    private void sendRegisterCode(String emailStr) {
        if (!StringUtil.checkEmail(emailStr)) {
            ToastUtil.toastLong(R.string.account_email_incorrect);
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            ToastUtil.toastLong(R.string.account_no_network);
            return;
        }

        AccountCodeUtil.getInstance().sendRegisterCode(emailStr);
    }

    /**
     * Each focus handler mirrors its field's focus onto the wrapper's selected state, which the
     * wrapper's background can use to draw the focused look.
     */
    private void onEmailFocusChanged(View v, boolean hasFocus) {
        emailLayout.setSelected(hasFocus);
    }

    private void onCodeFocusChanged(View v, boolean hasFocus) {
        codeLayout.setSelected(hasFocus);
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        passwordLayout.setSelected(hasFocus);
    }

    private void onPasswordConfirmFocusChanged(View v, boolean hasFocus) {
        passwordConfirmLayout.setSelected(hasFocus);
    }

    /**
     * The icon's selected flag is the visibility state: each tap flips it and swaps the icon and
     * the input type together. Changing the input type can move the cursor, so its offset is saved
     * first and restored only when non-negative, since getSelectionStart returns -1 when there is
     * no cursor.
     */
    private void togglePasswordVisibility(View v) {
        boolean isVisible = !passwordHideIv.isSelected();
        passwordHideIv.setSelected(isVisible);
        int position = passwordEt.getSelectionStart();
        if (isVisible) {
            passwordHideIv.setImageResource(R.mipmap.account_ic_input_show);
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordHideIv.setImageResource(R.mipmap.account_ic_input_hide);
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (position >= 0) {
            passwordEt.setSelection(position);
        }
    }

    /**
     * Same flip for the confirmation field, driven by its own icon's selected flag.
     */
    private void togglePasswordConfirmVisibility(View v) {
        boolean isVisible = !passwordConfirmHideIv.isSelected();
        passwordConfirmHideIv.setSelected(isVisible);
        if (isVisible) {
            passwordConfirmHideIv.setImageResource(R.mipmap.account_ic_input_show);
            passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordConfirmHideIv.setImageResource(R.mipmap.account_ic_input_hide);
            passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Null or empty text hides the icon as INVISIBLE, which keeps its layout space so the row does
     * not shift; any character shows it.
     */
    private void updateEmailClearVisibility(Editable editable) {
        boolean visible = editable != null && editable.length() != 0;
        emailClearIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enabled only when all four fields are non-empty; content is validated later in
     * registerWithEmail, so a malformed email still enables the button.
     */
    private void updateConfirmState(Editable editable) {
        String emailStr = emailEt.getText().toString();
        String codeStr = codeEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        String passwordConfirmStr = passwordConfirmEt.getText().toString();
        boolean enable = !TextUtils.isEmpty(emailStr) && !TextUtils.isEmpty(codeStr)
                && !TextUtils.isEmpty(passwordStr) && !TextUtils.isEmpty(passwordConfirmStr);
        confirmTv.setEnabled(enable);
    }

    /**
     * Setting null empties the field and fires its watchers, so the clear icon hides; the focus
     * request then puts the cursor back in the email field.
     */
    private void clearEmail(View v) {
        emailEt.setText(null);
        emailEt.requestFocus();
    }

    /**
     * A fast repeat tap is ignored; otherwise the current email text goes through
     * sendRegisterCode's checks.
     */
    private void onSendCodeClick(View v) {
        if (!ClickUtils.isFastDoubleClick(v)) {
            String emailStr = emailEt.getText().toString();
            sendRegisterCode(emailStr);
        }
    }

    /**
     * The submit click is recorded after registerWithEmail returns, whether or not validation
     * passed.
     */
    private void onConfirmClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        KidsSoundManager.getInstance().playClick();

        String emailStr = emailEt.getText().toString();
        String codeStr = codeEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        String passwordConfirmStr = passwordConfirmEt.getText().toString();

        registerWithEmail(emailStr, codeStr, passwordStr, passwordConfirmStr);
        AioAccountPoint.registerPopupClick("提交");
    }

    /**
     * Close has no double-tap guard, and the click is recorded after dismissing.
     */
    private void onCloseClick(View v) {
        KidsSoundManager.getInstance().playClose();
        dismiss();
        AioAccountPoint.registerPopupClick("关闭");
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        emailLayout = (ViewGroup) getView(R.id.email_layout);
        emailEt = (EditText) getView(R.id.email_et);
        emailClearIv = (ImageView) getView(R.id.email_clear_iv);

        codeLayout = (ViewGroup) getView(R.id.code_layout);
        codeEt = (EditText) getView(R.id.code_et);
        codeSendTv = (TextView) getView(R.id.code_send_tv);

        passwordLayout = (ViewGroup) getView(R.id.password_layout);
        passwordEt = (EditText) getView(R.id.password_et);
        passwordHideIv = (ImageView) getView(R.id.password_hide_iv);

        passwordConfirmLayout = (ViewGroup) getView(R.id.password_confirm_layout);
        passwordConfirmEt = (EditText) getView(R.id.password_confirm_et);
        passwordConfirmHideIv = (ImageView) getView(R.id.password_confirm_hide_iv);

        confirmTv = (TextView) getView(R.id.confirm_tv);
        backTv = (TextView) getView(R.id.back_tv);
        tipTv = (TextView) getView(R.id.tip_tv);

        emailLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        codeLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        passwordLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        passwordConfirmLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        emailEt.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));
        codeEt.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(v, hasFocus));
        passwordEt.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        passwordConfirmEt.setOnFocusChangeListener((v, hasFocus) -> onPasswordConfirmFocusChanged(v, hasFocus));


        passwordHideIv.setOnClickListener(v -> {
            togglePasswordVisibility(v);
        });
        passwordConfirmHideIv.setOnClickListener(v -> {
            togglePasswordConfirmVisibility(v);
        });

        // One DelegatingTextWatcher instance, built with this popup, is attached to all four
        // fields, and the email field also gets a RegisterEmailWatcher for the clear icon; all of
        // them are attached before any preset text is written below.
        DelegatingTextWatcher sharedTextWatcher = new DelegatingTextWatcher(this);
        emailEt.addTextChangedListener(sharedTextWatcher);
        emailEt.addTextChangedListener(new RegisterEmailWatcher(this));
        codeEt.addTextChangedListener(sharedTextWatcher);
        passwordEt.addTextChangedListener(sharedTextWatcher);
        passwordConfirmEt.addTextChangedListener(sharedTextWatcher);

        emailClearIv.setOnClickListener((v) -> clearEmail(v));
        codeSendTv.getPaint().setUnderlineText(true);
        codeSendTv.setOnClickListener(v -> onSendCodeClick(v));
        confirmTv.setOnClickListener((v) -> onConfirmClick(v));
        getView(R.id.close_iv).setOnClickListener(v -> onCloseClick(v));
        backTv.setOnClickListener(v -> {
            // Back hands on to the log-in form (page type 2) with the typed email.
            AccountLoginEvent event = new AccountLoginEvent();
            event.setPageType(2);
            event.setEmail(emailEt.getText().toString());
            KidsRxBus.post(event);
            dismiss();
        });

        // A preset email is filled in and a code is requested at once through the same checks as
        // the send link; unlike in the login popup, the field stays editable.
        if (!TextUtils.isEmpty(presetEmail)) {
            emailEt.setText(presetEmail);
            sendRegisterCode(presetEmail);
        }
        // A preset password fills only the first password field, so the confirmation must still be
        // typed.
        if (!TextUtils.isEmpty(presetPassword)) {
            passwordEt.setText(presetPassword);
        }
    }

    /**
     * Static entry point that recomputes the confirm button's enabled state for the given popup.
     */
    public static void onInputChanged(RegisterPopup popup, Editable editable) {
        popup.updateConfirmState(editable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_register;
    }


    /**
     * Static bridge called by RegisterEmailWatcher.
     */
    public static void onEmailChanged(RegisterPopup popup, Editable editable) {
        popup.updateEmailClearVisibility(editable);
    }

    public void setPresetEmail(String presetEmail) {
        this.presetEmail = presetEmail;
    }

    public void setPresetPassword(String presetPassword) {
        this.presetPassword = presetPassword;
    }
}
