package com.jalnoren.business.member.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binds three views. All fields are final and assigned only in the constructor, without null
 * checks.
 */
public final class MemberPopupSubscribeExpiredBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final AutoRoundTextView confirmButton;

    public final AutoTextView messageText;

    public MemberPopupSubscribeExpiredBinding(AutoRelativeLayout rootView,
            AutoRoundTextView confirmButton,
            AutoTextView messageText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    /**
     * Returns rootView, the AutoRelativeLayout, as a View.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
