/*
 * Binds the color_popup_publish_creation layout, rooted at an AutoConstraintLayout, to a
 * background frame, a close image, a paint RecyclerView, a BatchPublishButton, a top Space and a
 * mask view. inflate passes the new tree to bind. bind requires seven ids, a divider among them,
 * and throws, naming the first one it cannot find.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.publish.BatchPublishButton;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * 发布页
 */
public final class ColorPopupPublishCreationBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * Typed as AutoFrameLayout, so the view at v_bg must be of that class.
     */
    @NonNull
    public final AutoFrameLayout vBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView paintList;

    @NonNull
    public final BatchPublishButton publishButton;

    @NonNull
    public final Space spTop;

    /**
     * Plain View; a view of any class at v_mask is accepted.
     */
    @NonNull
    public final View vMask;

    /**
     * divider1 and vMask are both plain View, so passing them in swapped order compiles but
     * binds each field to the other view.
     */
    public ColorPopupPublishCreationBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout vBg,
            @NonNull ImageView ivClose,
            @NonNull RecyclerView paintList,
            @NonNull BatchPublishButton publishButton,
            @NonNull Space spTop,
            @NonNull View divider1,
            @NonNull View vMask) {
        this.rootLayout = rootLayout;
        this.vBg = vBg;
        this.ivClose = ivClose;
        this.paintList = paintList;
        this.publishButton = publishButton;
        this.spTop = spTop;
        this.vMask = vMask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupPublishCreationBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as a null parent with no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupPublishCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Attaching is done by addView, not by the inflater. With attachToParent true and a null
      // parent, that call throws.
      View root = inflater.inflate(R.layout.color_popup_publish_creation, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupPublishCreationBinding bind(@NonNull View rootView) {
      int id;
      // id is set before every search, so after a break it holds the first of the seven ids not
      // found.
      missingId: {
        id = R.id.v_bg;
        AutoFrameLayout vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.paint_list;
        RecyclerView paintList = ViewBindings.findChildViewById(rootView, id);
        if (paintList == null) {
          break missingId;
        }

        id = R.id.publish_button;
        BatchPublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
        if (publishButton == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        // The divider must be present for bind to succeed, like every other id here.
        id = R.id.divider;
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
          break missingId;
        }

        id = R.id.v_mask;
        View vMask = ViewBindings.findChildViewById(rootView, id);
        if (vMask == null) {
          break missingId;
        }

        // The root must be an AutoConstraintLayout or this cast throws ClassCastException.
        return new ColorPopupPublishCreationBinding((AutoConstraintLayout) rootView, vBg, ivClose, paintList, publishButton, spTop, divider1, vMask);
      }
      // Converts the failed id to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
