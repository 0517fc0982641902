/*
 * Collects the views of color_activity_edit, whose root is an AutoFrameLayout. The constructor is
 * private, so only bind can create an instance: inflate builds the tree and calls bind. bind looks
 * up sixteen ids from content_layout to tv_msg_bubble and throws a NullPointerException with the
 * resource name of the first missing one. The root stays private and is exposed through getRoot,
 * while every child view is a public final field.
 */
package com.jalnoren.plugin.color.databinding;

import com.ralbetec.jalnoren.color.ui.view.MessageBubbleView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.core.ColoringGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;
import com.ralbetec.jalnoren.color.ui.view.ThemeLoadingView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

@SuppressWarnings("all")
public final class ColorActivityEditBinding implements ViewBinding {
    /**
     * Private, unlike the roots of the other bindings; getRoot is the only way to reach it.
     */
    @NonNull
    private final AutoFrameLayout rootView;

    @NonNull
    public final AutoConstraintLayout contentLayout;

    /**
     * Bound from gl_surface_view; bind casts whatever view carries that id to
     * ColoringGLSurfaceView.
     */
    @NonNull
    public final ColoringGLSurfaceView glSurfaceView;

    @NonNull
    public final AutoLinearLayout topLayout;

    /**
     * The nine AppCompatImageView fields from ivBack to ivSave share one type, so their order in
     * the constructor and in bind must stay matched.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivScale;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivgRevoke;

    @NonNull
    public final AppCompatImageView ivForward;

    @NonNull
    public final AppCompatImageView ivTouch;

    @NonNull
    public final AppCompatImageView ivRandomFill;

    @NonNull
    public final AppCompatImageView ivBgmPlayer;

    @NonNull
    public final AppCompatImageView ivSave;

    @NonNull
    public final PaintModeSwitchView paintModeSwitch;

    @NonNull
    public final PaletteLayout layoutPalette;

    /**
     * Bound from loading_view, which is checked just before tv_msg_bubble.
     */
    @NonNull
    public final ThemeLoadingView loadingView;
    /**
     * Bound from tv_msg_bubble, the last of the sixteen lookups, so it is set only when the whole
     * layout was found.
     */
    @NonNull
    public final MessageBubbleView tvMsgBubble;


    /**
     * Private, so instances come only from bind; the parameter order must match the argument order
     * at the end of bind.
     */
    private ColorActivityEditBinding(@NonNull AutoFrameLayout rootView,
            @NonNull AutoConstraintLayout contentLayout,
            @NonNull ColoringGLSurfaceView glSurfaceView,
            @NonNull AutoLinearLayout topLayout,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivScale,
            @NonNull AppCompatImageView ivClear,
            @NonNull AppCompatImageView ivgRevoke,
            @NonNull AppCompatImageView ivForward,
            @NonNull AppCompatImageView ivTouch,
            @NonNull AppCompatImageView ivRandomFill,
            @NonNull AppCompatImageView ivBgmPlayer,
            @NonNull AppCompatImageView ivSave,
            @NonNull PaintModeSwitchView paintModeSwitch,
            @NonNull PaletteLayout layoutPalette,
            @NonNull ThemeLoadingView loadingView, @NonNull MessageBubbleView tvMsgBubble) {
        // Assigning tvMsgBubble first does not change the result, since each final field is set
        // exactly once before the constructor returns.
        this.tvMsgBubble = tvMsgBubble;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.glSurfaceView = glSurfaceView;
        this.topLayout = topLayout;
        this.ivBack = ivBack;
        this.ivScale = ivScale;
        this.ivClear = ivClear;
        this.ivgRevoke = ivgRevoke;
        this.ivForward = ivForward;
        this.ivTouch = ivTouch;
        this.ivRandomFill = ivRandomFill;
        this.ivBgmPlayer = ivBgmPlayer;
        this.ivSave = ivSave;
        this.paintModeSwitch = paintModeSwitch;
        this.layoutPalette = layoutPalette;
        this.loadingView = loadingView;
    }

    /**
     * Declares the narrower AutoFrameLayout return type, which still satisfies
     * ViewBinding.getRoot, so callers need no cast.
     */
    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters; attaching happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.color_activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorActivityEditBinding bind(@NonNull View rootView) {
        // Always reassigned before a lookup, so after a break it holds the id of the missing view.
        int id;
        missingId: {
            id = R.id.content_layout;
            AutoConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.gl_surface_view;
            // A view of another class under gl_surface_view makes this assignment throw
            // ClassCastException rather than take the missing-id path.
            ColoringGLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
            if (glSurfaceView == null) {
                break missingId;
            }

            id = R.id.top_layout;
            AutoLinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_scale;
            AppCompatImageView ivScale = ViewBindings.findChildViewById(rootView, id);
            if (ivScale == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivg_revoke;
            AppCompatImageView ivgRevoke = ViewBindings.findChildViewById(rootView, id);
            if (ivgRevoke == null) {
                break missingId;
            }

            id = R.id.iv_forward;
            AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.iv_touch;
            AppCompatImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
            if (ivTouch == null) {
                break missingId;
            }

            id = R.id.iv_random_fill;
            AppCompatImageView ivRandomFill = ViewBindings.findChildViewById(rootView, id);
            if (ivRandomFill == null) {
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

            id = R.id.paint_mode_switch;
            PaintModeSwitchView paintModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (paintModeSwitch == null) {
                break missingId;
            }

            id = R.id.layout_palette;
            PaletteLayout layoutPalette = ViewBindings.findChildViewById(rootView, id);
            if (layoutPalette == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ThemeLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.tv_msg_bubble;
            // Checked last; a layout that lacks only tv_msg_bubble passes fifteen lookups and then
            // fails here.
            MessageBubbleView tvMsgBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgBubble == null) {
              break missingId;
            }


            // The root must be an AutoFrameLayout for this cast to succeed.
            return new ColorActivityEditBinding((AutoFrameLayout) rootView, contentLayout, glSurfaceView, topLayout, ivBack, ivScale, ivClear, ivgRevoke, ivForward, ivTouch, ivRandomFill, ivBgmPlayer, ivSave, paintModeSwitch, layoutPalette, loadingView, tvMsgBubble);
        }
        // Produces a name of the form package:id/entry, for example one ending in id/tv_msg_bubble
        // when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
