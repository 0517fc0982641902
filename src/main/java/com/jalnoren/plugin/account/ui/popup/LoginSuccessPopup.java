/*
 * Shows a login-success popup that displays a previously set email and, when its button is tapped,
 * dismisses itself and schedules AccountPao.syncOrder(true) to run 400 ms later through
 * KidsThreadUtil. The email is read only in initPopup, so setEmail changes the text only if it is
 * called before initPopup fills the view.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.thread.KidsThreadUtil;

/**
 * Describe:登录成功
 */
public class LoginSuccessPopup extends BaseXPopup {


    private String email;

    private TextView emailTv;
    private TextView confirmBtn;

    public LoginSuccessPopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_popup_login_success;
    }


    @Override
    public void initPopup(PopupWrapper pop) {
        emailTv = (TextView) getView(R.id.email_tv);
        confirmBtn = (TextView) getView(R.id.btn_tv);
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            // The order sync is scheduled 400 ms after dismiss is requested, not run inline in the
            // click handler.
            KidsThreadUtil.executeMainDelay(LoginSuccessPopup::syncAccountOrder, 400L);
        });

        // A null or empty email leaves whatever text the layout already gives emailTv.
        if (!TextUtils.isEmpty(email)) {
            emailTv.setText(email);
        }

    }

    /**
     * 同步账号订单
     */
    private static void syncAccountOrder() {
        // 登录成功后，主动同步账号订单
        AccountPao.syncOrder(true);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
