package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.color.ui.view.MessageFloatingView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the floating message view: an icon, a rounded container and the message text.
 */
public final class ColorViewMessageFloatingBinding implements ViewBinding {
  @NonNull
  public final MessageFloatingView rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AutoRoundLinearLayout containerLayout;

  @NonNull
  public final AutoTextView messageText;

  /**
   * Views are stored unchecked and in order, so callers must supply non-null views matching each
   * parameter.
   */
  public ColorViewMessageFloatingBinding(MessageFloatingView rootView, AppCompatImageView iconView,
      AutoRoundLinearLayout containerLayout, AutoTextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewMessageFloatingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_message_floating, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewMessageFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      AutoRoundLinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      AutoTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ColorViewMessageFloatingBinding((MessageFloatingView) rootView, iconView, containerLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
