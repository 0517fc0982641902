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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Holds the views of one inflated layout. Every field is final and set once in the constructor.
 */
@SuppressWarnings("all")
public final class ColorActivityCommunityUserListBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final AutoRoundImageView avatarImage;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final AutoLinearLayout tabLayout;

    @NonNull
    public final AutoLinearLayout followLayout;

    @NonNull
    public final AutoLinearLayout fansLayout;

    @NonNull
    public final AutoLinearLayout likeLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoStrokeTextView nameText;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments map one-to-one onto fields by position. The four AutoLinearLayout parameters share
     * a type, so swapping two of them still compiles but binds the wrong views.
     */
    public ColorActivityCommunityUserListBinding(
            @NonNull AutoConstraintLayout rootView,
            MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull AutoRoundImageView avatarImage,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView moreImage,
            @NonNull AutoLinearLayout tabLayout,
            @NonNull AutoLinearLayout followLayout,
            @NonNull AutoLinearLayout fansLayout,
            @NonNull AutoLinearLayout likeLayout,
            @NonNull Space spacer,
            @NonNull AutoStrokeTextView nameText,
            @NonNull View divider,
            @NonNull ViewPager2 viewPager) {
        // rootView is stored as rootLayout, which getRoot returns.
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.tabLayout = tabLayout;
        this.followLayout = followLayout;
        this.fansLayout = fansLayout;
        this.likeLayout = likeLayout;
        this.spacer = spacer;
        this.nameText = nameText;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_activity_community_user_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding bind(@NonNull View rootView) {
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

        id = R.id.avatar_image;
        AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
          break missingId;
        }

        id = R.id.back_image;
        AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
          break missingId;
        }

        id = R.id.more_image;
        AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
        if (moreImage == null) {
          break missingId;
        }

        id = R.id.tab_layout;
        AutoLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.follow_layout;
        AutoLinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
        if (followLayout == null) {
          break missingId;
        }

        id = R.id.fans_layout;
        AutoLinearLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
        if (fansLayout == null) {
          break missingId;
        }

        id = R.id.like_layout;
        AutoLinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
        if (likeLayout == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        id = R.id.name_text;
        AutoStrokeTextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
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

        return new ColorActivityCommunityUserListBinding((AutoConstraintLayout) rootView, backgroundView, frameLayout, avatarImage, backImage, moreImage, tabLayout, followLayout, fansLayout, likeLayout, spacer, nameText, divider, viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
