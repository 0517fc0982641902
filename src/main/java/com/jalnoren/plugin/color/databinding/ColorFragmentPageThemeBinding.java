/*
 * Inflates the color_fragment_page_theme layout and binds its loading view and theme list to typed
 * fields. The lookups sit inside inflate, since there is no bind. An absent id is logged through
 * ErrorLogger.log and inflate returns null, so callers must check the result.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorFragmentPageThemeBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final ThemeRecyclerView themeRv;

  public ColorFragmentPageThemeBinding(@NonNull AutoFrameLayout rootView,
      @NonNull ColorLoadingView loadingView, @NonNull ThemeRecyclerView themeRv) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.themeRv = themeRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ColorFragmentPageThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached and has no container layout params.
    View rootView = inflater.inflate(R.layout.color_fragment_page_theme, null, false);
    int id;
    missingId: {
      // Each lookup sets id first, so after a break the logging code knows which view was absent.
      id = R.id.loading_view;
      ColorLoadingView loadingView = (ColorLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.theme_rv;
      ThemeRecyclerView themeRv = (ThemeRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (themeRv == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout or this cast throws ClassCastException after both
      // lookups pass.
      return new ColorFragmentPageThemeBinding((AutoFrameLayout) rootView, loadingView, themeRv);
    }
    // For example, a missing theme_rv logs a message ending in id/theme_rv and returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
