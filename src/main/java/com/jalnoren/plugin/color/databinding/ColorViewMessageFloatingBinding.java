/*
 * Binds the floating message view by inflating its layout directly into a MessageFloatingView
 * parent, then binding that parent. bind finds the image, the message container and the count
 * text. It casts the view it was given to MessageFloatingView, so the parent passed to inflate
 * must be that type.
 */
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

public final class ColorViewMessageFloatingBinding implements ViewBinding {
  @NonNull
  public final MessageFloatingView rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AutoRoundLinearLayout llMessage;

  @NonNull
  public final AutoTextView tvMsgNum;

  public ColorViewMessageFloatingBinding(MessageFloatingView rootView, AppCompatImageView ivImage,
      AutoRoundLinearLayout llMessage, AutoTextView tvMsgNum) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llMessage = llMessage;
    this.tvMsgNum = tvMsgNum;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent is both the inflate target and the binding root, and it is checked first so a null
   * parent fails with a message naming it before any inflation.
   */
  @NonNull
  public static ColorViewMessageFloatingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, which is why bind runs on
    // parent rather than on a separate root.
    inflater.inflate(R.layout.color_view_message_floating, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewMessageFloatingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to that view, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_message;
      AutoRoundLinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      AutoTextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      return new ColorViewMessageFloatingBinding((MessageFloatingView) rootView, ivImage, llMessage, tvMsgNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
