/*
 * Inflates or wraps the world_item_main_tab_layout layout, holding its AutoConstraintLayout root
 * and two KidsImageView children, iconAnimIv and iconIv. Inflation always runs through bind. bind
 * looks both children up in a fixed order and returns a binding only when both are found;
 * otherwise it logs and throws, naming the first missing one.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.plugin.world.R;

public final class WorldItemMainTabLayoutBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final KidsImageView iconAnimIv;

  @NonNull
  public final KidsImageView iconIv;

  public WorldItemMainTabLayoutBinding(@NonNull AutoConstraintLayout root,
      @NonNull KidsImageView iconAnimIv, @NonNull KidsImageView iconIv) {
    this.root = root;
    this.iconAnimIv = iconAnimIv;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorldItemMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldItemMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it while attachToRoot stays
    // false; addView below attaches only on request.
    View root = inflater.inflate(R.layout.world_item_main_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldItemMainTabLayoutBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that failed: if
    // icon_anim_iv is found but icon_iv is not, id equals R.id.icon_iv and the message reports
    // icon_iv.
    int id;
    missingId: {
      id = R.id.icon_anim_iv;
      KidsImageView iconAnimIv = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAnimIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      KidsImageView iconIv = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      return new WorldItemMainTabLayoutBinding((AutoConstraintLayout) rootView, iconAnimIv, iconIv);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the log and
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
