/*
 * Shows a two-button popup. The close image only dismisses it; the delete image dismisses it and
 * then notifies the optional delete listener.
 */
package com.ralbetec.jalnoren.color.ui.popup;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.plugin.color.R;

/**
 * <b>Pakage:</b> com.ralbetec.jalnoren.color.ui.popup <br>
 * <b>Description:</b> 画笔清理弹窗 <br>
 */
public class PaintClearPopup extends BaseXPopup {

    public IDeleteListener deleteListener;

    public PaintClearPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_paint_clear;
    }

    @Override
    public void initPopup(BaseXPopupView popup) {
        getView(R.id.action_close_img).setOnClickListener(view -> {
            dismiss();
        });

        ImageView deleteView = getView(R.id.action_delete_img);
        deleteView.setOnClickListener(view -> {
            // The popup is dismissed before onDelete runs, and with no listener set, delete
            // behaves the same as close.
            dismiss();
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        });
    }

    @Override
    @NonNull
    public String popupKey() {
        // Joins a fixed label with this instance's hash code, so separate instances get separate
        // keys unless their hash codes collide.
        return "涂色清理@" + hashCode();
    }

    public void setDeleteListener(IDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface IDeleteListener {
        void onDelete();
    }
}
