/*
 * Base for popups whose root layout, R.id.popup_layout, is an AutoRoundRelativeLayout or an
 * AutoRoundLinearLayout. initPopup applies the radius from getRoundCorner, which is 64 unless a
 * subclass overrides it.
 */
package com.jalnoren.plugin.xpopup.core;

import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupType;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;

/**
 * 支持圆角背景的基础类
 *
 */
public abstract class RoundCornerPopup extends BaseXPopup {
    public RoundCornerPopup(Context context) {
        super(context);
    }

    public RoundCornerPopup(Context context,PopupType popupType) {
        super(context,popupType);
    }

    @Override
    public void initPopup(PopupWrapper wrapper) {
        // A subclass that overrides initPopup must call super, or call setRound itself, to keep
        // the rounding.
        int round = getRoundCorner();
        setRound(round);
    }

    /**
     * 圆角半径
     */
    public int getRoundCorner() {
        return 64;
    }

    /**
     * 设置该弹窗的圆角弧度大小
     */
    public void setRound(float round) {
        View roundLayout = getView(R.id.popup_layout);
        // A zero or negative radius leaves the layout as inflated. A root of any other type is
        // skipped, so no cast is attempted on it.
        if (round > 0) {
            if (roundLayout instanceof AutoRoundRelativeLayout) {
                ((AutoRoundRelativeLayout) roundLayout).setRound(round);
            } else if (roundLayout instanceof AutoRoundLinearLayout) {
                ((AutoRoundLinearLayout) roundLayout).setRound(round);
            }
        }
    }

}
