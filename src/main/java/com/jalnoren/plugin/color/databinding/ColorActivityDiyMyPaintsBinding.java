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

import com.ralbetec.jalnoren.world.view.main.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

@SuppressWarnings("all")
public final class ColorActivityDiyMyPaintsBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * Four AutoLinearLayout fields share a type, and the constructor matches them by position
     * only.
     */
    @NonNull
    public final AutoLinearLayout tabLayout;

    @NonNull
    public final AutoLinearLayout toolLayout;

    @NonNull
    public final AutoLinearLayout colorLayout;

    @NonNull
    public final AutoLinearLayout paintLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Thirteen views taken in field order. Only rootView becomes getRoot's result.
     */
    public ColorActivityDiyMyPaintsBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView closeImage,
            @NonNull AutoLinearLayout tabLayout,
            @NonNull AutoLinearLayout toolLayout,
            @NonNull AutoLinearLayout colorLayout,
            @NonNull AutoLinearLayout paintLayout,
            @NonNull Space spacer,
            @NonNull AutoTextView titleText,
            @NonNull View divider,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.tabLayout = tabLayout;
        this.toolLayout = toolLayout;
        this.colorLayout = colorLayout;
        this.paintLayout = paintLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.divider = divider;
        this.viewPager = viewPager;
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
      View root = inflater.inflate(R.layout.color_activity_diy_my_paints, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityDiyMyPaintsBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.background_view;
        MainBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView == null) {
          break missingId;
        }

        id = R.id.frame_layout;
        AutoFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
          break missingId;
        }

        id = R.id.back_image;
        AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
          break missingId;
        }

        id = R.id.close_image;
        AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
        if (closeImage == null) {
          break missingId;
        }

        id = R.id.tab_layout;
        AutoLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.tool_layout;
        AutoLinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
        if (toolLayout == null) {
          break missingId;
        }

        id = R.id.color_layout;
        AutoLinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
        if (colorLayout == null) {
          break missingId;
        }

        id = R.id.paint_layout;
        AutoLinearLayout paintLayout = ViewBindings.findChildViewById(rootView, id);
        if (paintLayout == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        id = R.id.title_text;
        AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        return new ColorActivityDiyMyPaintsBinding((AutoConstraintLayout) rootView, backgroundView, frameLayout, backImage, closeImage, tabLayout, toolLayout, colorLayout, paintLayout, spacer, titleText, divider, viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
