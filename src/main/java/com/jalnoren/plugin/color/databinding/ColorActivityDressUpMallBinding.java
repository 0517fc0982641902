/*
 * Wraps color_activity_dress_up_mall so its root and eleven child views are reachable as typed
 * final fields. inflate always routes through bind. bind finds each view by id in the order the
 * fields are declared, then either passes all of them to the constructor or throws a
 * NullPointerException carrying the resource name of the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorActivityDressUpMallBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * Bound from avatar_view, the first lookup in bind.
     */
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AutoFrameLayout flClose;

    @NonNull
    public final Space spTop;

    /**
     * tvTabAvatar and tvTabWidget are both AutoTextView, so their constructor positions alone
     * decide which text view each field gets.
     */
    @NonNull
    public final AutoTextView tvTabAvatar;

    @NonNull
    public final AutoTextView tvTabWidget;

    /**
     * vLineAvatar to vBg are plain Views taken in that order. A swapped argument compiles without
     * error and binds the wrong item.
     */
    @NonNull
    public final View vLineAvatar;

    @NonNull
    public final View vLineWidget;

    @NonNull
    public final View vTabAvatar;

    @NonNull
    public final View vTabWidget;

    @NonNull
    public final View vBg;

    /**
     * Bound from view_pager, the last id checked, so it is set only when every earlier view was
     * found.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public ColorActivityDressUpMallBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AvatarView avatarView,
            @NonNull AutoFrameLayout flClose,
            @NonNull Space spTop,
            @NonNull AutoTextView tvTabAvatar,
            @NonNull AutoTextView tvTabWidget,
            @NonNull View vLineAvatar,
            @NonNull View vLineWidget,
            @NonNull View vTabAvatar,
            @NonNull View vTabWidget,
            @NonNull View vBg,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.avatarView = avatarView;
        this.flClose = flClose;
        this.spTop = spTop;
        this.tvTabAvatar = tvTabAvatar;
        this.tvTabWidget = tvTabWidget;
        this.vLineAvatar = vLineAvatar;
        this.vLineWidget = vLineWidget;
        this.vTabAvatar = vTabAvatar;
        this.vTabWidget = vTabWidget;
        this.vBg = vBg;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityDressUpMallBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as inflating with a null parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityDressUpMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflated unattached, then added to parent only when attachToParent is true; that case
      // needs a non-null parent, or addView throws NullPointerException.
      View root = inflater.inflate(R.layout.color_activity_dress_up_mall, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityDressUpMallBinding bind(@NonNull View rootView) {
      // Updated before each lookup so it names the view that ends the block early.
      int id;
      missingId: {
        id = R.id.avatar_view;
        // findChildViewById returns null for an absent id and casts a found view to the declared
        // type, so a view of another class throws ClassCastException here.
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
          break missingId;
        }

        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        id = R.id.tv_tab_avatar;
        AutoTextView tvTabAvatar = ViewBindings.findChildViewById(rootView, id);
        if (tvTabAvatar == null) {
          break missingId;
        }

        id = R.id.tv_tab_widget;
        AutoTextView tvTabWidget = ViewBindings.findChildViewById(rootView, id);
        if (tvTabWidget == null) {
          break missingId;
        }

        id = R.id.v_line_avatar;
        View vLineAvatar = ViewBindings.findChildViewById(rootView, id);
        if (vLineAvatar == null) {
          break missingId;
        }

        id = R.id.v_line_widget;
        View vLineWidget = ViewBindings.findChildViewById(rootView, id);
        if (vLineWidget == null) {
          break missingId;
        }

        id = R.id.v_tab_avatar;
        View vTabAvatar = ViewBindings.findChildViewById(rootView, id);
        if (vTabAvatar == null) {
          break missingId;
        }

        id = R.id.v_tab_widget;
        View vTabWidget = ViewBindings.findChildViewById(rootView, id);
        if (vTabWidget == null) {
          break missingId;
        }

        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // The cast requires the layout root to be an AutoConstraintLayout.
        return new ColorActivityDressUpMallBinding((AutoConstraintLayout) rootView, avatarView, flClose, spTop, tvTabAvatar, tvTabWidget, vLineAvatar, vLineWidget, vTabAvatar, vTabWidget, vBg, viewPager);
      }
      // Example: if v_tab_widget is missing, the first eight lookups succeed, id holds
      // R.id.v_tab_widget, and the message ends with id/v_tab_widget.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
