/*
 * Binds the purchased-item layout, exposing an inner container and a name label. Inflating loads
 * the layout and calls bind, which finds both children and builds the binding only when both are
 * present. Otherwise it reports and throws using the missing ID's name.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasLayoutPurchasedItemBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot and distinct from the inner layoutRoot child.
   */
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final AutoTextView tvName;

  public AccountOverseasLayoutPurchasedItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layoutRoot, @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasLayoutPurchasedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasLayoutPurchasedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item's own root; attachToParent then adds it to parent
    // manually before binding.
    View root = inflater.inflate(R.layout.account_overseas_layout_purchased_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasLayoutPurchasedItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // layoutRoot is checked before tvName, so if both are missing, only layoutRoot is reported.
    missingId: {
      id = R.id.layoutRoot;
      AutoRelativeLayout layoutRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the top view to be an AutoRelativeLayout; any other type throws
      // ClassCastException on this cast.
      return new AccountOverseasLayoutPurchasedItemBinding((AutoRelativeLayout) rootView, layoutRoot,
          tvName);
    }
    // Resolves the failing ID to its package:type/entry name, which is used in both the report and
    // the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
