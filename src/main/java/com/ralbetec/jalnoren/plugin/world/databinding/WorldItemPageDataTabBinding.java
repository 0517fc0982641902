/*
 * Inflates or wraps the world_item_page_data_tab layout, exposing its AutoRoundRelativeLayout
 * root, the same view again as itemLayout, and its AutoTextView child itemTabTv. Both inflate
 * overloads end in bind, the one place the binding is built, so a returned binding always has a
 * non-null text view.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldItemPageDataTabBinding implements ViewBinding {
  @NonNull
  public final AutoRoundRelativeLayout root;

  @NonNull
  public final AutoRoundRelativeLayout itemLayout;

  @NonNull
  public final AutoTextView itemTabTv;

  public WorldItemPageDataTabBinding(@NonNull AutoRoundRelativeLayout root,
      @NonNull AutoRoundRelativeLayout itemLayout, @NonNull AutoTextView itemTabTv) {
    this.root = root;
    this.itemLayout = itemLayout;
    this.itemTabTv = itemTabTv;
  }

  @Override
  @NonNull
  public AutoRoundRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorldItemPageDataTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldItemPageDataTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view, which bind then uses
    // for both root and itemLayout. addView attaches it only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.world_item_page_data_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldItemPageDataTabBinding bind(@NonNull View rootView) {
    // The root view itself is the item layout
    AutoRoundRelativeLayout itemLayout = (AutoRoundRelativeLayout) rootView;

    int id;
    // Only item_tab_tv is looked up; when it is absent, its resource name is logged and an
    // exception is thrown.
    missingId: {
      id = R.id.item_tab_tv;
      AutoTextView itemTabTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTabTv == null) {
        break missingId;
      }

      // root and itemLayout end up referencing one object, so a change made through either field
      // shows on the same view.
      return new WorldItemPageDataTabBinding((AutoRoundRelativeLayout) rootView, itemLayout,
          itemTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
