/*
 * Binds the theme community card by inflating its layout into a ThemeCommunityView parent and
 * binding that parent. bind fetches six children: two round images, a like icon, a loading view
 * and two text views. It casts its argument to ThemeCommunityView. Any missing child stops binding
 * with a NullPointerException naming it.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeCommunityView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorViewThemeCommunityBinding implements ViewBinding {
  @NonNull
  public final ThemeCommunityView rootView;

  @NonNull
  public final AutoRoundImageView iv;

  @NonNull
  public final AutoRoundImageView ivHead;

  @NonNull
  public final KidsImageView ivLike;

  @NonNull
  public final ColorLoadingView loading;

  @NonNull
  public final AutoTextView tvNum;

  @NonNull
  public final AutoTextView tvName;

  /**
   * iv and ivHead share a type, and so do tvNum and tvName. A swapped pair
   * compiles but shows the wrong image or text. Nothing is null-checked.
   */
  public ColorViewThemeCommunityBinding(ThemeCommunityView rootView, AutoRoundImageView iv,
      AutoRoundImageView ivHead, KidsImageView ivLike, ColorLoadingView loading,
      AutoTextView tvNum, AutoTextView tvName) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.loading = loading;
    this.tvNum = tvNum;
    this.tvName = tvName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The parent is checked for null before anything is inflated, since it becomes both the
   * container and the binding root.
   */
  @NonNull
  public static ColorViewThemeCommunityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate form attaches the inflated content, so bind can find
    // the children under parent.
    inflater.inflate(R.layout.color_view_theme_community, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewThemeCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in order iv, iv_head, iv_like, loading, tv_num, tv_name. For example, if
    // tv_num is missing, the first four succeed and id is left at tv_num.
    missingId: {
      id = R.id.iv;
      AutoRoundImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AutoRoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      KidsImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.loading;
      ColorLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AutoTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All six were found; the cast throws ClassCastException unless parent really is a
      // ThemeCommunityView.
      return new ColorViewThemeCommunityBinding((ThemeCommunityView) rootView, iv, ivHead, ivLike, loading, tvNum, tvName);
    }
    // getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
