package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.AutoStroke3TextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the subscription info row in settings, with a title, stroked text and divider.
 */
public final class ColorViewSettingSubsInfoBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoStroke3TextView strokeText;

  @NonNull
  public final View dividerView;

  /**
   * titleText and strokeText are different types, so they cannot be swapped. The views are still
   * not null-checked.
   */
  public ColorViewSettingSubsInfoBinding(AutoConstraintLayout rootView, AutoTextView titleText,
      AutoStroke3TextView strokeText, View dividerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.strokeText = strokeText;
    this.dividerView = dividerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewSettingSubsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewSettingSubsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_setting_subs_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewSettingSubsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.stroke_text;
      AutoStroke3TextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ColorViewSettingSubsInfoBinding((AutoConstraintLayout) rootView, titleText, strokeText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
