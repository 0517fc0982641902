/*
 * Binds a popup layout and supplies typed references only; it sets no text or listeners. inflate
 * loads pc_popup_delete, and bind looks up, in order, a linear layout, a rounded relative layout,
 * two rounded text views and a plain text view. The constructor stores these five with the
 * relative-layout root. A missing id ends the lookup with a NullPointerException that names it.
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

public final class PcPopupDeleteBinding implements ViewBinding {
  /**
   * Kept private, and returned by getRoot with its narrower AutoRelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout llBtn;

  /**
   * Found by id below the root, so this content layout and the root are separate views.
   */
  @NonNull
  public final AutoRoundRelativeLayout popupContentLayout;

  @NonNull
  public final AutoRoundTextView tvCancel;

  @NonNull
  public final AutoRoundTextView tvConfirm;

  @NonNull
  public final AutoTextView tvTitle;

  private PcPopupDeleteBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout llBtn, @NonNull AutoRoundRelativeLayout popupContentLayout,
      @NonNull AutoRoundTextView tvCancel, @NonNull AutoRoundTextView tvConfirm,
      @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.popupContentLayout = popupContentLayout;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcPopupDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcPopupDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_popup_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcPopupDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_btn;
      AutoLinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.popup_content_layout;
      AutoRoundRelativeLayout popupContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupContentLayout == null) {
        break missingId;
      }

      // Example: if ll_btn and popup_content_layout resolve but tv_cancel does not, the break
      // leaves id at tv_cancel. tv_confirm and tv_title are then never looked up.
      id = R.id.tv_cancel;
      AutoRoundTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AutoRoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires an AutoRelativeLayout root and throws ClassCastException for any other
      // root type.
      return new PcPopupDeleteBinding((AutoRelativeLayout) rootView, llBtn, popupContentLayout,
          tvCancel, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
