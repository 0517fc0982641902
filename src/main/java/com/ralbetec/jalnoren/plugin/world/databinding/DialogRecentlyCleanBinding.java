/*
 * Binds the dialog_recently_clean layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind finds five descendants by id, one after another, and stops at the first
 * that is absent. In that case it reports the id's resource name through ErrorLogger and a thrown
 * NullPointerException. The root, cast to AutoRelativeLayout, fills both rootView and rootLayout.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DialogRecentlyCleanBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final AutoTextView cancel;

  @NonNull
  public final AutoTextView confirm;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final AutoTextView desc;

  /**
   * Same object as rootView; bind takes it from the root, not from an id lookup.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  /**
   * Assigns the arguments as given; passing the same view for two parameters is not checked.
   */
  public DialogRecentlyCleanBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView bg,
      @NonNull AutoTextView cancel, @NonNull AutoTextView confirm,
      @NonNull AutoRelativeLayout contentLayout, @NonNull AutoTextView desc,
      @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bg = bg;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contentLayout = contentLayout;
    this.desc = desc;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecentlyCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecentlyCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to resolve the root's layout params; attaching is done below.
    // attachToParent set to true with a null parent leads to a NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_recently_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecentlyCleanBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it identifies the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      // Searches only below the root; for example, if bg is missing, the loop breaks at once, the
      // remaining four ids are never checked, and the message names bg.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cancel;
      AutoTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      AutoTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content_layout;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      AutoTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Throws ClassCastException if the dialog's root is not an AutoRelativeLayout; it is reached
      // only after all five lookups succeed.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      return new DialogRecentlyCleanBinding((AutoRelativeLayout) rootView, bg, cancel, confirm,
          contentLayout, desc, rootLayout);
    }
    // Runs only after a break. The missing id's name is logged and a NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logMissingView("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
