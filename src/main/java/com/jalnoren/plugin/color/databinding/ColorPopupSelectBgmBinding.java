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
     * Fields are final and set once, for a single inflated popup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView bgmList;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final View divider;

    /**
     * divider is typed as a plain View and accepts any view, so only the argument order keeps it
     * correct.
     */
    public ColorPopupSelectBgmBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull RecyclerView bgmList,
            @NonNull SwitchButton switchButton,
            @NonNull AppCompatImageView playButton,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.bgmList = bgmList;
        this.switchButton = switchButton;
        this.playButton = playButton;
        this.divider = divider;
    }

    /**
     * Returns rootLayout, the same instance on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupSelectBgmBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupSelectBgmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_select_bgm, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupSelectBgmBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.bgm_list;
        RecyclerView bgmList = ViewBindings.findChildViewById(rootView, id);
        if (bgmList == null) {
          break missingId;
        }

        id = R.id.switch_button;
        SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
        if (switchButton == null) {
          break missingId;
        }

        id = R.id.play_button;
        AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
        if (playButton == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        return new ColorPopupSelectBgmBinding((AutoConstraintLayout) rootView, bgmList, switchButton, playButton, divider);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
