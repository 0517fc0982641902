/*
 * Binds an already inflated tree whose AutoRelativeLayout root holds a close image, a confirm
 * image and a cancel text. There is no inflate helper, so the caller inflates and passes the root
 * to bind. A missing view is logged through ErrorLogger and bind returns null instead of throwing.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupDiyModelUpdateBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundImageView closeImage;

  @NonNull
  public final AppCompatImageView confirmImage;

  @NonNull
  public final AutoTextView cancelText;

  public ColorPopupDiyModelUpdateBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundImageView closeImage, @NonNull AppCompatImageView confirmImage,
      @NonNull AutoTextView cancelText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmImage = confirmImage;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Looks up every required child view; the first one missing is reported by its resource name.
  public static ColorPopupDiyModelUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      // The explicit casts throw ClassCastException if a found view has another type.
      AutoRoundImageView closeImage = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      AppCompatImageView confirmImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      // The root is cast before rl_content is checked, so a non-AutoRelativeLayout root fails here
      // even when every child exists.
      AutoRelativeLayout rlContent = (AutoRelativeLayout) rootView;

      id = R.id.rl_content;
      // A root that itself has id rl_content is taken directly, as findChildViewById searches
      // below the root; otherwise a descendant with that id must exist.
      AutoRelativeLayout rlContent2 = rootView.getId() == id ? rlContent
          : (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AutoTextView cancelText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // rlContent, the cast root, is what becomes rootView.
      return new ColorPopupDiyModelUpdateBinding(rlContent, closeImage,
          confirmImage, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is logged rather than thrown, so execution falls through to return null and
    // callers must test the result.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
