/*
 * Binds the layout R.layout.pc_view_ump_consent_revocation and exposes only its root. No child
 * view is looked up, so anything inside that layout is reached through getRoot. inflate builds the
 * tree and passes it to bind.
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

/**
 * <b>描述：</b>ump同意撤销
 * <p>
 */
public final class PcViewUmpConsentRevocationBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * The root is the only state this binding holds.
   */
  private PcViewUmpConsentRevocationBinding(@NonNull AutoLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcViewUmpConsentRevocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcViewUmpConsentRevocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pc_view_ump_consent_revocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcViewUmpConsentRevocationBinding bind(@NonNull View rootView) {
    // With no id lookups, this null check and the cast below are the only checks bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AutoLinearLayout throws ClassCastException here.
    return new PcViewUmpConsentRevocationBinding((AutoLinearLayout) rootView);
  }
}
