/*
 * Binds the layout R.layout.pc_popup_exit to typed fields. inflate builds the view tree and hands
 * its root to bind, which finds five child views by id and passes them, with the root, to the
 * private constructor. Callers reach the views through the public final fields and the whole tree
 * through getRoot. bind either finds every view or throws, so a binding never holds a missing
 * view.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * <b>描述：</b>退出弹窗
 * <p>
 */
public final class PcPopupExitBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is reached through getRoot, which returns it
   * as its concrete layout type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout btnLayout;

  @NonNull
  public final AutoRoundRelativeLayout contentLayout;

  @NonNull
  public final AutoRoundTextView cancelText;

  @NonNull
  public final AutoRoundTextView confirmText;

  @NonNull
  public final AutoTextView tipInfoText;

  private PcPopupExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout btnLayout, @NonNull AutoRoundRelativeLayout contentLayout,
      @NonNull AutoRoundTextView cancelText, @NonNull AutoRoundTextView confirmText,
      @NonNull AutoTextView tipInfoText) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.contentLayout = contentLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.tipInfoText = tipInfoText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcPopupExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcPopupExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent but
    // still return the inflated root itself, which bind needs; attaching is then done by hand.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pc_popup_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcPopupExitBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in the order ll_btn, popup_content_layout, tv_cancel, tv_confirm, tv_tipInfo,
    // and the first absent one ends the search. For example, a layout without tv_confirm fails
    // after three lookups succeed.
    missingId: {
      id = R.id.ll_btn;
      AutoLinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.popup_content_layout;
      AutoRoundRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AutoRoundTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AutoRoundTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_tipInfo;
      AutoTextView tipInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoText == null) {
        break missingId;
      }

      // The root itself must be an AutoRelativeLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new PcPopupExitBinding((AutoRelativeLayout) rootView, btnLayout, contentLayout,
          cancelText, confirmText, tipInfoText);
    }
    // Converts the numeric id into its resource name, so the message names the view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
