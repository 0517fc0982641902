/*
 * Binds the views of the color_activity_sticker_edit layout, whose root is a CoordinatorLayout, to
 * typed fields. inflate inflates the layout and passes the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves seven child ids in a fixed order and creates
 * the binding through its private constructor only when all are present, so an instance never
 * holds a null view. An absent id throws a NullPointerException carrying its resource name.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.PhotoFrameLayout;
import com.ralbetec.jalnoren.color.ui.view.diy.DiyThemeLayout;
import com.ralbetec.jalnoren.color.ui.view.sticker.StickerLayout;

@SuppressWarnings("all")
public final class ColorActivityStickerEditBinding implements ViewBinding {
    /**
     * Private, unlike the view fields, so the root is read only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Space spTop;

    @NonNull
    public final PhotoFrameLayout photoFrameLayout;

    @NonNull
    public final DiyThemeLayout diyThemeLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivBgmPlayer;

    @NonNull
    public final AppCompatImageView ivSave;

    @NonNull
    public final StickerLayout layoutPalette;

    /**
     * Private, so bind is the only way to build an instance and every field passes its null check
     * first.
     */
    private ColorActivityStickerEditBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Space spTop,
            @NonNull PhotoFrameLayout photoFrameLayout,
            @NonNull DiyThemeLayout diyThemeLayout,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivBgmPlayer,
            @NonNull AppCompatImageView ivSave,
            @NonNull StickerLayout layoutPalette) {
        this.rootView = rootView;
        this.spTop = spTop;
        this.photoFrameLayout = photoFrameLayout;
        this.diyThemeLayout = diyThemeLayout;
        this.ivBack = ivBack;
        this.ivBgmPlayer = ivBgmPlayer;
        this.ivSave = ivSave;
        this.layoutPalette = layoutPalette;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the root without
     * casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself; parent, when given, only shapes the root's layout
        // params.
        View root = inflater.inflate(R.layout.color_activity_sticker_edit, parent, false);
        // A true flag with a null parent fails in addView, so callers passing true must supply the
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorActivityStickerEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks here on null, skipping the return so the code after
        // the block reports that id.
        missingId: {
            id = R.id.sp_top;
            // Searches only the children of rootView for the id and returns null when none
            // matches.
            Space spTop = ViewBindings.findChildViewById(rootView, id);
            if (spTop == null) {
                break missingId;
            }

            id = R.id.photo_frame_layout;
            PhotoFrameLayout photoFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoFrameLayout == null) {
                break missingId;
            }

            id = R.id.diy_theme_layout;
            DiyThemeLayout diyThemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (diyThemeLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bgm_player;
            AppCompatImageView ivBgmPlayer = ViewBindings.findChildViewById(rootView, id);
            if (ivBgmPlayer == null) {
                break missingId;
            }

            id = R.id.iv_save;
            AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.layout_palette;
            // Typed as StickerLayout here, while the sticker paint binding reads the same
            // R.id.layout_palette as a PaletteLayout.
            StickerLayout layoutPalette = ViewBindings.findChildViewById(rootView, id);
            if (layoutPalette == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded; a root that is not a
            // CoordinatorLayout throws ClassCastException.
            return new ColorActivityStickerEditBinding((CoordinatorLayout) rootView, spTop, photoFrameLayout, diyThemeLayout, ivBack, ivBgmPlayer, ivSave, layoutPalette);
        }
        // For example, a missing iv_save yields a message ending in id/iv_save, taken from
        // getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
