/*
 * Binds the color_popup_model_diy_dress_up layout, rooted at an AutoConstraintLayout, to a close
 * frame, a RecyclerView, a top Space and a background view. inflate passes the new tree to bind.
 * bind checks four ids in order and throws a NullPointerException naming the first one absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupModelDiyDressUpBinding implements ViewBinding {
    /**
     * Comes from casting the root itself, not from an id lookup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout flClose;

    @NonNull
    public final RecyclerView rvLocal;

    @NonNull
    public final Space spTop;

    @NonNull
    public final View vBg;

    /**
     * vBg is typed as a plain View and accepts any view, so only the argument order keeps it
     * right.
     */
    public ColorPopupModelDiyDressUpBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout flClose,
            @NonNull RecyclerView rvLocal,
            @NonNull Space spTop,
            @NonNull View vBg) {
        this.rootLayout = rootLayout;
        this.flClose = flClose;
        this.rvLocal = rvLocal;
        this.spTop = spTop;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // attachToParent only controls the addView below; with true and a null parent, that call
      // throws.
      View root = inflater.inflate(R.layout.color_popup_model_diy_dress_up, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run fl_close, rv_local, sp_top, v_bg. On a break, id holds the one not found, and
      // no later id is searched.
      missingId: {
        id = R.id.fl_close;
        AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
        if (flClose == null) {
          break missingId;
        }

        id = R.id.rv_local;
        RecyclerView rvLocal = ViewBindings.findChildViewById(rootView, id);
        if (rvLocal == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        id = R.id.v_bg;
        View vBg = ViewBindings.findChildViewById(rootView, id);
        if (vBg == null) {
          break missingId;
        }

        // A root that is not an AutoConstraintLayout makes this cast throw ClassCastException.
        return new ColorPopupModelDiyDressUpBinding((AutoConstraintLayout) rootView, flClose, rvLocal, spTop, vBg);
      }
      // Turns the missing id into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
