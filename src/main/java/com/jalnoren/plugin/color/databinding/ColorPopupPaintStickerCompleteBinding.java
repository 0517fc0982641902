package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.DrawCompletePreviewView;
import com.ralbetec.jalnoren.color.ui.view.particle.ParticleView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupPaintStickerCompleteBinding implements ViewBinding {
    /**
     * Fields are final, so one binding covers exactly one inflated popup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final DrawCompletePreviewView previewView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final AppCompatImageView saveButton;

    @NonNull
    public final ParticleView particleView;

    @NonNull
    public final AutoTextView titleText;

    /**
     * closeButton, shareButton and saveButton share one type, so their order here is the only
     * thing tying each field to its view.
     */
    public ColorPopupPaintStickerCompleteBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull DrawCompletePreviewView previewView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView shareButton,
            @NonNull AppCompatImageView saveButton,
            @NonNull ParticleView particleView,
            @NonNull AutoTextView titleText) {
        this.rootLayout = rootLayout;
        this.previewView = previewView;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.particleView = particleView;
        this.titleText = titleText;
    }

    /**
     * Returns rootLayout, the same instance on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
