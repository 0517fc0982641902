/*
 * Binds the main palette layout, whose root is a PaletteLayout, to eleven typed children. They are
 * a constraint Group, two indicator views, two image views, the classify list, a frame, the pager,
 * the brush list, a Space and an AutoTextView. inflate makes the root, attaches it to parent only
 * on request, and passes it to bind. bind looks up each child in the same order as the fields and
 * throws on the first id it cannot find. Callers reach the root only through getRoot, since the
 * rootView field is private.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.widgets.CatchViewPager;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.palette.BrushRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.palette.MaterialIndicatorView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteIndicatorView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

@SuppressWarnings("all")
public final class ColorViewLayoutPaletteBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; getRoot is the only way to reach it and returns it typed
     * as PaletteLayout.
     */
    @NonNull
    private final PaletteLayout rootView;

    @NonNull
    public final Group groupVipMask;

    @NonNull
    public final MaterialIndicatorView indicatorView;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivMaskColor;

    @NonNull
    public final RecyclerView paletteClassifyRv;

    @NonNull
    public final AutoFrameLayout paletteLayout;

    @NonNull
    public final CatchViewPager paletteVp;

    @NonNull
    public final BrushRecyclerView rvBrush;

    @NonNull
    public final PaletteIndicatorView rvEffect;

    @NonNull
    public final Space spIndicatorPos;

    @NonNull
    public final AutoTextView tvMaskPurchase;

    /**
     * ivBg and ivMaskColor share a type, so swapping those two arguments compiles but binds each
     * field to the other view.
     */
    public ColorViewLayoutPaletteBinding(@NonNull PaletteLayout rootView,
            @NonNull Group groupVipMask,
            @NonNull MaterialIndicatorView indicatorView,
            @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivMaskColor,
            @NonNull RecyclerView paletteClassifyRv,
            @NonNull AutoFrameLayout paletteLayout,
            @NonNull CatchViewPager paletteVp,
            @NonNull BrushRecyclerView rvBrush,
            @NonNull PaletteIndicatorView rvEffect,
            @NonNull Space spIndicatorPos,
            @NonNull AutoTextView tvMaskPurchase) {
        this.rootView = rootView;
        this.groupVipMask = groupVipMask;
        this.indicatorView = indicatorView;
        this.ivBg = ivBg;
        this.ivMaskColor = ivMaskColor;
        this.paletteClassifyRv = paletteClassifyRv;
        this.paletteLayout = paletteLayout;
        this.paletteVp = paletteVp;
        this.rvBrush = rvBrush;
        this.rvEffect = rvEffect;
        this.spIndicatorPos = spIndicatorPos;
        this.tvMaskPurchase = tvMaskPurchase;
    }

    /**
     * Overrides with the narrower PaletteLayout return type so callers need no cast.
     */
    @Override
    @NonNull
    public PaletteLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attach step.
     */
    @NonNull
    public static ColorViewLayoutPaletteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorViewLayoutPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for layout params
        // while still returning the layout's own root, and the later addView does the attaching.
        // With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.color_view_layout_palette, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorViewLayoutPaletteBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first writes its id, then breaks on null, so after the block id names the
        // first missing child. For example, if indicator_view is absent, group_vip_mask has
        // already passed and the rest are never looked up.
        missingId: {
            id = R.id.group_vip_mask;
            Group groupVipMask = ViewBindings.findChildViewById(rootView, id);
            if (groupVipMask == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            MaterialIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_mask_color;
            AppCompatImageView ivMaskColor = ViewBindings.findChildViewById(rootView, id);
            if (ivMaskColor == null) {
                break missingId;
            }

            id = R.id.palette_classify_rv;
            RecyclerView paletteClassifyRv = ViewBindings.findChildViewById(rootView, id);
            if (paletteClassifyRv == null) {
                break missingId;
            }

            id = R.id.palette_layout;
            AutoFrameLayout paletteLayout = ViewBindings.findChildViewById(rootView, id);
            if (paletteLayout == null) {
                break missingId;
            }

            id = R.id.palette_vp;
            CatchViewPager paletteVp = ViewBindings.findChildViewById(rootView, id);
            if (paletteVp == null) {
                break missingId;
            }

            id = R.id.rv_brush;
            BrushRecyclerView rvBrush = ViewBindings.findChildViewById(rootView, id);
            if (rvBrush == null) {
                break missingId;
            }

            id = R.id.rv_effect;
            PaletteIndicatorView rvEffect = ViewBindings.findChildViewById(rootView, id);
            if (rvEffect == null) {
                break missingId;
            }

            id = R.id.sp_indicator_pos;
            Space spIndicatorPos = ViewBindings.findChildViewById(rootView, id);
            if (spIndicatorPos == null) {
                break missingId;
            }

            id = R.id.tv_mask_purchase;
            AutoTextView tvMaskPurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvMaskPurchase == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the layout root is not a PaletteLayout.
            return new ColorViewLayoutPaletteBinding((PaletteLayout) rootView, groupVipMask, indicatorView, ivBg, ivMaskColor, paletteClassifyRv, paletteLayout, paletteVp, rvBrush, rvEffect, spIndicatorPos, tvMaskPurchase);
        }
        // Resolves the failing id to its resource name, so the message gives a view name rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
