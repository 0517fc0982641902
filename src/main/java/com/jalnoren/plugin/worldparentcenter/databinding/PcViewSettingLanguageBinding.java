/*
 * Binds the layout R.layout.pc_view_setting_language, whose root is the only bound view. bind does
 * no id lookup; it stores the same root object as both rootView and contentLayout. inflate builds
 * the tree and hands it to bind.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.worldparentcenter.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;

/**
 * <b>描述：</b>设置语言
 * <p>
 */
public final class PcViewSettingLanguageBinding implements ViewBinding {
  @NonNull
  private final AutoRoundLinearLayout rootView;

  @NonNull
  public final AutoRoundLinearLayout contentLayout;

  private PcViewSettingLanguageBinding(@NonNull AutoRoundLinearLayout rootView,
      @NonNull AutoRoundLinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public AutoRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcViewSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcViewSettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the root view itself; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pc_view_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcViewSettingLanguageBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this null check is the only guard before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout is the root under another name, so changes through contentLayout and through
    // getRoot affect one view. A root of any other type throws ClassCastException here.
    AutoRoundLinearLayout contentLayout = (AutoRoundLinearLayout) rootView;

    return new PcViewSettingLanguageBinding((AutoRoundLinearLayout) rootView, contentLayout);
  }
}
