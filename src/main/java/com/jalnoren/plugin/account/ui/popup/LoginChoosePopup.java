/*
 * Popup offering a choice between logging in and registering. Neither button opens a form itself:
 * each posts an AccountLoginEvent with a page type on the app's bus, for whichever subscriber
 * handles it, and then dismisses this popup. Cancelling is allowed, but touches outside do not
 * cancel, and the close icon only dismisses.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;

/***
 * 登录或者注册选择Popup
 */

public class LoginChoosePopup extends BaseXPopup {

    private TextView loginTv;
    private TextView registerTv;

    public LoginChoosePopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        loginTv = (TextView) getView(R.id.login_tv);
        registerTv = (TextView) getView(R.id.register_tv);

        // The double-click guard returns before anything else, so a quick second tap cannot post a
        // second event; this button posts page type 2.
        loginTv.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            AccountLoginEvent event = new AccountLoginEvent();
            event.setPageType(2);
            KidsRxBus.post(event);
            dismiss();

            AioAccountPoint.loginChooseClick("登录");
        });

        registerTv.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            AccountLoginEvent event = new AccountLoginEvent();
            // The register button posts page type 4; otherwise it matches the login handler.
            event.setPageType(4);
            KidsRxBus.post(event);
            dismiss();

            AioAccountPoint.loginChooseClick("注册");
        });
        getView(R.id.close_iv).setOnClickListener(v -> {
            dismiss();
        });

        // Exposure is recorded when the view is initialised rather than in show().
        AioAccountPoint.loginChooseShow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_login_choose;
    }

}
