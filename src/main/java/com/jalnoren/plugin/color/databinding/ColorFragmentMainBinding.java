/*
 * Binds the views of the color_fragment_main layout to typed fields: a KidsImageView, an
 * AppCompatImageView, a ClassifyRecyclerView and a ViewPager2. inflate inflates the layout and
 * hands the root to bind, which checks four ids in order. An absent id is logged through
 * ErrorLogger.log and bind returns null, and inflate passes that null on to its caller.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.theme.ClassifyRecyclerView;

public final class ColorFragmentMainBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final KidsImageView btnGift;

  @NonNull
  public final AppCompatImageView btnToMyPainting;

  @NonNull
  public final ClassifyRecyclerView themeClassifyRv;

  @NonNull
  public final ViewPager2 themeVp;

  /**
   * btnGift and btnToMyPainting have different types, so swapping them fails to compile. All views are
   * stored unchecked.
   */
  public ColorFragmentMainBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull KidsImageView btnGift, @NonNull AppCompatImageView btnToMyPainting,
      @NonNull ClassifyRecyclerView themeClassifyRv, @NonNull ViewPager2 themeVp) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.btnToMyPainting = btnToMyPainting;
    this.themeClassifyRv = themeClassifyRv;
    this.themeVp = themeVp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory here takes a parent; for a detached root, pass null and false.
   */
  public static ColorFragmentMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater itself never attaches; parent only supplies layout params.
    View root = inflater.inflate(R.layout.color_fragment_main, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ColorFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_gift;
      // Explicit casts to each field type; the lookup returns null when no child has the id.
      KidsImageView btnGift = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_to_my_painting;
      AppCompatImageView btnToMyPainting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnToMyPainting == null) {
        break missingId;
      }

      id = R.id.theme_classify_rv;
      ClassifyRecyclerView themeClassifyRv = (ClassifyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (themeClassifyRv == null) {
        break missingId;
      }

      id = R.id.theme_vp;
      ViewPager2 themeVp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (themeVp == null) {
        break missingId;
      }

      // The root cast happens after all four lookups pass and throws ClassCastException for a root
      // that is not an AutoConstraintLayout.
      return new ColorFragmentMainBinding((AutoConstraintLayout) rootView, btnGift,
          btnToMyPainting, themeClassifyRv, themeVp);
    }
    // For example, a missing theme_vp logs a message ending in id/theme_vp, and bind returns null
    // instead of throwing.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
