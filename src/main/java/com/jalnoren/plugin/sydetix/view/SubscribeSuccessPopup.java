/*
 * Shows a popup after a subscription succeeds. When the user is logged in or login isn't required,
 * it shows a single confirm button. Otherwise it shows a prompt with login and cancel buttons.
 * While the popup is visible it listens for login events and switches to the confirm layout once a
 * login succeeds. Dismissing the popup finishes the host when that host is a SubscribeActivity.
 */
package com.jalnoren.plugin.sydetix.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugin.base.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;

public class SubscribeSuccessPopup extends BaseXPopup {

    /**
     * Read on each updateButtons call, so set it before the popup is shown. A later change only
     * takes effect on the next login event.
     */
    private boolean loginRequired = true;

    public SubscribeSuccessPopup(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setCallBack(new PopupCallback<SubscribeSuccessPopup>() {
            @Override
            public void onShow(SubscribeSuccessPopup popup) {
                // The subscription is tied to the popup's visible time and removed in onDismiss.
                // Without that removal, login events after dismissal would still touch this
                // popup's views.
                KidsRxBus.registerMain(SubscribeSuccessPopup.this, AccountLoginEvent.class, event -> handleLoginEvent(event));
            }

            @Override
            public void onDismiss(SubscribeSuccessPopup popup) {
                KidsRxBus.unregisterAll(SubscribeSuccessPopup.this);

                if (context instanceof SubscribeActivity) {
                    ((Activity) context).finish();
                }
            }

            private void handleLoginEvent(AccountLoginEvent event) throws Exception {
                // Only a successful login rebuilds the buttons; a failed one leaves the login
                // prompt in place.
                if (event.isLoginSuccess()) {
                    updateButtons();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gp_popup_subscribe_success;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    @Override
    public void initPopup(PopupWrapper popup) {
        updateButtons();
    }

    /**
     * Runs on init and again after each successful login, so it sets both the visibility and the
     * click listener of every button each time.
     */
    private void updateButtons() {
        if (AccountPao.isLogin() || !loginRequired) {
            getView(R.id.content_tv).setVisibility(View.GONE);
            getView(R.id.login_tv).setVisibility(View.GONE);
            getView(R.id.cancel_tv).setVisibility(View.GONE);
            getView(R.id.confirm_tv).setVisibility(View.VISIBLE);
            getView(R.id.confirm_tv).setOnClickListener(this::onConfirmClick);
        } else {
            getView(R.id.content_tv).setVisibility(View.VISIBLE);
            getView(R.id.login_tv).setVisibility(View.VISIBLE);
            getView(R.id.cancel_tv).setVisibility(View.VISIBLE);
            getView(R.id.confirm_tv).setVisibility(View.GONE);

            getView(R.id.login_tv).setOnClickListener(this::onLoginClick);
            getView(R.id.cancel_tv).setOnClickListener(this::onCancelClick);
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onLoginClick(View v) {
        // Dismissing first finishes a SubscribeActivity host before the parent center login opens.
        dismiss();
        ParentCenterPao.showParentCenterLogin();
    }
}
