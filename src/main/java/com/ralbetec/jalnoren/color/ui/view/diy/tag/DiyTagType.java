package com.ralbetec.jalnoren.color.ui.view.diy.tag;

/** Kind of a tag on the DIY layout; the sticker screen adds bitmap tags only. */
public enum DiyTagType {
    BITMAP
}
