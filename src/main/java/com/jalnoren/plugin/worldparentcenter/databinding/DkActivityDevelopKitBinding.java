/*
 * View binding for the dk_activity_develop_kit layout. It exposes only the root AutoLinearLayout
 * and no child views. Both inflate overloads end in bind, which rejects a null view and wraps the
 * root.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class DkActivityDevelopKitBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  private DkActivityDevelopKitBinding(@NonNull AutoLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DkActivityDevelopKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DkActivityDevelopKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root takes its layout params from it, but the view is attached
    // by hand below. If attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dk_activity_develop_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DkActivityDevelopKitBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // This cast throws ClassCastException if the layout's top element is not an AutoLinearLayout.
    return new DkActivityDevelopKitBinding((AutoLinearLayout) rootView);
  }
}
