/*
 * Gives typed access to the root and twelve child views of color_activity_diy_my_paints. The
 * static inflate methods build the tree and hand the root to bind. bind resolves the ids one after
 * another and either constructs the binding with all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.color.widgets.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

@SuppressWarnings("all")
public final class ColorActivityDiyMyPaintsBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * Bound from background_view, the first id bind checks, so a layout without it fails before
     * any other lookup.
     */
    @NonNull
    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout flClose;

    /**
     * ivTabModel and ivTabSticker, like the four AutoLinearLayout fields below, share a type with
     * a sibling and are told apart only by constructor position.
     */
    @NonNull
    public final AppCompatImageView ivTabModel;

    @NonNull
    public final AppCompatImageView ivTabSticker;

    @NonNull
    public final AutoLinearLayout llTabModel;

    @NonNull
    public final AutoLinearLayout llTabSticker;

    @NonNull
    public final AutoLinearLayout llBgTabModel;

    @NonNull
    public final AutoLinearLayout llBgTabSticker;

    /**
     * A Space found under the spacer id; a view of a different class under that id throws
     * ClassCastException during bind.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView tvTitle;

    @NonNull
    public final View vBg;

    @NonNull
    public final ViewPager2 vpContent;

    public ColorActivityDiyMyPaintsBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout flClose,
            @NonNull AppCompatImageView ivTabModel,
            @NonNull AppCompatImageView ivTabSticker,
            @NonNull AutoLinearLayout llTabModel,
            @NonNull AutoLinearLayout llTabSticker,
            @NonNull AutoLinearLayout llBgTabModel,
            @NonNull AutoLinearLayout llBgTabSticker,
            @NonNull Space spacer,
            @NonNull AutoTextView tvTitle,
            @NonNull View vBg,
            @NonNull ViewPager2 vpContent) {
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.flClose = flClose;
        this.ivTabModel = ivTabModel;
        this.ivTabSticker = ivTabSticker;
        this.llTabModel = llTabModel;
        this.llTabSticker = llTabSticker;
        this.llBgTabModel = llBgTabModel;
        this.llBgTabSticker = llBgTabSticker;
        this.spacer = spacer;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityDiyMyPaintsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityDiyMyPaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // The view is built with attachToRoot false and is added to parent only when attachToParent
      // is true; parent must be non-null in that case.
      View root = inflater.inflate(R.layout.color_activity_diy_my_paints, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityDiyMyPaintsBinding bind(@NonNull View rootView) {
      // Tracks the id under lookup so the error after the block can name it.
      int id;
      missingId: {
        id = R.id.background_view;
        // Each findChildViewById result is checked at once; a null breaks out of the labelled
        // block and skips every later lookup.
        MainBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView == null) {
          break missingId;
        }

        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.iv_tab_model;
        AppCompatImageView ivTabModel = ViewBindings.findChildViewById(rootView, id);
        if (ivTabModel == null) {
          break missingId;
        }

        id = R.id.iv_tab_sticker;
        AppCompatImageView ivTabSticker = ViewBindings.findChildViewById(rootView, id);
        if (ivTabSticker == null) {
          break missingId;
        }

        id = R.id.ll_tab_model;
        AutoLinearLayout llTabModel = ViewBindings.findChildViewById(rootView, id);
        if (llTabModel == null) {
          break missingId;
        }

        id = R.id.ll_tab_sticker;
        AutoLinearLayout llTabSticker = ViewBindings.findChildViewById(rootView, id);
        if (llTabSticker == null) {
          break missingId;
        }

        id = R.id.ll_bg_tab_model;
        AutoLinearLayout llBgTabModel = ViewBindings.findChildViewById(rootView, id);
        if (llBgTabModel == null) {
          break missingId;
        }

        id = R.id.ll_bg_tab_sticker;
        AutoLinearLayout llBgTabSticker = ViewBindings.findChildViewById(rootView, id);
        if (llBgTabSticker == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        id = R.id.tv_title;
        AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        id = R.id.vp_content;
        ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
        if (vpContent == null) {
          break missingId;
        }

        // Constructor arguments follow field order, with the root cast to AutoConstraintLayout
        // first.
        return new ColorActivityDiyMyPaintsBinding((AutoConstraintLayout) rootView, backgroundView, flClose, ivTabModel, ivTabSticker, llTabModel, llTabSticker, llBgTabModel, llBgTabSticker, spacer, tvTitle, vBg, vpContent);
      }
      // For instance, a layout lacking vp_content passes eleven checks, breaks at the last, and
      // reports a name ending in id/vp_content.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
