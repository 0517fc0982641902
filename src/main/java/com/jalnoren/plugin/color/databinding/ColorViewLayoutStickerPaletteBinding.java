/*
 * Binds the sticker palette layout, rooted at a StickerLayout, to its background image, classify
 * list and pager. inflate builds the root detached, adds it to parent if asked and calls bind. The
 * constructor is private, so bind is the only path to an instance, and it checks the three ids in
 * field order before constructing.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.sticker.StickerLayout;

@SuppressWarnings("all")
public final class ColorViewLayoutStickerPaletteBinding implements ViewBinding {
    /**
     * Private, so outside code reads the root through getRoot, which returns it as StickerLayout.
     */
    @NonNull
    private final StickerLayout rootView;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final RecyclerView paletteClassifyRv;

    @NonNull
    public final ViewPager2 paletteVp;

    private ColorViewLayoutStickerPaletteBinding(@NonNull StickerLayout rootView,
            @NonNull AppCompatImageView ivBg,
            @NonNull RecyclerView paletteClassifyRv,
            @NonNull ViewPager2 paletteVp) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.paletteClassifyRv = paletteClassifyRv;
        this.paletteVp = paletteVp;
    }

    @Override
    @NonNull
    public StickerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorViewLayoutStickerPaletteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorViewLayoutStickerPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind casts, not
        // parent.
        View root = inflater.inflate(R.layout.color_view_layout_sticker_palette, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorViewLayoutStickerPaletteBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, control leaves the block with id still holding that lookup's
        // id, skipping the rest.
        missingId: {
            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.palette_classify_rv;
            RecyclerView paletteClassifyRv = ViewBindings.findChildViewById(rootView, id);
            if (paletteClassifyRv == null) {
                break missingId;
            }

            id = R.id.palette_vp;
            ViewPager2 paletteVp = ViewBindings.findChildViewById(rootView, id);
            if (paletteVp == null) {
                break missingId;
            }

            return new ColorViewLayoutStickerPaletteBinding((StickerLayout) rootView, ivBg, paletteClassifyRv, paletteVp);
        }
        // Converts the id to a resource name, for instance one ending in id/palette_vp when only
        // the pager is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
