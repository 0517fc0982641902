/*
 * Binds the paint loading layout, whose root is a PaintLoadingView, to a back icon, a background
 * image, a KidsImageView and a ThemeProgressView. A binding is created by inflate and then bind.
 * inflate builds the root detached and adds it to parent only when asked. bind resolves the four
 * children in field order and throws with the name of the first one not found.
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

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView;
import com.ralbetec.jalnoren.color.ui.view.ThemeProgressView;

public final class ColorViewModelLoadingBinding implements ViewBinding {
  @NonNull
  public final PaintLoadingView rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final KidsImageView kidsImageView;

  @NonNull
  public final ThemeProgressView progressView;

  /**
   * ivBack and ivBg are both AppCompatImageView. Passing them in swapped order compiles but
   * mixes up the fields.
   */
  public ColorViewModelLoadingBinding(PaintLoadingView rootView, AppCompatImageView ivBack,
      AppCompatImageView ivBg, KidsImageView kidsImageView, ThemeProgressView progressView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.kidsImageView = kidsImageView;
    this.progressView = progressView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned unattached and without parent layout params.
   */
  @NonNull
  public static ColorViewModelLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewModelLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; the attach step is the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.color_view_model_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewModelLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup jump to the shared error path with id still naming that
    // lookup.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.kidsImageView;
      KidsImageView kidsImageView = ViewBindings.findChildViewById(rootView, id);
      if (kidsImageView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ThemeProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a PaintLoadingView, even when
      // all four children were found.
      return new ColorViewModelLoadingBinding((PaintLoadingView) rootView, ivBack, ivBg, kidsImageView, progressView);
    }
    // getResourceName turns the int id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
