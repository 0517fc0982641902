/*
 * Confirms a delete with two image buttons. Close dismisses and calls onCancel, delete dismisses
 * and calls onDelete, each only if a listener is set. Touching outside does not close the popup,
 * so a choice goes through one of these callbacks unless the popup is closed some other way.
 */
package com.ralbetec.jalnoren.color.ui.popup;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.plugin.color.R;

public class ThemeDrawDeletePopup extends BaseXPopup {
    public IDeleteListener deleteListener;

    public ThemeDrawDeletePopup(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_draw_delete;
    }

    @Override
    public void initPopup(BaseXPopupView popup) {
        getView(R.id.action_close_img).setOnClickListener(view -> {
            // Dismissal is requested before the callback, so the listener runs after the popup has
            // been asked to close.
            dismiss();
            if (deleteListener != null) {
                deleteListener.onCancel();
            }
        });
        ImageView deleteView = getView(R.id.action_delete_img);
        deleteView.setOnClickListener(view -> {
            dismiss();
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        });
    }

    @Override
    @NonNull
    public String popupKey() {
        // A fixed label joined with the hash code, so keys differ per instance unless hash codes
        // collide.
        return "画作删除@" + hashCode();
    }

    public void setDeleteListener(IDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface IDeleteListener {
        void onDelete();

        void onCancel();
    }
}
