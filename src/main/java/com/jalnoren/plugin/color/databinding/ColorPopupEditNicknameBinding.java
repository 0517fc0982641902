package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 修改昵称弹窗
 */
public final class ColorPopupEditNicknameBinding implements ViewBinding {
    /**
     * All fields are final, so a binding stays tied to the view tree it was built from; a
     * re-inflated layout needs a new binding.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoEditText nicknameInput;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final View divider;

    /**
     * closeButton and clearButton are both ImageView, so swapping them at a call site still
     * compiles but binds each field to the wrong view.
     */
    public ColorPopupEditNicknameBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoEditText nicknameInput,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ImageView closeButton,
            @NonNull ImageView clearButton,
            @NonNull Space divider,
            @NonNull AutoTextView titleText,
            @NonNull View divider1) {
        this.rootLayout = rootLayout;
        this.nicknameInput = nicknameInput;
        this.contentFrame = contentFrame;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.divider = divider1;
    }

    /**
     * Always returns the rootLayout given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_edit_nickname, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupEditNicknameBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.nickname_input;
        AutoEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
        if (nicknameInput == null) {
          break missingId;
        }

        id = R.id.content_frame;
        AutoFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.clear_button;
        ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
          break missingId;
        }

        id = R.id.divider;
        Space divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.title_text;
        AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
          break missingId;
        }

        return new ColorPopupEditNicknameBinding((AutoConstraintLayout) rootView, nicknameInput, contentFrame, closeButton, clearButton, divider, titleText, divider1);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
