/*
 * Binds the views of the adbase_activity_in_app_h5 layout to typed fields. inflate creates the
 * view tree and hands it to bind, which looks up each required child by id in a fixed order and
 * passes them all to the private constructor. The first id that is not found aborts binding with a
 * NullPointerException naming that resource.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.widgets.WorldLoadingView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 游戏内H5WebView
 */
public final class AdbaseActivityInAppH5Binding implements ViewBinding {
  /**
   * The inflated top-level view, returned by getRoot; rootLayout below refers to the same object.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final AutoRelativeLayout browserToolbarLayout;

  @NonNull
  public final AppCompatImageView ivPageClose;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final WorldLoadingView layLoading;

  @NonNull
  public final LinearLayout layWebview;

  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoFrameLayout toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  private AdbaseActivityInAppH5Binding(@NonNull AutoRelativeLayout root,
      @NonNull AutoRelativeLayout browserToolbarLayout, @NonNull AppCompatImageView ivPageClose,
      @NonNull AppCompatImageView ivTag, @NonNull LinearLayout layError,
      @NonNull WorldLoadingView layLoading, @NonNull LinearLayout layWebview,
      @NonNull AutoRelativeLayout rootLayout, @NonNull AutoFrameLayout toolbarBack,
      @NonNull TextView toolbarTitle) {
    this.root = root;
    this.browserToolbarLayout = browserToolbarLayout;
    this.ivPageClose = ivPageClose;
    this.ivTag = ivTag;
    this.layError = layError;
    this.layLoading = layLoading;
    this.layWebview = layWebview;
    this.rootLayout = rootLayout;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdbaseActivityInAppH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseActivityInAppH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so a non-null parent
    // still supplies layout parameters while bind receives the layout root itself rather than the
    // parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adbase_activity_in_app_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseActivityInAppH5Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    // Every failed lookup breaks out of this labelled block to the error path below; reaching the
    // end of the block means all views were found.
    missingId: {
      id = R.id.browser_toolbar_layout;
      AutoRelativeLayout browserToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_page_close;
      AppCompatImageView ivPageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPageClose == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.lay_error;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      WorldLoadingView layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.lay_webview;
      LinearLayout layWebview = ViewBindings.findChildViewById(rootView, id);
      if (layWebview == null) {
        break missingId;
      }

      // Not looked up: the root itself is taken as rootLayout, so a root of another type fails
      // here with ClassCastException.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.toolbar_back;
      AutoFrameLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new AdbaseActivityInAppH5Binding((AutoRelativeLayout) rootView, browserToolbarLayout,
          ivPageClose, ivTag, layError, layLoading, layWebview, rootLayout, toolbarBack,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // title view is reported by a name containing toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
