/*
 * Binds the color_popup_paint_sticker_complete layout, rooted at an AutoConstraintLayout, to a
 * DrawCompletePreviewView, three AppCompatImageView buttons, a ParticleView and a title
 * AutoTextView. inflate creates the tree and passes it to bind. bind looks up six ids in order and
 * returns a binding only when all are present; otherwise it throws with the name of the first
 * missing id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.DrawCompletePreviewView;
import com.ralbetec.jalnoren.color.ui.view.particle.ParticleView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupPaintStickerCompleteBinding implements ViewBinding {
    /**
     * Taken from the root view by cast, with no id lookup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final DrawCompletePreviewView previewView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final AppCompatImageView saveButton;

    @NonNull
    public final ParticleView particleView;

    @NonNull
    public final AutoTextView titleText;

    /**
     * closeButton, shareButton and saveButton share the type AppCompatImageView, so a misordered
     * call still compiles. bind passes them in close, share, save order.
     */
    public ColorPopupPaintStickerCompleteBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull DrawCompletePreviewView previewView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView shareButton,
            @NonNull AppCompatImageView saveButton,
            @NonNull ParticleView particleView,
            @NonNull AutoTextView titleText) {
        this.rootLayout = rootLayout;
        this.previewView = previewView;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.particleView = particleView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupPaintStickerCompleteBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and attachToParent false.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupPaintStickerCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // attachToParent is never forwarded to the inflater. A true value leads to addView, which
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.color_popup_paint_sticker_complete, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupPaintStickerCompleteBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup writes id first, so breaking out leaves id naming the first absent child, and
      // the remaining lookups do not run.
      missingId: {
        id = R.id.preview_view;
        DrawCompletePreviewView previewView = ViewBindings.findChildViewById(rootView, id);
        if (previewView == null) {
          break missingId;
        }

        id = R.id.close_button;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.share_button;
        AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
          break missingId;
        }

        id = R.id.save_button;
        AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
          break missingId;
        }

        id = R.id.particle_view;
        ParticleView particleView = ViewBindings.findChildViewById(rootView, id);
        if (particleView == null) {
          break missingId;
        }

        id = R.id.title_text;
        AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        // Throws ClassCastException if the root is not an AutoConstraintLayout, even when every
        // child was found.
        return new ColorPopupPaintStickerCompleteBinding((AutoConstraintLayout) rootView, previewView, closeButton, shareButton, saveButton, particleView, titleText);
      }
      // Resolves the id to its resource name so the NullPointerException message names the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
