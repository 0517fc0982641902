/*
 * Binds a caller-supplied ViewGroup, which must be an AutoConstraintLayout, to five typed
 * children. There is no inflate method. bind does not throw for a missing child: it reports the
 * child through ErrorLogger and returns null, so callers must check the result before use. Lookups
 * stop at the first missing id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 新消息弹窗界面
 */
public final class ColorPopupMessageNewBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoRoundImageView bgImage;

    @NonNull
    public final KidsImageView kidsImage;

    @NonNull
    public final AutoTextView dumpText;

    @NonNull
    public final AutoTextView keepText;

    @NonNull
    public final AutoTextView messageText;

    public ColorPopupMessageNewBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoRoundImageView bgImage,
            @NonNull KidsImageView kidsImage,
            @NonNull AutoTextView dumpText,
            @NonNull AutoTextView keepText,
            @NonNull AutoTextView messageText) {
        this.rootLayout = rootLayout;
        this.bgImage = bgImage;
        this.kidsImage = kidsImage;
        this.dumpText = dumpText;
        this.keepText = keepText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    public static ColorPopupMessageNewBinding bind(@NonNull ViewGroup view) {
        int id = R.id.iv_bg;

        AutoRoundImageView bgImage;
        id = R.id.iv_bg;
        // A view found under iv_bg that is not an AutoRoundImageView fails this runtime cast with
        // ClassCastException instead of being logged.
        bgImage = (AutoRoundImageView) ViewBindings.findChildViewById(view, id);
        if (bgImage == null) {
            // Logs the resource name of the missing id and gives up; later ids are never searched.
            ErrorLogger.log("Missing required view with ID: "
                +
                view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.kidsImageView;
        KidsImageView kidsImage;
        kidsImage = (KidsImageView) ViewBindings.findChildViewById(view, id);
        if (kidsImage == null) {
            ErrorLogger.log("Missing required view with ID: "
                +
                view.getResources().getResourceName(id));
            return null;
        }
        AutoConstraintLayout rootLayout;
        // The root cast comes after the first two lookups. A missing iv_bg or kidsImageView
        // returns null before it. A root of the wrong type with both of those children present
        // fails here with ClassCastException.
        rootLayout = (AutoConstraintLayout) view;

        id = R.id.tv_dump;
        AutoTextView dumpText;
        dumpText = (AutoTextView) ViewBindings.findChildViewById(view, id);
        if (dumpText == null) {
            ErrorLogger.log("Missing required view with ID: "
                +
                view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.tv_keep;
        AutoTextView keepText;
        keepText = (AutoTextView) ViewBindings.findChildViewById(view, id);
        if (keepText == null) {
            ErrorLogger.log("Missing required view with ID: "
                +
                view.getResources().getResourceName(id));
            return null;
        }
        id = R.id.tv_message;
        AutoTextView messageText;
        messageText = (AutoTextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            ErrorLogger.log("Missing required view with ID: "
                +
                view.getResources().getResourceName(id));
            return null;
        }

        // Reached only when all five children were found.
        return new ColorPopupMessageNewBinding(
                rootLayout,
                bgImage,
                kidsImage,
                dumpText,
                keepText,
                messageText);
    }

}
