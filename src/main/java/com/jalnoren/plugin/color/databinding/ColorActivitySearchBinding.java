package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Holds the views of the search screen layout. Every field is final and set once by the
 * constructor, so a binding never changes which views it points to.
 */
public final class ColorActivitySearchBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoEditText searchInput;

  @NonNull
  public final AutoFrameLayout searchContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final AppCompatImageView voiceButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View divider;

  /**
   * backButton and clearButton share a type, so swapping them compiles but binds the wrong
   * buttons.
   */
  public ColorActivitySearchBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoEditText searchInput, @NonNull AutoFrameLayout searchContainer,
      @NonNull ImageView backButton, @NonNull ImageView clearButton,
      @NonNull AppCompatImageView voiceButton, @NonNull Space spacer, @NonNull View divider) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.voiceButton = voiceButton;
    this.spacer = spacer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object stored as rootView, typed as a plain View.
    return rootView;
  }
}
