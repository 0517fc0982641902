/*
 * Binds the color_popup_select_bgm layout, rooted at an AutoConstraintLayout, to a RecyclerView, a
 * SwitchButton, a close image and a background view. inflate creates the tree and hands it to
 * bind. bind checks four ids in order and throws, naming the first missing one. getRoot returns
 * the root typed as View.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.SwitchButton;

/**
 * 音乐选择界面
 */
public final class ColorPopupSelectBgmBinding implements ViewBinding {
    /**
     * Obtained by casting the root in bind.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView bgmList;

    @NonNull
    public final SwitchButton btnSwitch;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final View vBg;

    /**
     * vBg is typed as a plain View and accepts any view, so only the argument order keeps it
     * correct.
     */
    public ColorPopupSelectBgmBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull RecyclerView bgmList,
            @NonNull SwitchButton btnSwitch,
            @NonNull AppCompatImageView ivClose,
            @NonNull View vBg) {
        this.rootLayout = rootLayout;
        this.bgmList = bgmList;
        this.btnSwitch = btnSwitch;
        this.ivClose = ivClose;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupSelectBgmBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupSelectBgmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // A given parent only lends layout params. addView below does the attaching and throws if
      // attachToParent is true with a null parent.
      View root = inflater.inflate(R.layout.color_popup_select_bgm, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupSelectBgmBinding bind(@NonNull View rootView) {
      int id;
      // On a break, id names the first of bgm_list, btn_switch, iv_close and v_bg that was not
      // found.
      missingId: {
        id = R.id.bgm_list;
        RecyclerView bgmList = ViewBindings.findChildViewById(rootView, id);
        if (bgmList == null) {
          break missingId;
        }

        id = R.id.btn_switch;
        SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
        if (btnSwitch == null) {
          break missingId;
        }

        id = R.id.iv_close;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        // Throws ClassCastException if the root is not an AutoConstraintLayout.
        return new ColorPopupSelectBgmBinding((AutoConstraintLayout) rootView, bgmList, btnSwitch, ivClose, vBg);
      }
      // Resolves the failed id to a resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
