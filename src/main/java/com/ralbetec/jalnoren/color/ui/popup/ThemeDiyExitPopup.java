/*
 * Offers a close image and an exit image, each of which dismisses the popup and then reports
 * onCancel or onExit to the optional listener. Touching outside does not close it.
 */
package com.ralbetec.jalnoren.color.ui.popup;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.plugin.color.R;

public class ThemeDiyExitPopup extends BaseXPopup {
    public IExitListener exitListener;

    public ThemeDiyExitPopup(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_diy_exit;
    }

    @Override
    public void initPopup(BaseXPopupView popup) {
        getView(R.id.action_close_img).setOnClickListener(view -> {
            dismiss();
            if (exitListener != null) {
                exitListener.onCancel();
            }
        });

        // Although the variable is named deleteView, this is the exit button. Both handlers
        // dismiss first and then call the listener only if one is set.
        ImageView deleteView = getView(R.id.action_exit_img);
        deleteView.setOnClickListener(view -> {
            dismiss();
            if (exitListener != null) {
                exitListener.onExit();
            }
        });
    }

    @Override
    @NonNull
    public String popupKey() {
        // A fixed label plus the hash code gives each instance its own key unless hash codes
        // collide.
        return "贴纸退出@" + hashCode();
    }

    public void setExitListener(IExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface IExitListener {
        void onExit();

        void onCancel();
    }
}
