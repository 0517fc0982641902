/*
 * Binds the verify_layout_input_text_view layout to typed fields: four AutoTextViews and four
 * plain line Views under an AutoLinearLayout root. inflate() creates the layout and hands its root
 * to bind(), which finds all eight children by ID and throws a NullPointerException naming the
 * first one absent.
 */
package com.ralbetec.jalnoren.verify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.verify.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VerifyLayoutInputTextViewBinding implements ViewBinding {
  /**
   * bind() casts the root to AutoLinearLayout, so a root of another type throws ClassCastException
   * once the lookups succeed.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * The four text fields are bound to ump_verify_input_txt_1 to ump_verify_input_txt_4; the four
   * line Views use ump_verify_input_txt_line1 to ump_verify_input_txt_line4.
   */
  @NonNull
  public final AutoTextView umpVerifyInputTxt1;

  @NonNull
  public final AutoTextView umpVerifyInputTxt2;

  @NonNull
  public final AutoTextView umpVerifyInputTxt3;

  @NonNull
  public final AutoTextView umpVerifyInputTxt4;

  /**
   * Typed as plain View, so callers get no widget-specific methods on the line fields.
   */
  @NonNull
  public final View umpVerifyInputTxtLine1;

  @NonNull
  public final View umpVerifyInputTxtLine2;

  @NonNull
  public final View umpVerifyInputTxtLine3;

  @NonNull
  public final View umpVerifyInputTxtLine4;

  /**
   * Private; only bind() calls it, after every lookup returned non-null.
   */
  private VerifyLayoutInputTextViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView umpVerifyInputTxt1, @NonNull AutoTextView umpVerifyInputTxt2,
      @NonNull AutoTextView umpVerifyInputTxt3, @NonNull AutoTextView umpVerifyInputTxt4,
      @NonNull View umpVerifyInputTxtLine1, @NonNull View umpVerifyInputTxtLine2,
      @NonNull View umpVerifyInputTxtLine3, @NonNull View umpVerifyInputTxtLine4) {
    this.rootView = rootView;
    this.umpVerifyInputTxt1 = umpVerifyInputTxt1;
    this.umpVerifyInputTxt2 = umpVerifyInputTxt2;
    this.umpVerifyInputTxt3 = umpVerifyInputTxt3;
    this.umpVerifyInputTxt4 = umpVerifyInputTxt4;
    this.umpVerifyInputTxtLine1 = umpVerifyInputTxtLine1;
    this.umpVerifyInputTxtLine2 = umpVerifyInputTxtLine2;
    this.umpVerifyInputTxtLine3 = umpVerifyInputTxtLine3;
    this.umpVerifyInputTxtLine4 = umpVerifyInputTxtLine4;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the view is added manually afterwards, so bind() always
    // gets the inflated root; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.verify_layout_input_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four texts first and the four lines second; if several are missing, the earliest in
   * that order is the one reported.
   */
  @NonNull
  public static VerifyLayoutInputTextViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block is the only way to reach the error code; completing it always
    // returns a binding.
    missingId: {
      id = R.id.ump_verify_input_txt_1;
      AutoTextView umpVerifyInputTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxt1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_2;
      AutoTextView umpVerifyInputTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxt2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_3;
      AutoTextView umpVerifyInputTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxt3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_4;
      AutoTextView umpVerifyInputTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxt4 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line1;
      View umpVerifyInputTxtLine1 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxtLine1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line2;
      View umpVerifyInputTxtLine2 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxtLine2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line3;
      View umpVerifyInputTxtLine3 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxtLine3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line4;
      View umpVerifyInputTxtLine4 = ViewBindings.findChildViewById(rootView, id);
      if (umpVerifyInputTxtLine4 == null) {
        break missingId;
      }

      return new VerifyLayoutInputTextViewBinding((AutoLinearLayout) rootView, umpVerifyInputTxt1,
          umpVerifyInputTxt2, umpVerifyInputTxt3, umpVerifyInputTxt4, umpVerifyInputTxtLine1,
          umpVerifyInputTxtLine2, umpVerifyInputTxtLine3, umpVerifyInputTxtLine4);
    }
    // id holds the lookup that failed, so the message names that exact view, for example the
    // resource name of ump_verify_input_txt_line3 if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
