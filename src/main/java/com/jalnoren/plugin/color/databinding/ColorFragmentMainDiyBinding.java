/*
 * Binds the color_fragment_main_diy layout's button and list to typed fields. inflate inflates the
 * layout and calls bind. bind looks up two child ids in order and builds the binding through its
 * private constructor only when both exist; otherwise it throws a NullPointerException naming the
 * absent id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

/**
 * Binding for color_fragment_main_diy.xml: the views its screen code reads.
 */
public final class ColorFragmentMainDiyBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnToMyDressUp;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private, so bind is the only way to build an instance and both views are checked first.
   */
  private ColorFragmentMainDiyBinding(@NonNull AutoConstraintLayout rootView, @NonNull AppCompatImageView btnToMyDressUp, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnToMyDressUp = btnToMyDressUp;
    this.rvList = rvList;
  }

  /**
   * Returns the root as AutoConstraintLayout, a narrower type than ViewBinding requires, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentMainDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentMainDiyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.color_fragment_main_diy, parent, false);
    // true with a null parent fails in addView, so attaching requires a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentMainDiyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here, skipping the return, with id naming the absent view.
    missingId: {
      id = R.id.btn_to_my_dress_up;
      AppCompatImageView btnToMyDressUp = ViewBindings.findChildViewById(rootView, id);
      if (btnToMyDressUp == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root cast follows both lookups; a different root type throws ClassCastException.
      return new ColorFragmentMainDiyBinding((AutoConstraintLayout) rootView, btnToMyDressUp, rvList);
    }
    // For example, a missing rv_list gives a message ending in id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
