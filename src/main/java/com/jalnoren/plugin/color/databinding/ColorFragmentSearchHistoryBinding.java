package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.flow.JDFoldLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the search history views: a container, a fold layout, a clear label and an empty label.
 */
public final class ColorFragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoFrameLayout historyContainer;

  @NonNull
  public final JDFoldLayout historyFoldLayout;

  @NonNull
  public final AutoTextView clearText;

  @NonNull
  public final AutoTextView emptyText;

  /**
   * clearText and emptyText share a type, so swapping them compiles but binds the wrong labels.
   */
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
}
