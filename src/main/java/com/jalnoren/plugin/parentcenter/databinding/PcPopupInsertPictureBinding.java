/*
 * Holds a popup's outer layout, a close image, a KidsImageView and a linear container, and getRoot
 * returns the outer layout.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcPopupInsertPictureBinding implements ViewBinding {

  public final ImageView closeIcon;

  public final KidsImageView pictureImage;

  public final AutoRelativeLayout rootLayout;

  public final AutoLinearLayout pictureContainer;

  /**
   * All four references are stored unchanged with no null checks, so a missing view surfaces only
   * when its field is used.
   */
  public PcPopupInsertPictureBinding(final AutoRelativeLayout rootLayout,
      final ImageView closeIcon,
      final KidsImageView pictureImage,
      final AutoLinearLayout pictureContainer) {
    this.closeIcon = closeIcon;
    this.pictureImage = pictureImage;
    this.rootLayout = rootLayout;
    this.pictureContainer = pictureContainer;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
