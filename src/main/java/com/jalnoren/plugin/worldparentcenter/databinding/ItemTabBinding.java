/*
 * View binding for the item_tab layout, holding the root AutoLinearLayout, a redPoint view and a
 * txtTitle text view. inflate builds the layout and passes it to bind. bind looks up each child by
 * ID in order, and either returns a binding with all three views or throws.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final View redPoint;

  @NonNull
  public final AutoTextView txtTitle;

  private ItemTabBinding(@NonNull AutoLinearLayout rootView, @NonNull View redPoint,
      @NonNull AutoTextView txtTitle) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets its layout params from parent but is attached only by the addView call below.
    // With attachToParent true, a null parent throws.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block sends each failed lookup to one shared error path. id is set before each
    // lookup, so it holds the ID of the first view that was not found.
    missingId: {
      id = R.id.red_point;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AutoTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemTabBinding((AutoLinearLayout) rootView, redPoint, txtTitle);
    }
    // For example, if red_point is found but txt_title is not, id is R.id.txt_title here and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
