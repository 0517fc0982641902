/*
 * Binds layout color_popup_diy_update. inflate builds it and hands the root to bind. bind looks up
 * iv_action, iv_close and tv_content in that order, casts the root to AutoConstraintLayout and
 * constructs the binding; the first id not found is thrown as NullPointerException with its
 * resource name.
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
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupDiyUpdateBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AutoRoundImageView ivClose;

  @NonNull
  public final AutoTextView tvContent;

  /**
   * The three child parameters all differ in type, so a wrong order fails to compile.
   */
  public ColorPopupDiyUpdateBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView ivAction, @NonNull AutoRoundImageView ivClose,
      @NonNull AutoTextView tvContent) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupDiyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupDiyUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only the explicit addView below attaches the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.color_popup_diy_update, parent, false);
    // That path needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupDiyUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Every break lands on the error lines with id left on the lookup that failed.
    missingId: {
      id = R.id.iv_action;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // This iv_close is an AutoRoundImageView, found after iv_action succeeds.
      AutoRoundImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoConstraintLayout.
      return new ColorPopupDiyUpdateBinding((AutoConstraintLayout) rootView, ivAction, ivClose, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
