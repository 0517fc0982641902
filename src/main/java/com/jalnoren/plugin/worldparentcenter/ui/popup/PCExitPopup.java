/*
 * Shows an exit confirmation dialog and reports the user's choice through CallBack. Unlike the
 * delete popup, each button calls onCancel or onConfirm before dismiss() is called, after playing
 * the click sound.
 */
package com.jalnoren.plugin.worldparentcenter.ui.popup;

import android.content.Context;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.sound.KidsSoundManager;

public class PCExitPopup extends BaseXPopup {
    public PCExitPopup(Context context,CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * Both buttons call this without a null check, so it must be non-null.
     */
    private final CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.pc_popup_exit;
    }


    @Override
    public void initPopup(PopupWrapper holder) {
        helper.setOnClickListener(R.id.tv_cancel, v -> {
            KidsSoundManager.getInstance().playClick();
            callBack.onCancel();
            dismiss();
        });

        helper.setOnClickListener(R.id.tv_confirm, v -> {
            KidsSoundManager.getInstance().playClick();
            callBack.onConfirm();
            dismiss();

        });
    }

    public interface CallBack {



        void onConfirm();

        void onCancel();
    }

}
