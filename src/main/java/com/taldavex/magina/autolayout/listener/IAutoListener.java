package com.taldavex.magina.autolayout.listener;

/** A view that names its own scale ("auto_scale_all") for size look-ups. */
public interface IAutoListener {
    String getScaleAllKey();
}
