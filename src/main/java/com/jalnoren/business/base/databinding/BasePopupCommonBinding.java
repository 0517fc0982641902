/*
 * Holds typed references to the base_popup_common dialog layout: title, content text, icon, close
 * image, and cancel and confirm buttons. inflate builds the tree with no parent, then passes the
 * root and nine looked-up children straight into the constructor. Each field is fixed once
 * construction returns.
 */
package com.jalnoren.business.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.business.base.R;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BasePopupCommonBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final AutoRoundTextView tvCancel;

    public final ImageView ivClose;

    public final AutoRoundTextView tvConfirm;

    public final AutoTextView tvContent;

    public final ImageView ivIcon;

    /**
     * inflate fills this field from the view with id view_card.
     */
    public final AutoRoundRelativeLayout throwsLayout;

    public final AutoRelativeLayout viewContent;

    /**
     * inflate fills this field from the view with id view_line.
     */
    public final View extendsView;

    public final AutoTextView tvTitle;

    /**
     * tvCancel and tvConfirm are both AutoRoundTextView, and ivClose and ivIcon
     * are both ImageView. Swapping either pair compiles but binds the wrong view.
     */
    public BasePopupCommonBinding(AutoRelativeLayout rootView,
                                  AutoRoundTextView tvCancel,
                                  ImageView ivClose, AutoRoundTextView tvConfirm,
                                  AutoTextView tvContent, ImageView ivIcon,
                                  AutoRoundRelativeLayout throwsLayout,
                                  AutoRelativeLayout viewContent, View extendsView,
                                  AutoTextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.ivIcon = ivIcon;
        this.throwsLayout = throwsLayout;
        this.viewContent = viewContent;
        this.extendsView = extendsView;
        this.tvTitle = tvTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's XML layout parameters wait until the caller attaches the
     * returned root.
     */
    public static BasePopupCommonBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.base_popup_common, null, false);
        // findViewById is generic, so each result is cast to its matching parameter type. A view
        // of another class at an id throws ClassCastException, while a missing id yields null. The
        // argument order must follow the constructor exactly.
        return new BasePopupCommonBinding((AutoRelativeLayout) root, root.findViewById(R.id.tv_cancel), root.findViewById(R.id.iv_close),
                root.findViewById(R.id.tv_confirm), root.findViewById(R.id.tv_content), root.findViewById(R.id.iv_icon),
                root.findViewById(R.id.view_card), root.findViewById(R.id.view_content), root.findViewById(R.id.view_line),
                root.findViewById(R.id.tv_title));
    }

}
