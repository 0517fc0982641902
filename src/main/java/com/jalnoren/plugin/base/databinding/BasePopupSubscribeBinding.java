/*
 * View binding for the subscribe popup layout: a relative-layout root holding two round text
 * buttons and an image. inflate builds the layout and hands it to bind, which finds each child by
 * id and fails fast if any is absent; the fields are then fixed for the binding's life.
 */
package com.jalnoren.plugin.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.R;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class BasePopupSubscribeBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView nativeButton;

  @NonNull
  public final ImageView publicImage;

  @NonNull
  public final AutoRoundTextView returnButton;

  public BasePopupSubscribeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView nativeButton, @NonNull ImageView publicImage,
      @NonNull AutoRoundTextView returnButton) {
    this.rootView = rootView;
    this.nativeButton = nativeButton;
    this.publicImage = publicImage;
    this.returnButton = returnButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePopupSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and false gives a detached root whose layout params come from
    // no parent; the caller must attach it.
    return bind(inflater.inflate(R.layout.base_popup_subscribe, null, false));
  }

  @NonNull
  public static BasePopupSubscribeBinding bind(@NonNull View rootView) {
    // The variable id is advanced before each lookup, so when one fails it still holds the id of
    // the first missing view for the error message.
    int id = R.id.native_button;
    AutoRoundTextView nativeButton = ViewBindings.findChildViewById(rootView, id);
    if (nativeButton != null) {
      id = R.id.public_image;
      ImageView publicImage = ViewBindings.findChildViewById(rootView, id);
      if (publicImage != null) {
        id = R.id.return_button;
        AutoRoundTextView returnButton = ViewBindings.findChildViewById(rootView, id);
        if (returnButton != null) {
          // The root is cast without a check, so a layout whose root is not an AutoRelativeLayout
          // fails here with a ClassCastException rather than the message below.
          return new BasePopupSubscribeBinding((AutoRelativeLayout) rootView, nativeButton, publicImage, returnButton);
        }
      }
    }
    // Reached only after a lookup returned null; the resource name of that id is put in the
    // message, for example the public image id when both buttons were found.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
