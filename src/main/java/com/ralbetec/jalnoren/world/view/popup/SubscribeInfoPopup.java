/*
 * Shows the member info dialog. Its close button and renew button both dismiss it, and renew also
 * opens the subscription screen with a source label. An expiry date row appears only when the user
 * has a positive VIP end time. Each button tap and each initPopup records an analytics point.
 */
package com.ralbetec.jalnoren.world.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.DateUtil;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 描述：会员信息弹窗
 */
public class SubscribeInfoPopup extends BaseXPopup {

    public SubscribeInfoPopup(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.world_popup_subscribe_info;
    }


    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        getView(R.id.close_iv).setOnClickListener(v -> {
            dismiss();
            AioSubscribePoint.homePopupClick("点击关闭");
        });
        getView(R.id.renewal_layout).setOnClickListener(v -> {
            dismiss();
            SubscribeManager.toSubscribeActivity("首页标识");
            AioSubscribePoint.homePopupClick("点击续订");
        });

        UserBean info = AccountPao.getUserBean();
        // A missing user and a non-positive end time both map to 0, which hides the expiry row and
        // its divider. Any other value is formatted as year-month-day.
        long vipEndTime = (info != null && info.getVipEndTime() > 0) ? info.getVipEndTime() : 0;
        if (vipEndTime == 0) {
            getView(R.id.expire_layout).setVisibility(View.GONE);
            getView(R.id.expire_line).setVisibility(View.GONE);
        } else {
            getView(R.id.expire_layout).setVisibility(View.VISIBLE);
            getView(R.id.expire_line).setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.expire_tv)).setText(DateUtil.getDateStr(vipEndTime, "yyyy-MM-dd"));
        }
        AioSubscribePoint.homePopupShow();
    }
}
