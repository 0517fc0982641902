package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_input;
      AutoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_container;
      AutoFrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.voice_button;
      AppCompatImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ColorActivitySearchBinding((AutoConstraintLayout) rootView, searchInput, searchContainer, backButton, clearButton, voiceButton, spacer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
