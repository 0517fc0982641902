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

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushEffectPopup;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;

public final class ColorViewBrushPopupEffectBinding implements ViewBinding {
    @NonNull
    public final BrushEffectPopup rootPopup;

    @NonNull
    public final AppCompatImageView prevButton;

    @NonNull
    public final AppCompatImageView nextButton;

    @NonNull
    public final BrushModuleRecyclerView effectList;

    /**
     * prevButton and nextButton are both AppCompatImageView, so swapping them compiles but
     * reverses which field names which button.
     */
    public ColorViewBrushPopupEffectBinding(
            @NonNull BrushEffectPopup rootPopup,
            @NonNull AppCompatImageView prevButton,
            @NonNull AppCompatImageView nextButton,
            @NonNull BrushModuleRecyclerView effectList) {
        this.rootPopup = rootPopup;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.effectList = effectList;
    }

    /**
     * The root is the BrushEffectPopup itself, not a wrapping layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootPopup;
    }

    @NonNull
    public static ColorViewBrushPopupEffectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      inflater.inflate(R.layout.color_view_brush_popup_effect, parent);
      return bind(parent);
    }

    @NonNull
    public static ColorViewBrushPopupEffectBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.prev_button;
        AppCompatImageView prevButton = ViewBindings.findChildViewById(rootView, id);
        if (prevButton == null) {
          break missingId;
        }

        id = R.id.next_button;
        AppCompatImageView nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
          break missingId;
        }

        id = R.id.effect_list;
        BrushModuleRecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
        if (effectList == null) {
          break missingId;
        }

        return new ColorViewBrushPopupEffectBinding((BrushEffectPopup) rootView, prevButton, nextButton, effectList);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
