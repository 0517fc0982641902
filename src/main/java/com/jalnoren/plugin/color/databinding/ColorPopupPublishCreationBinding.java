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
    /**
     * Fields are final, so the binding stays tied to the tree it was built from.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView creationList;

    @NonNull
    public final BatchPublishButton publishButton;

    @NonNull
    public final View divider;

    @NonNull
    public final View footerView;

    /**
     * divider1 and footerView are both plain View, so passing them in swapped order compiles but
     * binds each field to the other view.
     */
    public ColorPopupPublishCreationBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ImageView coverImage,
            @NonNull RecyclerView creationList,
            @NonNull BatchPublishButton publishButton,
            @NonNull Space divider,
            @NonNull View divider1,
            @NonNull View footerView) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.coverImage = coverImage;
        this.creationList = creationList;
        this.publishButton = publishButton;
        this.divider = divider1;
        this.footerView = footerView;
    }

    /**
     * Returns rootLayout, unchanged since construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupPublishCreationBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupPublishCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_publish_creation, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupPublishCreationBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.content_frame;
        AutoFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        id = R.id.cover_image;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
          break missingId;
        }

        id = R.id.creation_list;
        RecyclerView creationList = ViewBindings.findChildViewById(rootView, id);
        if (creationList == null) {
          break missingId;
        }

        id = R.id.publish_button;
        BatchPublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
        if (publishButton == null) {
          break missingId;
        }

        id = R.id.divider;
        Space divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
          break missingId;
        }

        id = R.id.footer_view;
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
          break missingId;
        }

        return new ColorPopupPublishCreationBinding((AutoConstraintLayout) rootView, contentFrame, coverImage, creationList, publishButton, divider, divider1, footerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
