/*
 * Popup form that resets or changes an account password using an emailed verification code.
 * initPopup binds the email, code, password and confirm fields, applies any preset email, password
 * and mode, and wires every click. The send link goes through requestForgotCode to the shared
 * AccountCodeUtil, whose countdown callbacks reach this popup only while it is registered between
 * onShow and onDismiss. submitPasswordReset checks the fields locally before calling
 * AccountApiPresenter.forgetPassword. On success it refreshes the stored user signature, closes
 * the popup and shows a completion popup after a short delay.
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

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.bean.resp.ForgotPasswordResp;
import com.jalnoren.plugin.account.net.AccountApiPresenter;
import com.jalnoren.plugin.account.util.AccountCodeUtil;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

import app.widget.PopupLifecycle;

import org.jetbrains.annotations.NotNull;

/**
 * 修改密码
 *
 */
public class ForgotPasswordPopup extends BaseXPopup implements AccountCodeUtil.CallBack {

    private ViewGroup emailLayout;
    private ImageView emailClearIv;

    private ViewGroup codeLayout;
    private EditText codeEt;
    private TextView sendCodeView;

    private ViewGroup passwordLayout;
    private EditText passwordEt;
    private ImageView passwordHideIv;

    private ViewGroup passwordConfirmLayout;
    private EditText passwordConfirmEt;
    private ImageView passwordConfirmHideIv;
    private TextView confirmView;
    private TextView backView;
    private TextView tipView;

    private EditText emailEt;
    private String presetPassword;
    private String presetEmail;
    /**
     * True means recovering a forgotten password with an editable email. False locks the email
     * field, hides its clear icon, and changes the label sent with the show event.
     */
    private boolean forgotMode = true;

    public ForgotPasswordPopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setAutoFocusEditText(false);
        setXPopupCallback(new PopupLifecycle() {

            @Override
            public void onStart() {
            }

            @Override
            public void onShow() {
                // Registering here lets the shared code helper drive the send link's countdown
                // through onCodeCounting and onCodeEnable.
                AccountCodeUtil.getInstance().addCallBack(ForgotPasswordPopup.this);
                AioAccountPoint.passwordForgotShow(forgotMode ? "找回密码" : "修改密码");
            }

            @Override
            public boolean interceptBack() {
                return false;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                // Unregistering on dismiss stops the singleton from sending countdown ticks to a
                // closed popup's views.
                AccountCodeUtil.getInstance().removeCallBack(ForgotPasswordPopup.this);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_forgot;
    }

    @Override
    public void initPopup(PopupWrapper wrapper) {
        emailLayout = (ViewGroup) getView(R.id.email_layout);
        emailEt = (EditText) getView(R.id.email_et);
        emailClearIv = (ImageView) getView(R.id.email_clear_iv);
        codeLayout = (ViewGroup) getView(R.id.code_layout);
        codeEt = (EditText) getView(R.id.code_et);
        sendCodeView = (TextView) getView(R.id.code_send_tv);
        passwordLayout = (ViewGroup) getView(R.id.password_layout);
        passwordEt = (EditText) getView(R.id.password_et);
        passwordHideIv = (ImageView) getView(R.id.password_hide_iv);
        passwordConfirmLayout = (ViewGroup) getView(R.id.password_confirm_layout);
        passwordConfirmEt = (EditText) getView(R.id.password_confirm_et);
        passwordConfirmHideIv = (ImageView) getView(R.id.password_confirm_hide_iv);
        confirmView = (TextView) getView(R.id.confirm_tv);
        backView = (TextView) getView(R.id.back_tv);
        tipView = (TextView) getView(R.id.tip_tv);

        emailLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        codeLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        passwordLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());
        passwordConfirmLayout.setBackground(KidsDrawableUtil.getLoginEditTextBackground());

        // Each field's focus is copied into the selected state of its surrounding layout, so the
        // framed background can show which field is active.
        emailEt.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChange(view, hasFocus));
        codeEt.setOnFocusChangeListener((view, hasFocus) -> onCodeFocusChange(view, hasFocus));
        passwordEt.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChange(view, hasFocus));
        passwordConfirmEt.setOnFocusChangeListener((view, hasFocus) -> onConfirmFocusChange(view, hasFocus));

        passwordHideIv.setOnClickListener(view -> togglePasswordVisibility(view));
        passwordConfirmHideIv.setOnClickListener(view -> toggleConfirmPasswordVisibility(view));

        // One watcher instance is shared by all four fields, because the confirm check reads every
        // field whichever one changed. The email field also gets a second watcher for its clear
        // icon.
        LoginPasswordWatcher passwordWatcher = new LoginPasswordWatcher(this);
        emailEt.addTextChangedListener(passwordWatcher);
        emailEt.addTextChangedListener(new LoginEmailWatcher(this));
        codeEt.addTextChangedListener(passwordWatcher);
        passwordEt.addTextChangedListener(passwordWatcher);
        passwordConfirmEt.addTextChangedListener(passwordWatcher);

        emailClearIv.setOnClickListener(view -> clearEmail(view));

        // The underline marks the link as clickable. onCodeCounting removes it and onCodeEnable
        // restores it.
        sendCodeView.getPaint().setUnderlineText(true);
        sendCodeView.setOnClickListener(view -> onSendCodeClick(view));
        backView.setOnClickListener(view -> onBackClick(view));
        confirmView.setOnClickListener(view -> onConfirmClick(view));
        getView(R.id.close_iv).setOnClickListener(view -> onCloseClick(view));

        // A preset email fills the field and asks for a code at once. This only takes effect if
        // setPresetEmail was called before initPopup runs.
        if (!TextUtils.isEmpty(presetEmail)) {
            emailEt.setText(presetEmail);
            requestForgotCode(presetEmail);
        }
        if (!TextUtils.isEmpty(presetPassword)) {
            passwordEt.setText(presetPassword);
        }
        // In change mode the email is fixed: it is greyed, disabled and cannot be cleared.
        if (!forgotMode) {
            emailClearIv.setVisibility(View.INVISIBLE);
            emailEt.setEnabled(false);
            emailEt.setTextColor(0xFF999999);
        }
    }

    /**
     * The icon's selected flag records the current state. Selected shows the password as plain
     * text, and unselected masks it again.
     */
    private void togglePasswordVisibility(View view) {
        boolean selected = !passwordHideIv.isSelected();
        passwordHideIv.setSelected(selected);
        // Changing the input type can move the cursor, so its position is saved and restored.
        // getSelectionStart returns -1 when there is no cursor, hence the guard.
        int curPos = passwordEt.getSelectionStart();
        if (selected) {
            passwordHideIv.setImageResource(R.mipmap.account_ic_input_show);
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordHideIv.setImageResource(R.mipmap.account_ic_input_hide);
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (curPos >= 0) {
            passwordEt.setSelection(curPos);
        }
    }

    private void toggleConfirmPasswordVisibility(View view) {
        boolean selected = !passwordConfirmHideIv.isSelected();
        passwordConfirmHideIv.setSelected(selected);
        int curPos = passwordConfirmEt.getSelectionStart();
        if (selected) {
            passwordConfirmHideIv.setImageResource(R.mipmap.account_ic_input_show);
            passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordConfirmHideIv.setImageResource(R.mipmap.account_ic_input_hide);
            passwordConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (curPos >= 0) {
            passwordConfirmEt.setSelection(curPos);
        }
    }

    /**
     * This only acts in forgot mode, since the email must stay as given when changing a password.
     */
    private void clearEmail(View view) {
        if (forgotMode) {
            emailEt.setText(null);
            emailEt.requestFocus();
        }
    }

    /**
     * The email format is checked first, then connectivity, and either failure ends with a toast.
     * Sending and the countdown that follows are left to AccountCodeUtil, which reports back
     * through the CallBack methods.
     */
    private void requestForgotCode(String email) {
        if (!StringUtil.checkEmail(email)) {
            ToastUtil.toastLong(R.string.account_email_incorrect);
            return;
        }
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.toastLong(R.string.account_no_network);
            return;
        }
        AccountCodeUtil.getInstance().sendForgotCode(email);
    }

    /**
     * This is called on every countdown tick. For example, second = 42 shows "42" in grey with the
     * link disabled and no underline, so no new code can be requested until onCodeEnable.
     */
    @Override
    public void onCodeCounting(int second) {
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(0xFFAAAAAA);
        sendCodeView.setText(second + "");
        sendCodeView.getPaint().setUnderlineText(false);
    }

    /**
     * When the countdown ends, the link is re-enabled with its normal colour, the send text and
     * the underline.
     */
    @Override
    public void onCodeEnable() {
        sendCodeView.setEnabled(true);
        sendCodeView.setTextColor(0xFF0EAFFB);
        sendCodeView.setText(R.string.account_send);
        sendCodeView.getPaint().setUnderlineText(true);
    }

    /**
     * The fast double-click check stops a quick second tap from sending a second code request.
     */
    private void onSendCodeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        requestForgotCode(emailEt.getText().toString());
    }

    /**
     * This posts an AccountLoginEvent with page type 2 and whatever email is in the field, then
     * closes this popup.
     */
    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        AccountLoginEvent event = new AccountLoginEvent();
        event.setPageType(2);
        event.setEmail(emailEt.getText().toString());
        KidsRxBus.post(event);
        dismiss();
        AioAccountPoint.passwordForgotClick("返回");
    }

    /**
     * The text is passed as typed, without trimming, so leading or trailing spaces reach the
     * checks below.
     */
    private void onConfirmClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        String email = emailEt.getText().toString();
        String code = codeEt.getText().toString();
        String newPassword = passwordEt.getText().toString();
        String newPassword2 = passwordConfirmEt.getText().toString();
        submitPasswordReset(email, code, newPassword, newPassword2);
        AioAccountPoint.passwordForgotClick("提交");
    }

    private void onCloseClick(View view) {
        dismiss();
        AioAccountPoint.passwordForgotClick("关闭");
    }

    // 修改密码请求
    private void submitPasswordReset(String email, String code, String newPassword, String newPassword2) {

        // The checks run in order, and the first failure writes its message to the tip and stops.
        // For example, a valid email with an empty code shows the verification code error and
        // sends nothing.
        if (!StringUtil.checkEmail(email)) {
            tipView.setText(R.string.account_email_incorrect);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tipView.setText(R.string.account_verification_code_error);
            return;
        }
        if (!StringUtil.checkPassword(newPassword, true)) {
            tipView.setText(R.string.account_password_no_pattern);
            return;
        }
        // TextUtils.equals compares the two entries by content, so a mismatch is caught before any
        // network call.
        if (!TextUtils.equals(newPassword, newPassword2)) {
            tipView.setText(R.string.account_password_inconsistent);
            return;
        }
        if (!KidsNetUtil.isConnect()) {
            tipView.setText(R.string.account_no_network);
            return;
        }

        // The previous error message is cleared before the request, so a stale tip is not left
        // showing beside the loading indicator.
        tipView.setText(null);

        AccountApiPresenter.getInstance().forgetPassword(email, newPassword, code, new BaseObserver<ForgotPasswordResp>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // The loading indicator appears once the request is subscribed, and onAfter hides
                // it again.
                super.onSubscribe(d);
                ActivityPageUtil.showLoading();
            }

            @Override
            public void onAfter() {
                ActivityPageUtil.hideLoading();
            }

            @Override
            public void onData(BaseResponse<ForgotPasswordResp> response) {
                // getUserBean gives null when no user is stored. The stored user is marked as
                // having a password and given the new signature only when the response carries a
                // non-empty signature.
                UserBean user = AccountManager.getInstance().getUserBean();
                if (user != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getLoginSignature())) {
                    user.setIsPassword(1);
                    user.setLoginSignature(response.getData().getLoginSignature());
                    AccountManager.getInstance().saveUserBean(user);
                }
                // This popup closes first, and the completion popup is shown 300 ms later on the
                // main thread.
                ForgotPasswordPopup.this.dismiss();
                AioAccountPoint.passwordForgotResult(true, null);
                KidsThreadUtil.executeMainDelay(() -> showSuccessDialog(user, email, newPassword), 300L);
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // The server's errMsg is preferred, and the generic message is the fallback.
                // Whichever is chosen is shown in the tip and reported with the failed result.
                String errMsg = !TextUtils.isEmpty(errorEntity.errMsg) ? errorEntity.errMsg : errorEntity.message;
                tipView.setText(errMsg);
                AioAccountPoint.passwordForgotResult(false, errMsg);
            }

            // When a user was stored at success time, it logs in again with the email and new
            // password. The completion popup is attached to the current activity, because this
            // popup has already been dismissed.
            private void showSuccessDialog(UserBean user, String email, String newPassword) {
                if (user != null) {
                    AccountManager.getInstance().loginEmail(email, newPassword, null, null);
                }
                Context context = ActivityManager.getDefault().getCurAct();
                new CommonPopup(context).asResetComplete().show();
            }

        });

    }

    private void onEmailFocusChange(View view, boolean hasFocus) {
        emailLayout.setSelected(hasFocus);
    }

    private void onCodeFocusChange(View view, boolean hasFocus) {
        codeLayout.setSelected(hasFocus);
    }

    private void onPasswordFocusChange(View view, boolean hasFocus) {
        passwordLayout.setSelected(hasFocus);
    }

    private void onConfirmFocusChange(View view, boolean hasFocus) {
        passwordConfirmLayout.setSelected(hasFocus);
    }

    /**
     * Static entry point that takes the popup explicitly and forwards the edited text to
     * updateConfirmButton.
     */
    public static void onFormChanged(ForgotPasswordPopup popup, Editable s) {
        popup.updateConfirmButton(s);
    }

    /**
     * The Editable argument is ignored and all four fields are re-read, so a change in any field
     * gives the same result. For example, an empty code keeps the confirm button disabled even
     * when the other three fields are filled.
     */
    private void updateConfirmButton(Editable s) {
        String email = emailEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = passwordEt.getText().toString();
        String password2 = passwordConfirmEt.getText().toString();
        boolean canConfirm = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2);
        if (canConfirm) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
    }

    /**
     * Static entry point that forwards the email field's text to updateClearIcon.
     */
    public static void onEmailChanged(ForgotPasswordPopup popup, Editable s) {
        popup.updateClearIcon(s);
    }

    private void updateClearIcon(Editable s) {
        int visibility = forgotMode && s != null && s.length() != 0 ? View.VISIBLE : View.INVISIBLE;
        emailClearIv.setVisibility(visibility);
    }

    /**
     * The preset setters and setForgotMode are read only inside initPopup, so they must be called
     * before the popup is built to have any effect.
     */
    public void setPresetPassword(String presetPassword) {
        this.presetPassword = presetPassword;
    }

    public void setPresetEmail(String presetEmail) {
        this.presetEmail = presetEmail;
    }

    public void setForgotMode(boolean forgotMode) {
        this.forgotMode = forgotMode;
    }

}
