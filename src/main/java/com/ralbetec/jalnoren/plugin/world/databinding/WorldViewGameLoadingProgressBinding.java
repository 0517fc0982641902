/*
 * Binds the world_view_game_loading_progress layout, which needs a GameLoadingSeekBar and a thumb
 * image inside an AutoRelativeLayout root. inflate produces the tree, and bind finds seekBar
 * first, then thumb_iv, returning a binding that exposes both plus the root. A missing child is
 * logged and thrown as a NullPointerException naming its id.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingSeekBar;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldViewGameLoadingProgressBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;

    /**
     * Found under the id seekBar, spelled in camel case unlike thumb_iv. The id used in bind must
     * match the layout's exact spelling.
     */
    @NonNull
    public final GameLoadingSeekBar seekBar;

    @NonNull
    public final ImageView thumbIv;

    public WorldViewGameLoadingProgressBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull GameLoadingSeekBar seekBar, @NonNull ImageView thumbIv) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.thumbIv = thumbIv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldViewGameLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The root comes back detached and without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldViewGameLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params here. The explicit addView below attaches
        // the root, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.world_view_game_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldViewGameLoadingProgressBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.seekBar;
            GameLoadingSeekBar seekBar = (GameLoadingSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            // A break here means seekBar was found and thumb_iv was not, so the message names
            // thumb_iv.
            id = R.id.thumb_iv;
            ImageView thumbIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbIv == null) {
                break missingId;
            }

            // The root cast runs last, after both children are confirmed, so a wrong root type
            // surfaces only for an otherwise complete tree.
            return new WorldViewGameLoadingProgressBinding((AutoRelativeLayout) rootView, seekBar,
                    thumbIv);
        }
        // id holds whichever of the two ids failed, and getResourceName turns it into its full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // A missing view throws after logging.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
