/*
 * Wraps the settings subscription row layout, with two text views and a background view under an
 * AutoConstraintLayout root. inflate builds the root detached, adds it to parent when asked and
 * passes it to bind. bind looks up tv_dump_subs, tv_title and v_bg in that order and throws,
 * naming the first missing one.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;

import com.jalnoren.color.widgets.AutoStroke3TextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/** The subscription row in settings: its bar background, title and the button text. */
public final class ColorViewSettingSubsInfoBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoTextView tvDumpSubs;

  @NonNull
  public final AutoStroke3TextView tvTitle;

  @NonNull
  public final View vBg;

  public ColorViewSettingSubsInfoBinding(@NonNull AutoConstraintLayout rootView, @NonNull AutoTextView tvDumpSubs, @NonNull AutoStroke3TextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.tvDumpSubs = tvDumpSubs;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so no attach and no parent layout params.
   */
  @NonNull
  public static ColorViewSettingSubsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewSettingSubsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the row's own root; the addView below attaches it and
    // needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.color_view_setting_subs_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewSettingSubsInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before the null check so the error path can name the missing
    // view.
    missingId: {
      id = R.id.tv_dump_subs;
      AutoTextView tvDumpSubs = ViewBindings.findChildViewById(rootView, id);
      if (tvDumpSubs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoStroke3TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoConstraintLayout.
      return new ColorViewSettingSubsInfoBinding((AutoConstraintLayout) rootView, tvDumpSubs, tvTitle, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
