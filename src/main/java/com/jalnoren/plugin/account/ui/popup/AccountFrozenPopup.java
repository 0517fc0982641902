/*
 * Specializes the shared common popup for a frozen account. configureWithdraw fills in the
 * pending-deletion image, the title, a message naming the email and the confirm text, and turns
 * off cancelling and outside-touch cancelling. It returns the popup so calls can be chained.
 * Exposure and close clicks are reported to analytics.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;

import io.reactivex.annotations.NonNull;

/**
 * 账号冻结弹窗
 */
public class AccountFrozenPopup extends CommonPopup {

    /**
     * 注销中弹窗
     *
     * @return 当前弹窗
     */
    public CommonPopup configureWithdraw(@NonNull String thisEmail) {
        setImageRes(R.mipmap.popup_common_img_account_deleting);
        setTitle(context.getString(R.string.account_withdraw_title));
        // The email is the only format argument, so the message names the account being withdrawn.
        setContent(String.format(context.getString(R.string.account_withdraw_content), thisEmail));
        setConfirmText(context.getString(R.string.account_withdraw_confirm));
        setCancelText("");
        setCancelable(false);
        setShowClose(true);
        setCanceledOnTouchOutside(false);

        return this;
    }

    public AccountFrozenPopup(Context context) {
        super(context);
    }

    @Override
    public boolean show() {
        // Exposure is recorded only when super.show() reports true, so a show the base class
        // refuses is not counted.
        boolean result = super.show();
        if (result) {
            AioAccountPoint.accountFrozenShow();
        }
        return result;
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        super.initPopup(popupWrapper);
        if (closeIcon != null) {
            closeIcon.setOnClickListener(v -> {
                AioAccountPoint.accountFrozenClick("关闭");
                dismiss();
            });
        }
    }
}
