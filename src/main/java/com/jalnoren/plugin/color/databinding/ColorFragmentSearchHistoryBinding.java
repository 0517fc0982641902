/*
 * Binds four views of the color_fragment_search_history layout to typed fields: a container, a
 * fold layout and two text views. inflate inflates the layout and hands the root to bind. bind
 * checks the four ids in order and builds the binding only when all exist; an absent one throws a
 * NullPointerException naming it.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.flow.JDFoldLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorFragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * Bound to R.id.fl_clean_history.
   */
  @NonNull
  public final AutoFrameLayout historyContainer;

  @NonNull
  public final JDFoldLayout historyFoldLayout;

  /**
   * Bound to R.id.tv_history_title; clearText and emptyText are both AutoTextView, so swapping
   * them in the constructor still compiles.
   */
  @NonNull
  public final AutoTextView clearText;

  @NonNull
  public final AutoTextView emptyText;

  public ColorFragmentSearchHistoryBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoFrameLayout historyContainer, @NonNull JDFoldLayout historyFoldLayout,
      @NonNull AutoTextView clearText, @NonNull AutoTextView emptyText) {
    this.rootView = rootView;
    this.historyContainer = historyContainer;
    this.historyFoldLayout = historyFoldLayout;
    this.clearText = clearText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching happens next if asked.
    View root = inflater.inflate(R.layout.color_fragment_search_history, parent, false);
    // true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here, past the return, leaving id set to the absent view.
    missingId: {
      id = R.id.fl_clean_history;
      // Searches the children of rootView, not rootView itself.
      AutoFrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.jdFoldLayout;
      JDFoldLayout historyFoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFoldLayout == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      AutoTextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.tv_none_search;
      AutoTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // All four views exist here; the root cast throws ClassCastException if the root is not an
      // AutoConstraintLayout.
      return new ColorFragmentSearchHistoryBinding((AutoConstraintLayout) rootView, historyContainer, historyFoldLayout, clearText, emptyText);
    }
    // A missing tv_none_search, for example, gives a message ending in id/tv_none_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
