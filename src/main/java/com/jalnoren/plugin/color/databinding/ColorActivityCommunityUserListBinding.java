/*
 * Holds typed references to the views of the color_activity_community_user_list layout, so callers
 * need not look them up. inflate builds the layout and passes its root to bind, which finds
 * thirteen child views by id in a fixed order and gives them, with the root, to the constructor.
 * The first id that cannot be found stops the lookup and is reported by name in a
 * NullPointerException, so bind never returns a binding with a missing view.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokePathTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

@SuppressWarnings("all")
public final class ColorActivityCommunityUserListBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout flClose;

    @NonNull
    public final AutoRoundImageView ivHeadAvatar;

    @NonNull
    public final AppCompatImageView ivTabFollow;

    @NonNull
    public final AppCompatImageView ivTabFans;

    @NonNull
    public final AutoLinearLayout llTabFollow;

    @NonNull
    public final AutoLinearLayout llTabFans;

    @NonNull
    public final AutoLinearLayout llBgTabFollow;

    @NonNull
    public final AutoLinearLayout llBgTabFans;

    @NonNull
    public final Space spTop;

    @NonNull
    public final AutoStrokePathTextView tvTitle;

    @NonNull
    public final View vBg;

    @NonNull
    public final ViewPager2 vpContent;

    /**
     * Arguments follow field order; the four AutoLinearLayout and two AppCompatImageView
     * parameters share types, so swapping two of them still compiles and binds the wrong view.
     */
    public ColorActivityCommunityUserListBinding(
            @NonNull AutoConstraintLayout rootView,
            MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout flClose,
            @NonNull AutoRoundImageView ivHeadAvatar,
            @NonNull AppCompatImageView ivTabFollow,
            @NonNull AppCompatImageView ivTabFans,
            @NonNull AutoLinearLayout llTabFollow,
            @NonNull AutoLinearLayout llTabFans,
            @NonNull AutoLinearLayout llBgTabFollow,
            @NonNull AutoLinearLayout llBgTabFans,
            @NonNull Space spTop,
            @NonNull AutoStrokePathTextView tvTitle,
            @NonNull View vBg,
            @NonNull ViewPager2 vpContent) {
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.flClose = flClose;
        this.ivHeadAvatar = ivHeadAvatar;
        this.ivTabFollow = ivTabFollow;
        this.ivTabFans = ivTabFans;
        this.llTabFollow = llTabFollow;
        this.llTabFans = llTabFans;
        this.llBgTabFollow = llBgTabFollow;
        this.llBgTabFans = llBgTabFans;
        this.spTop = spTop;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the AutoConstraintLayout root that bind cast from its argument, the outermost
        // view of the layout.
        return rootLayout;
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root's layout parameters from the XML are not resolved
      // against any container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflating with attachToRoot false still uses parent to build matching layout parameters
      // and leaves attachment to the check below; parent must be non-null when attachToParent is
      // true, or addView throws.
      View root = inflater.inflate(R.layout.color_activity_community_user_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityCommunityUserListBinding bind(@NonNull View rootView) {
      // Holds the id being looked up, so after a break it names the first view that was missing.
      int id;
      // Every failed lookup breaks out of this labelled block; reaching its end is the only way to
      // skip the throw. The label and the String below share the name missingId, which Java allows
      // because labels and variables live apart.
      missingId: {
        id = R.id.background_view;
        // findChildViewById searches the root's descendants and returns null when the id is
        // absent; its generic result is cast to the declared type, so a view of another class
        // under this id throws ClassCastException.
        MainBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView == null) {
          break missingId;
        }

        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.iv_head_avatar;
        AutoRoundImageView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivHeadAvatar == null) {
          break missingId;
        }

        id = R.id.iv_tab_follow;
        AppCompatImageView ivTabFollow = ViewBindings.findChildViewById(rootView, id);
        if (ivTabFollow == null) {
          break missingId;
        }

        id = R.id.iv_tab_fans;
        AppCompatImageView ivTabFans = ViewBindings.findChildViewById(rootView, id);
        if (ivTabFans == null) {
          break missingId;
        }

        id = R.id.ll_tab_follow;
        AutoLinearLayout llTabFollow = ViewBindings.findChildViewById(rootView, id);
        if (llTabFollow == null) {
          break missingId;
        }

        id = R.id.ll_tab_fans;
        AutoLinearLayout llTabFans = ViewBindings.findChildViewById(rootView, id);
        if (llTabFans == null) {
          break missingId;
        }

        id = R.id.ll_bg_tab_follow;
        AutoLinearLayout llBgTabFollow = ViewBindings.findChildViewById(rootView, id);
        if (llBgTabFollow == null) {
          break missingId;
        }

        id = R.id.ll_bg_tab_fans;
        AutoLinearLayout llBgTabFans = ViewBindings.findChildViewById(rootView, id);
        if (llBgTabFans == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        id = R.id.tv_title;
        AutoStrokePathTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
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

        // The root itself must be an AutoConstraintLayout, or this cast throws ClassCastException.
        return new ColorActivityCommunityUserListBinding((AutoConstraintLayout) rootView, backgroundView, flClose, ivHeadAvatar, ivTabFollow, ivTabFans, llTabFollow, llTabFans, llBgTabFollow, llBgTabFans, spTop, tvTitle, vBg, vpContent);
      }
      // For example, if fl_close is absent, id still holds R.id.fl_close and getResourceName
      // yields a name of the form package:id/fl_close.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
