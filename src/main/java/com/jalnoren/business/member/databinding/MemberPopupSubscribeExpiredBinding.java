/*
 * Holds typed references to the member_popup_subscribe_expired layout: root, confirm button,
 * message text and a cancel text view. Only inflate fills cancelTv, so a binding built with the
 * constructor alone leaves it null.
 */
package com.jalnoren.business.member.databinding;

import com.jalnoren.business.member.R;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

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

    @Override
    public final View getRoot() {
        return rootView;
    }


    /** The popup's cancel button (SubscribeExpiredPopup binds it); set by inflate. */
    public AutoTextView cancelTv;

    /** Inflates R.layout.member_popup_subscribe_expired (the committed binding had no inflate). */
    public static MemberPopupSubscribeExpiredBinding inflate(android.view.LayoutInflater inflater) {
        // No parent is passed, so the root's XML layout parameters apply only once the caller
        // attaches it.
        View root = inflater.inflate(R.layout.member_popup_subscribe_expired, null, false);
        // The casts throw ClassCastException if the root or these ids hold views of other classes.
        // Missing ids yield null.
        MemberPopupSubscribeExpiredBinding binding = new MemberPopupSubscribeExpiredBinding((AutoRelativeLayout) root,
                (AutoRoundTextView) root.findViewById(R.id.confirm_button), (AutoTextView) root.findViewById(R.id.message_text));
        // This is set after construction because the constructor has no parameter for it.
        // findViewById's generic type is inferred as AutoTextView.
        binding.cancelTv = root.findViewById(R.id.cancel_tv);
        return binding;
    }
}
