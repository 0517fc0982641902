/*
 * Holds three children of an AutoConstraintLayout root: a ThemeLastTimeView, a KidsImageView and a
 * ThemeImageView. There is no inflate, so callers inflate the layout themselves and pass its root
 * to bind. When a child is missing, bind logs through ErrorLogger instead of throwing.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.ThemeImageView;
import com.ralbetec.jalnoren.color.ui.view.ThemeLastTimeView;

public final class ColorItemMainThemeBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final ThemeLastTimeView lastTime;

  @NonNull
  public final KidsImageView newTag;

  @NonNull
  public final ThemeImageView themeImage;

  public ColorItemMainThemeBinding(@NonNull AutoConstraintLayout root,
      @NonNull ThemeLastTimeView lastTime, @NonNull KidsImageView newTag,
      @NonNull ThemeImageView themeImage) {
    this.root = root;
    this.lastTime = lastTime;
    this.newTag = newTag;
    this.themeImage = themeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ColorItemMainThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported and null returned.
    int id;
    // id holds the id being looked up. With last_time present but new_tag absent, the break leaves
    // id at R.id.new_tag and that name is logged.
    missingId: {
      id = R.id.last_time;
      ThemeLastTimeView lastTime = (ThemeLastTimeView) ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.new_tag;
      KidsImageView newTag = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.theme_img;
      ThemeImageView themeImage = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      // The cast requires the root to be an AutoConstraintLayout.
      return new ColorItemMainThemeBinding((AutoConstraintLayout) rootView, lastTime, newTag,
          themeImage);
    }
    // Only the first missing id is logged; the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
