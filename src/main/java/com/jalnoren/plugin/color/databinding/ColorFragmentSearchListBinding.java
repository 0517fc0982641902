/*
 * Binds the color_fragment_search_list layout's single RecyclerView to a typed field. inflate
 * inflates the layout and calls bind, which looks up that one id and throws a NullPointerException
 * naming it when absent.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorFragmentSearchListBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Stores both views as given; only bind checks that the list was found.
   */
  public ColorFragmentSearchListBinding(@NonNull AutoFrameLayout rootView,
      @NonNull RecyclerView rvSearch) {
    this.rootView = rootView;
    this.rvSearch = rvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching is done next when requested.
    View root = inflater.inflate(R.layout.color_fragment_search_list, parent, false);
    // true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always means rv_search was absent.
    missingId: {
      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout or this cast throws ClassCastException.
      return new ColorFragmentSearchListBinding((AutoFrameLayout) rootView, rvSearch);
    }
    // The message ends in id/rv_search, from getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
