/*
 * Binds the world_popup_subscribe_info layout to typed fields. inflate builds the tree, optionally
 * adds it to a parent, and passes the root to bind. bind fetches six children by id in declaration
 * order, from close_iv to renewal_layout, and constructs the binding only once every one is found.
 * The root is stored twice, as rootView and as root, and both fields hold the same
 * AutoRelativeLayout instance. If any child is not found, bind logs through ErrorLogger and
 * throws, so a returned binding never has a null field.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupSubscribeInfoBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final AutoLinearLayout expireLayout;

    @NonNull
    public final View expireLine;

    @NonNull
    public final AutoTextView expireTv;

    @NonNull
    public final AutoRoundLinearLayout popupLayout;

    @NonNull
    public final AutoLinearLayout renewalLayout;

    /**
     * Same object as rootView, because bind assigns both from the single view it received.
     */
    @NonNull
    public final AutoRelativeLayout root;

    public WorldPopupSubscribeInfoBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView closeIv, @NonNull AutoLinearLayout expireLayout,
            @NonNull View expireLine, @NonNull AutoTextView expireTv,
            @NonNull AutoRoundLinearLayout popupLayout, @NonNull AutoLinearLayout renewalLayout,
            @NonNull AutoRelativeLayout root) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.expireLayout = expireLayout;
        this.expireLine = expireLine;
        this.expireTv = expireTv;
        this.popupLayout = popupLayout;
        this.renewalLayout = renewalLayout;
        this.root = root;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldPopupSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The root comes back detached and without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldPopupSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here stops the inflater from attaching, while a non-null parent still
        // supplies layout params. The addView below is the only attach step, so a null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.world_popup_subscribe_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldPopupSubscribeInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.expire_layout;
            AutoLinearLayout expireLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expireLayout == null) {
                break missingId;
            }

            id = R.id.expire_line;
            // Fetched as a plain View with no cast, so any view type under expire_line is
            // accepted. The other children are cast, and those casts throw ClassCastException on a
            // type mismatch.
            View expireLine = ViewBindings.findChildViewById(rootView, id);
            if (expireLine == null) {
                break missingId;
            }

            id = R.id.expire_tv;
            AutoTextView expireTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (expireTv == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            AutoRoundLinearLayout popupLayout = (AutoRoundLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.renewal_layout;
            AutoLinearLayout renewalLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (renewalLayout == null) {
                break missingId;
            }

            // The view is cast once here for the root field, and the constructor call repeats the
            // cast for rootView, so both fields point at the same instance.
            AutoRelativeLayout root = (AutoRelativeLayout) rootView;

            return new WorldPopupSubscribeInfoBinding((AutoRelativeLayout) rootView, closeIv,
                    expireLayout, expireLine, expireTv, popupLayout, renewalLayout, root);
        }
        // Reached only after a break, with id still holding the last value assigned. For example,
        // if popup_layout is absent, the four earlier lookups succeeded and the message names
        // popup_layout.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.e("Missing required view with ID: ".concat(missingId));
        // A missing view throws after logging.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
