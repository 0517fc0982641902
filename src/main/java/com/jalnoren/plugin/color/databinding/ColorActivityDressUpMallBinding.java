package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds views only; the constructor assigns each field once in declaration order.
 */
public final class ColorActivityDressUpMallBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoTextView priceText;

    /**
     * itemOne to itemFive are plain Views taken in that order. A swapped argument compiles without
     * error and binds the wrong item.
     */
    @NonNull
    public final View itemOne;

    @NonNull
    public final View itemTwo;

    @NonNull
    public final View itemThree;

    @NonNull
    public final View itemFour;

    @NonNull
    public final View itemFive;

    @NonNull
    public final ViewPager2 viewPager;

    public ColorActivityDressUpMallBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AvatarView avatarView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull Space spacer,
            @NonNull AutoTextView titleText,
            @NonNull AutoTextView priceText,
            @NonNull View itemOne,
            @NonNull View itemTwo,
            @NonNull View itemThree,
            @NonNull View itemFour,
            @NonNull View itemFive,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.avatarView = avatarView;
        this.frameLayout = frameLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.priceText = priceText;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityDressUpMallBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityDressUpMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_activity_dress_up_mall, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityDressUpMallBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.avatar_view;
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
          break missingId;
        }

        id = R.id.frame_layout;
        AutoFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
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

        id = R.id.price_text;
        AutoTextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
          break missingId;
        }

        id = R.id.item_one;
        View itemOne = ViewBindings.findChildViewById(rootView, id);
        if (itemOne == null) {
          break missingId;
        }

        id = R.id.item_two;
        View itemTwo = ViewBindings.findChildViewById(rootView, id);
        if (itemTwo == null) {
          break missingId;
        }

        id = R.id.item_three;
        View itemThree = ViewBindings.findChildViewById(rootView, id);
        if (itemThree == null) {
          break missingId;
        }

        id = R.id.item_four;
        View itemFour = ViewBindings.findChildViewById(rootView, id);
        if (itemFour == null) {
          break missingId;
        }

        id = R.id.item_five;
        View itemFive = ViewBindings.findChildViewById(rootView, id);
        if (itemFive == null) {
          break missingId;
        }

        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        return new ColorActivityDressUpMallBinding((AutoConstraintLayout) rootView, avatarView, frameLayout, spacer, titleText, priceText, itemOne, itemTwo, itemThree, itemFour, itemFive, viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
