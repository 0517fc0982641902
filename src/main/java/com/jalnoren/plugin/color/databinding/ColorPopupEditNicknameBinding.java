/*
 * Holds typed references to the views of the color_popup_edit_nickname layout, whose root is an
 * AutoFrameLayout. Either inflate overload creates the view tree and passes it to bind. bind looks
 * up seven child ids in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws, naming the first id it missed. All fields are final and set once in the
 * constructor, so a binding always reflects the views present when bind ran.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 修改昵称弹窗
 */
public final class ColorPopupEditNicknameBinding implements ViewBinding {
    /**
     * Kept private; callers reach the root only through getRoot, which types it as View.
     */
    @NonNull
    private final AutoFrameLayout rootView;

    @NonNull
    public final View vBg;

    @NonNull
    public final Space spTop;

    @NonNull
    public final AutoFrameLayout flClose;

    @NonNull
    public final AutoEditText etInput;

    @NonNull
    public final AutoTextView tvInputNum;

    @NonNull
    public final ImageView ivClean;

    @NonNull
    public final ImageView ivDone;

    /**
     * Stores each view as given, with no checks; bind passes the views in the same order it looks
     * them up.
     */
    public ColorPopupEditNicknameBinding(@NonNull AutoFrameLayout rootView, @NonNull View vBg, @NonNull Space spTop,
            @NonNull AutoFrameLayout flClose, @NonNull AutoEditText etInput, @NonNull AutoTextView tvInputNum,
            @NonNull ImageView ivClean, @NonNull ImageView ivDone) {
        this.rootView = rootView;
        this.vBg = vBg;
        this.spTop = spTop;
        this.flClose = flClose;
        this.etInput = etInput;
        this.tvInputNum = tvInputNum;
        this.ivClean = ivClean;
        this.ivDone = ivDone;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorPopupEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and is not
      // attached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // The inflater is always told not to attach, and a given parent only lends layout params.
      // Attaching is left to addView below, which throws a NullPointerException when
      // attachToParent is true and parent is null.
      View root = inflater.inflate(R.layout.color_popup_edit_nickname, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupEditNicknameBinding bind(@NonNull View rootView) {
      int id;
      // Each step sets id before its lookup, so a break leaves id holding the first id not found,
      // and later ids are never searched.
      missingId: {
        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.et_input;
        AutoEditText etInput = ViewBindings.findChildViewById(rootView, id);
        if (etInput == null) {
          break missingId;
        }

        id = R.id.tv_input_num;
        AutoTextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
        if (tvInputNum == null) {
          break missingId;
        }

        id = R.id.iv_clean;
        ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
        if (ivClean == null) {
          break missingId;
        }

        id = R.id.iv_done;
        ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
        if (ivDone == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the view passed in is not an AutoFrameLayout, even
        // when every child was found.
        return new ColorPopupEditNicknameBinding((AutoFrameLayout) rootView, vBg, spTop, flClose, etInput, tvInputNum, ivClean, ivDone);
      }
      // Reached only by a break; getResourceName turns the numeric id into a package:type/entry
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
