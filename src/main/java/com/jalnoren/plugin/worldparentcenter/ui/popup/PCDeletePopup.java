/*
 * Shows a delete confirmation dialog whose title carries the given pack size, and reports the
 * user's choice through CallBack. Each button plays the click sound, dismisses the popup first,
 * and then calls onCancel or onConfirm.
 */
package com.jalnoren.plugin.worldparentcenter.ui.popup;

import android.content.Context;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.sound.KidsSoundManager;

public class PCDeletePopup extends BaseXPopup {



    private final CallBack callBack;
    private final String packSize;
    public PCDeletePopup(Context context, String packSize,CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.packSize = packSize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pc_popup_delete;
    }


    @Override
    public void initPopup(PopupWrapper holder) {
        // The pack size is substituted into the pc_download_make_sure_delete format string, so
        // that string needs a matching format specifier.
        helper.setText(R.id.tv_title, String.format(context.getString(R.string.pc_download_make_sure_delete), packSize));
        helper.setOnClickListener(R.id.tv_cancel, v -> {
            KidsSoundManager.getInstance().playClick();
            dismiss();
            callBack.onCancel();
        });

        helper.setOnClickListener(R.id.tv_confirm, v -> {
            KidsSoundManager.getInstance().playClick();
            dismiss();
            callBack.onConfirm();

        });
    }

    public interface CallBack {



        void onConfirm();

        void onCancel();
    }

}
