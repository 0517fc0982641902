/*
 * Holds typed references to the base_popup_common_no_pic layout. inflate creates the tree without
 * a parent, casts the root to AutoRelativeLayout, and passes nine children looked up by id into
 * the constructor. The constructor stores each one in a final field that never changes afterwards.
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

/**
 * Mirrors BasePopupCommonBinding field for field, including ivClose. The two are separate
 * types, so a helper written for one will not accept the other.
 */
public final class BasePopupCommonNoPicBinding implements ViewBinding {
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
     * inflate fills this field from the view with id view_line. It is typed as plain View, so any
     * view class at that id is accepted.
     */
    public final View extendsView;

    public final AutoTextView tvTitle;

    /**
     * The positional parameters include two AutoRoundTextViews, two ImageViews and two
     * AutoRelativeLayouts, counting the root. Swapping a same-typed pair compiles but binds the
     * wrong view.
     */
    public BasePopupCommonNoPicBinding(AutoRelativeLayout rootView,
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

    public static BasePopupCommonNoPicBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.base_popup_common_no_pic, null, false);
        // Each generic findViewById result is cast to its parameter type, so a view of the wrong
        // class throws ClassCastException here, and a missing id leaves null. The root is
        // unattached, so its XML layout parameters wait until the caller adds it to a container.
        return new BasePopupCommonNoPicBinding((AutoRelativeLayout) root, root.findViewById(R.id.tv_cancel), root.findViewById(R.id.iv_close),
                root.findViewById(R.id.tv_confirm), root.findViewById(R.id.tv_content), root.findViewById(R.id.iv_icon),
                root.findViewById(R.id.view_card), root.findViewById(R.id.view_content), root.findViewById(R.id.view_line),
                root.findViewById(R.id.tv_title));
    }

}
