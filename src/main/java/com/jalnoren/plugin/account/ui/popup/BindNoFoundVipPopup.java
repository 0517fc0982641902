/*
 * Confirmation popup for the account module: a tap outside leaves it open, the back key closes it,
 * and the confirm text dismisses it.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;

import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;

/**
 * 未发现VIP
 *
 */
public class BindNoFoundVipPopup extends BaseXPopup {

    public BindNoFoundVipPopup(Context context) {
        super(context);
        // Closing is left to the back key and the confirm button, so a stray tap beside the dialog
        // does not close it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_popup_bind_no_found_vip;
    }

    @Override
    public void initPopup(PopupWrapper w) {
        getView(R.id.confirm_tv).setOnClickListener(view -> dismiss());
    }

}
